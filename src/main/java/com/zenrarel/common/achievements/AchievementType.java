package com.zenrarel.common.achievements;

/**
 * Specifies the different type of values an achievement can have.
 * For example, an achievement is an NORMAL (basic, single unlock only achievement) <br>
 * or a PROGRESSIVE (e.g. Killing a total of 100 enemies, where current kills is 100/100 kills only unlocks the achievement) 
 */
public enum AchievementType {
	NORMAL, PROGRESSIVE;
}
