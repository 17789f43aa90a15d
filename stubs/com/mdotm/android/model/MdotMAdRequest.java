// Stand-in for the MdotM SDK: a request whose settings go nowhere.
package com.mdotm.android.model;

import com.mdotm.android.utils.MdotMAdSize;

public class MdotMAdRequest {
	public void setAppKey(String appKey) {
	}

	public void setAdSize(MdotMAdSize adSize) {
	}

	public void setTestMode(String testMode) {
	}

	public void setAdRefreshInterval(int seconds) {
	}
}
