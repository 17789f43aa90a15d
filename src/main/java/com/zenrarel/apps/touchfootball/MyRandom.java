/*
 * Hands out the integers 0 to maxLength-1 in an order set by one of the generate methods, through
 * a cursor that getInt advances. Every generate method resets the cursor, so one must be called
 * before reading a new sequence.
 */
package com.zenrarel.apps.touchfootball;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class MyRandom {

	ArrayList<Integer> numbers_list;
	int maxLength, nxtInt;

	public MyRandom(int max_length) {
		maxLength = max_length;
		numbers_list = new ArrayList<Integer>();
		for (int i = 0; i <= maxLength - 1; i++) {
			numbers_list.add(i);
		}
	}

	//total random numbers
	public void generateNewRandom() {
		Collections.shuffle(numbers_list);
		nxtInt = 0;
	}

	public void generateNonConsecutiveRandoms() {
		ArrayList<Integer> odds_list = new ArrayList<Integer>();
		ArrayList<Integer> evens_list = new ArrayList<Integer>();
		Collections.shuffle(numbers_list);
		for (int number : numbers_list) {
			Log.e("Football", "number: " + number);
			if (number % 2 == 0) {
				evens_list.add(number);
			} else {
				odds_list.add(number);
			}
		}
		numbers_list.clear();
		nxtInt = 0;
		for (int i = 0; i < odds_list.size(); i++) {
			if (i % 2 == 0) {
				// Pairs alternate even-odd, then odd-even. For example, evens 2,0 and odds 3,1
				// give 2,3,1,0. The loop runs once per odd number.
				numbers_list.add(i * 2, evens_list.get(i));
				numbers_list.add(i * 2 + 1, odds_list.get(i));
			} else {
				numbers_list.add(i * 2, odds_list.get(i));
				numbers_list.add(i * 2 + 1, evens_list.get(i));
			}
		}
	}

	public void generateAwesomeRandoms() {
		if (maxLength != 12) {
			generateNewRandom();
		} else {
			nxtInt = 0;
			// The start value is random. Each next value is written 4 slots further on, modulo 11,
			// so j runs 0, 4, 8, 1, 5, 9 and so on.
			int num = (int) (Math.random() * maxLength);
			int gap = 4;
			int j = 0;
			for (int i = 0; i < maxLength; i++) {
				numbers_list.set(j, num);
				j = (j + gap) % (maxLength - 1);
				num = (num + 1) % maxLength;
			}
		}
	}

	public void generateSetDefensePositions() {
		nxtInt = 0;
		// Only the first four slots are overwritten, which needs maxLength of at least 4; the rest
		// keep their previous order.
		for (int i = 0; i < 4; i++) {
			numbers_list.set(i, Global.setDefensiveFormation[i]);
		}
	}

	public void generateSetOffensivePositions() {
		nxtInt = 0;
		for (int i = 0; i < 4; i++) {
			numbers_list.set(i, Global.setOffensiveFormation[i]);
		}
	}
	
	/**
	 * With maxLength 4, three calls return entries 0 to 2 and every later call returns -1.
	 */
	public int getInt() {
		if (nxtInt < maxLength - 1)
			return numbers_list.get(nxtInt++);
		else
			return -1;
	}
}
