package com.zenrarel.apps.touchfootball;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
