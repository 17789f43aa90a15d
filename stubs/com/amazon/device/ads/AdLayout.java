// Stand-in for the Amazon Mobile Ads SDK: an empty banner view group whose every load is answered "loaded" on the main looper.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {
	public enum AdSize {
		AD_SIZE_320x50, AD_SIZE_600x90
	}

	private AdListener listener;

	public AdLayout(Activity activity, AdSize adSize) {
		super(activity);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdTargetingOptions options) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null)
				listener.onAdLoaded(this, new AdProperties());
		});
	}

	public void destroy() {
	}
}
