/*
 * Timer task that sends MESSAGE_REFRESH_A9 to the given handler on each run, so the refresh is
 * carried out on the handler's thread.
 */
package com.zenrarel.library;

import android.os.Handler;

import java.util.TimerTask;

public class A9RefreshTimerTask extends TimerTask{

	private Handler handler;
	
	public A9RefreshTimerTask(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.sendEmptyMessage(AdLibrary.MESSAGE_REFRESH_A9);
		
	}
	
}
