package com.zenrarel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The rule the restore of the achievement states rests on: only the same seed brings the text back. */
public class SimpleCryptoTest {

	@Test
	public void decryptWithTheSameSeedGivesTheTextBackAndAnotherSeedDoesNot() throws Exception {
		String states = "{\"states\":[{\"id\":\"a\",\"isUnlocked\":true,\"currentValue\":40}]}";
		String cipher = SimpleCrypto.encrypt("ht1gr92g", states);
		assertFalse(cipher.contains("isUnlocked"));
		assertEquals(states, SimpleCrypto.decrypt("ht1gr92g", cipher + System.lineSeparator()));
		try {
			assertNotEquals(states, SimpleCrypto.decrypt("wrong", cipher));
		} catch (Exception expected) {
			// a wrong key usually ends in a padding error
		}
	}
}
