package com.zenrarel.library.mediation;

import android.app.Activity;

/**
 * An interstitial ad provider as AdLibrary's mediation drives it.
 */
public interface ApInterstitialHandler {

	public void requestForInterstitial(ApInterstitialCallbackListener listener, Activity activity);

	public void showInterstitial();

	public void destroy();

	public String getProviderName();
}
