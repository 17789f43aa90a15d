// Stand-in for the AppLovin SDK: the banner size, as a plain token.
package com.applovin.sdk;

public final class AppLovinAdSize {
	public static final AppLovinAdSize BANNER = new AppLovinAdSize();

	private AppLovinAdSize() {
	}
}
