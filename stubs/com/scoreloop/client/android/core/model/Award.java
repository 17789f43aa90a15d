// Stand-in for the Scoreloop SDK: an award with the value that achieves it.
package com.scoreloop.client.android.core.model;

public class Award {
	private final int achievingValue;

	public Award(int achievingValue) {
		this.achievingValue = achievingValue;
	}

	public int getAchievingValue() {
		return achievingValue;
	}
}
