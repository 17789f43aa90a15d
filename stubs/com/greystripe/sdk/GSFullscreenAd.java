// Stand-in for the Greystripe SDK: every fetch is answered "fetched" on the main looper; display only logs.
package com.greystripe.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GSFullscreenAd implements GSAd {
	private final List<GSAdListener> listeners = new ArrayList<GSAdListener>();

	public GSFullscreenAd(Context context, String appId) {
	}

	public void addListener(GSAdListener listener) {
		listeners.add(listener);
	}

	public void fetch() {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (GSAdListener listener : listeners)
				listener.onFetchedAd(this);
		});
	}

	public void display() {
		Log.d("GSFullscreenAd", "display");
	}
}
