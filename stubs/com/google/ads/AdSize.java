// Stand-in for the Google AdMob SDK: the banner sizes, as plain tokens.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_BANNER = new AdSize();
	public static final AdSize IAB_LEADERBOARD = new AdSize();

	private AdSize() {
	}
}
