// Stand-in for the AppLovin SDK: one shared instance that initializes by logging and hands out its ad service.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	private static final AppLovinSdk instance = new AppLovinSdk();
	private final AppLovinAdService adService = new AppLovinAdService();

	public static void initializeSdk(Context context) {
		Log.d("AppLovinSdk", "initializeSdk");
	}

	public static AppLovinSdk getInstance(Context context) {
		return instance;
	}

	public AppLovinAdService getAdService() {
		return adService;
	}
}
