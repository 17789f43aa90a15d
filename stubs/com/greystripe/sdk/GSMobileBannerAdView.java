// Stand-in for the Greystripe SDK: an empty banner view whose every refresh is answered "fetched" on the main looper.
package com.greystripe.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GSMobileBannerAdView extends View implements GSAd {
	private final List<GSAdListener> listeners = new ArrayList<GSAdListener>();

	public GSMobileBannerAdView(Context context, String appId) {
		super(context);
	}

	public void addListener(GSAdListener listener) {
		listeners.add(listener);
	}

	public void refresh() {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (GSAdListener listener : listeners)
				listener.onFetchedAd(this);
		});
	}
}
