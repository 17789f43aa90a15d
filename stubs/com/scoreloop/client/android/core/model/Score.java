// Stand-in for the Scoreloop SDK: a score value with its game mode and result, kept in memory.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double value;
	private Integer mode;
	private Double result;

	public Score(Double value, Map<String, Object> context) {
		this.value = value;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public void setResult(Double result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "Score " + value + " mode " + mode + " result " + result;
	}
}
