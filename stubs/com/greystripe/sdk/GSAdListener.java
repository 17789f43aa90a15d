// Stand-in for the Greystripe SDK: the callbacks of a banner or full-screen ad.
package com.greystripe.sdk;

public interface GSAdListener {
	void onFetchedAd(GSAd ad);

	void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode);

	void onAdClickthrough(GSAd ad);

	void onAdDismissal(GSAd ad);

	void onAdCollapse(GSAd ad);

	void onAdExpansion(GSAd ad);
}
