// Stand-in for the Amazon Mobile Ads SDK: the error of a failed load (the stand-in never fails).
package com.amazon.device.ads;

public interface AdError {
	int getResponseCode();

	String getResponseMessage();
}
