// Stand-in for the MdotM SDK: every load is answered "received" on the main looper; show only logs.
package com.mdotm.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;

public class MdotMInterstitial {
	public MdotMInterstitial(Context context) {
	}

	public void loadInterstitial(MdotMAdEventListener listener, MdotMAdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveInterstitialAd());
	}

	public void showInterstitial(Context context) {
		Log.d("MdotMInterstitial", "showInterstitial");
	}
}
