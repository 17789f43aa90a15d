// Stand-in for the PlayHaven SDK: the credentials, kept in static fields and sent nowhere.
package com.playhaven.src.common;

public class PHConfig {
	public static String token;
	public static String secret;
}
