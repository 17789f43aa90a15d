/*
 * Timer task that reloads an AdMob banner with the same request on each run. The Handler is
 * created when the task is constructed, so it binds to the constructing thread's Looper. run posts
 * the load to that thread instead of calling the view from the timer thread. Load failures are
 * logged and do not stop the timer.
 */
package com.zenrarel.library;

import android.os.Handler;

import com.zenrarel.common.ZenrarelLogger;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.TimerTask;

public class AdmobAdRefreshTimerTask extends TimerTask {
	
	AdView adMobAdView;
	AdRequest request;
	Handler handler = new Handler();
	
	public AdmobAdRefreshTimerTask(AdView adMobView, AdRequest request){
		this.adMobAdView = adMobView;
		this.request = request;
	}

	@Override
	public void run() {
		ZenrarelLogger.i("AdLibrary", "Admob banner ads refreshing. ");
		handler.post(new Runnable(){

			@Override
			public void run() {
				try {
					adMobAdView.loadAd(request);
				}
				catch (Exception e) {
					ZenrarelLogger.e("AdLibrary", "Exception when refreshing AdMob banner ads.");
					e.printStackTrace();
				}
	           }
	        });
		
	}

}
