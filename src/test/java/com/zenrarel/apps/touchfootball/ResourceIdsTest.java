/*
 * Reads the R.txt that aapt wrote under target/aapt and checks every int entry against the app's R
 * class. It then checks that each int field of the two library R classes has the same value as the
 * app's R. appId looks up the field by reflection in the nested R class named after the resource
 * type.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numeric ids in the code are those of the first commit's R classes: aapt's table must agree. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	private static int appId(String type, String name) throws Exception {
		return Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null);
	}

	@Test
	public void aaptTableHasTheIdsOfTheAppR() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("target/aapt/R.txt"));
		int checked = 0;
		for (String line : lines) {
			// A line reads as value type, resource type, name and value. Only plain int lines are
			// compared, so int[] lines are skipped, and Integer.decode reads the hex value.
			String[] p = line.split(" ");
			if (!p[0].equals("int"))
				continue;
			assertEquals(line, Integer.decode(p[3]).intValue(), appId(p[1], p[2]));
			checked++;
		}
		// Guards against an empty or misread file passing with nothing compared.
		assertTrue(checked > 0);
	}

	@Test
	public void libraryRClassesMatchTheAppR() throws Exception {
		for (Class<?> r : new Class<?>[] { com.zenrarel.common.R.class, com.zenrarel.library.R.class }) {
			for (Class<?> type : r.getClasses()) {
				for (Field f : type.getFields()) {
					if (f.getType() == int.class)
						assertEquals(type.getName() + "." + f.getName(), f.getInt(null), appId(type.getSimpleName(), f.getName()));
				}
			}
		}
	}
}
