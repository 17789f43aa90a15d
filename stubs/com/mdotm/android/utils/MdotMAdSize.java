// Stand-in for the MdotM SDK: the banner sizes, as plain tokens.
package com.mdotm.android.utils;

public final class MdotMAdSize {
	public static final MdotMAdSize BANNER_320_50 = new MdotMAdSize();
	public static final MdotMAdSize BANNER_728_90 = new MdotMAdSize();

	private MdotMAdSize() {
	}
}
