package com.zenrarel.common;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * md5 gives a lower-case hex digest. encrypt and decrypt use AES (CBC, PKCS5 padding) keyed with
 * the SHA-256 digest of the seed; the output is hex of a random IV followed by the cipher text.
 */
public class SimpleCrypto {

	public static String md5(String text) throws Exception {
		return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
	}

	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, seed, iv).doFinal(cleartext.getBytes("UTF-8"));
		return toHex(iv) + toHex(encrypted);
	}

	/**
	 * Surrounding white space is ignored, as a file read line by line ends with a line separator.
	 */
	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] data = fromHex(encrypted.trim());
		byte[] iv = new byte[16];
		System.arraycopy(data, 0, iv, 0, 16);
		byte[] decrypted = cipher(Cipher.DECRYPT_MODE, seed, iv).doFinal(data, 16, data.length - 16);
		return new String(decrypted, "UTF-8");
	}

	private static Cipher cipher(int mode, String seed, byte[] iv) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(Character.forDigit((b >> 4) & 0xF, 16));
			hex.append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}

	private static byte[] fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
