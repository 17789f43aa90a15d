// Stand-in for the Scoreloop SDK: in-memory progress on one award, achieved once its value reaches the award's.
package com.scoreloop.client.android.core.model;

public class Achievement {
	private final Award award;
	private int value;

	public Achievement(Award award) {
		this.award = award;
	}

	public boolean isAchieved() {
		return value >= award.getAchievingValue();
	}

	public Award getAward() {
		return award;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
