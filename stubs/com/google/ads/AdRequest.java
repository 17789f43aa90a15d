// Stand-in for the Google AdMob SDK: a request whose test devices and keywords go nowhere.
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode {
	}

	public void addTestDevice(String device) {
	}

	public void setKeywords(Set<String> keywords) {
	}
}
