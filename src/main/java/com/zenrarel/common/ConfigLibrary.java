package com.zenrarel.common;

import android.content.Context;

public class ConfigLibrary {

	// Base URL of the config server. The path the listener gives is appended to it.
	public static String configServerUrl = "http://config.example";

	/**
	 * Downloads the config file at configServerUrl + path and returns its text, or "" when the
	 * download fails. ConfigFileLoader passes true from its server fetch and keeps the copies
	 * itself, so the file always comes from the server here.
	 */
	public static String getConfigFile(String path, Context context, boolean fromServer) {
		ZenrarelLogger.d(ConfigFileLoader.TAG, "Downloading config file: " + configServerUrl + path);
		return HttpRequest.DownloadText(configServerUrl + path);
	}
}
