// Stand-in for the MdotM SDK: an empty banner view whose load is answered "received" on the main looper.
package com.mdotm.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;

public class MdotMAdView extends View {
	public MdotMAdView(Context context) {
		super(context);
	}

	public void loadBannerAd(MdotMAdEventListener listener, MdotMAdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveBannerAd());
	}

	public void endAdSession() {
	}
}
