/*
 * Logs each AdMob banner callback under the "AdLibrary" tag, so banner events appear alongside the
 * library's other log lines; no ad state is changed.
 */
package com.zenrarel.library;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import com.zenrarel.common.ZenrarelLogger;

/**
 * Logs the AdMob banner callbacks.
 */
public class AdMobAdListener implements AdListener {

	private static final String TAG = "AdLibrary";

	@Override
	public void onReceiveAd(Ad ad) {
		ZenrarelLogger.d(TAG, "AdMob banner ad received.");
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// Failures go to the error log with the error code in brackets; the other callbacks log at
		// debug level.
		ZenrarelLogger.e(TAG, "AdMob banner ad failed [" + errorCode + "]");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		ZenrarelLogger.d(TAG, "AdMob banner onPresentScreen");
	}

	@Override
	public void onDismissScreen(Ad ad) {
		ZenrarelLogger.d(TAG, "AdMob banner onDismissScreen");
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		ZenrarelLogger.d(TAG, "AdMob banner onLeaveApplication");
	}
}
