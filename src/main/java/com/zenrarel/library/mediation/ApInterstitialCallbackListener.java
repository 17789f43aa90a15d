package com.zenrarel.library.mediation;

/**
 * How an interstitial adapter reports back to AdLibrary. Providers name themselves as in
 * ApInterstitialHandler.getProviderName().
 */
public interface ApInterstitialCallbackListener {

	public void onReceivedAd(String providerName);

	public void onPresented();

	public void onFailure(String providerName);

	public void onDismiss();
}
