/*
 * Initialises ACRA crash reporting when the application process starts.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY")
  public class TouchFootballApplication extends Application {
	static final String gameID="YOUR_GAME_ID" ,gameName = "Pocket Bingo", gameSecret = "YOUR_GAME_SECRET", gameKey = "YOUR_GAME_KEY";
	
	  @Override
	  public void onCreate() {
	 
	   // ACRA is set up before super.onCreate, so reporting is active for the rest of application
	   // startup.
	   ACRA.init(this);
	    
	    super.onCreate();
	  }
	  
	}
