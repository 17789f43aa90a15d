// Stand-in for the Tapjoy SDK: one instance that only logs completed actions.
package com.tapjoy;

import android.util.Log;

public class TapjoyConnect {
	private static final TapjoyConnect INSTANCE = new TapjoyConnect();

	public static TapjoyConnect getTapjoyConnectInstance() {
		return INSTANCE;
	}

	public void actionComplete(String actionId) {
		Log.d("TapjoyConnect", "actionComplete " + actionId);
	}
}
