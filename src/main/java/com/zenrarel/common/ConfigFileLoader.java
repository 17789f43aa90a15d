package com.zenrarel.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * ConfigFileLoader
 * 
 * This class loads the config file in following sequence, 1. Getting the data
 * from server and backing up the fetched data to internal storage (if it fails
 * go to step-2) 2. Then trying the backed up data from step 1 (if it fails go
 * to step-3) 3. Then loading the config file from assets.
 * 
 */
public class ConfigFileLoader {

	/**
	 * The cached copy always uses this name in internal storage, separate from the asset name the
	 * listener supplies.
	 */
	public static final String CONFIG_FILE_NAME = "config.json";
	public static final String TAG = "Config";
	public static final String LAST_KNOWN_CONFIG_VERSION_KEY = "lastKnownConfigFileVersion";

	/**
	 * Loads the file from server, fallsback to internal storage and needed
	 * fallback to assets. Config file path is set in ConfigLoadListener.
	 * 
	 * @param context
	 * @param listener
	 */
	public static void fetchConfigFile(final Context context, final ConfigLoadListener listener) {
		// This runs before any load so that a cached copy from a different version is emptied
		// before the fallback chain can read it. With no stored version the default is compared,
		// so the cache is cleared unless the versions match ignoring case.
		checkForVersionEquality(context, listener);
		try {
			if (ZenrarelUtil.isNetworkAvailable(context)) {
				fetchFromServerAndSave(context, listener);
				// This runs right after the thread starts. It does not wait for the download to
				// finish or succeed.
				saveStringtoPref(context, LAST_KNOWN_CONFIG_VERSION_KEY, listener.getConfigFileVersion());
			} else {
				// fetch the config file that was saved to internal storage.
				fetchLastKnownConfigFile(context, listener);
			}
		} catch (Exception e) {
			ZenrarelLogger.e(TAG, "Exception while fetching the config file.");
			e.printStackTrace();
		}
	}

	/**
	 * Loads the config file directly from assets. Convenience method for
	 * fetching the config file used for initial configurations.
	 * 
	 * @param context
	 * @param listener
	 */
	public static void fetchConfigFileFromAssets(final Context context, final ConfigLoadListener listener) {
		fetchFromAssets(context, listener, true);
	}

	private static void checkForVersionEquality(Context context,ConfigLoadListener listener) {
		String currentVersion = listener.getConfigFileVersion();
		String lastKnwonVersion = getStringfromPref(context,LAST_KNOWN_CONFIG_VERSION_KEY, "");

		if(!currentVersion.equalsIgnoreCase(lastKnwonVersion)) {
			ZenrarelLogger.d(TAG, "Current version and the last known config version unqual. Clearing the last known config.");
			clearLastKnownConfigFile(context);
		}
	}

	private static void fetchFromServerAndSave(final Context context, final ConfigLoadListener listener) {
		// The download runs on its own thread because Android does not allow network access on the
		// main thread. This method returns as soon as the thread has started.
		Thread serverFetchThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final String configFile = ConfigLibrary.getConfigFile(listener.getConfigFilePath(),context, true);
					ZenrarelLogger.d(TAG,"Fetched config from Server. Config file length:" + configFile.length());
					Log.d(TAG, "ConfigFile = " + configFile);
					// A blank response counts as a failed download, so it is not cached and the
					// stored copy is used instead.
					if (configFile.trim().length() > 0) {
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								listener.onConfigLoad(configFile);
							}
						});

						// Since the config file has been loaded from the server,
						// save it to internal storage.
						saveToInternalStorage(context, configFile);
					} else {
						ZenrarelLogger
								.e(TAG,
										"Couldn't load config file from the server. Fetching last known config file.");
						// This starts a second worker thread from inside this one.
						fetchLastKnownConfigFile(context, listener);
					}
				} catch (Exception e) {
					ZenrarelLogger.e(TAG,"Exception while trying to fetch from server and saving a copy. Looking for last know config.");
					fetchLastKnownConfigFile(context, listener);
					e.printStackTrace();
				}
			}
		});
		serverFetchThread.start();
	}

	/**
	 * 
	 * This method loads from the config file that has been saved, on a
	 * separate thread. Falls back to assets if no saved config file is found.
	 * 
	 * @param context
	 * @param listener
	 */
	static void fetchLastKnownConfigFile(final Context context, final ConfigLoadListener listener) {
		Thread fetchThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ZenrarelLogger.d(TAG, "Fetching last known config file.");
					FileInputStream fis = context.openFileInput(CONFIG_FILE_NAME);
					// available() is taken as the whole file size, and a single read fills the
					// buffer.
					byte[] buffer = new byte[fis.available()];
					fis.read(buffer);
					final String configFile = new String(buffer);
					ZenrarelLogger.e(TAG, "From internal storage.:" +configFile);
					fis.close();
					// A cache emptied by clearLastKnownConfigFile reads as blank and drops to
					// assets. The false flag sends that result to onConfigLoad, not
					// onConfigLoadFromAssets.
					if (configFile.trim().length() > 0) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onConfigLoad(configFile);
							}
						});

					}else{
						fetchFromAssets(context, listener, false);
					}
				} catch (FileNotFoundException e) {
					ZenrarelLogger.e(TAG, "FileNotFoundException while getting the file");
					e.printStackTrace();
					fetchFromAssets(context, listener, false);
				} catch (IOException e) {
					ZenrarelLogger.e(TAG, "IOException while opening the file");
					e.printStackTrace();
					fetchFromAssets(context, listener, false);
				} catch (Exception e) {
					ZenrarelLogger.e(TAG, "Exception caught when reading last know config from internal storage.");
					e.printStackTrace();
					fetchFromAssets(context, listener, false);
				}
			}
		});
		fetchThread.start();
	}

	/**
	 * 
	 * This method saves the input config file to the app's internal storage
	 * if fetched from server successfully.
	 * 
	 * @param context
	 * @param configFile
	 */
	static void saveToInternalStorage(Context context,String configFile) {
		try {
			FileOutputStream fos = context.openFileOutput(CONFIG_FILE_NAME,Context.MODE_PRIVATE);
			fos.write(configFile.getBytes());
			fos.close();
			fos.flush();
		} catch (FileNotFoundException e) {
			ZenrarelLogger.e(TAG, "FileNotFoundException while writing the file");
			e.printStackTrace();
		} catch (IOException e) {
			ZenrarelLogger.e(TAG, "IOException while writing the file");
			e.printStackTrace();
		} catch (Exception e) {
			ZenrarelLogger.e(TAG, "Exception caught when saving config file to internal storage.");
			e.printStackTrace();
		}
	}

	/**
	 * The file is truncated to zero length rather than deleted, so openFileInput still succeeds
	 * and the blank check routes loading to assets.
	 */
	private static void clearLastKnownConfigFile(final Context context) {
		ZenrarelLogger.d(TAG, "Clearing the last known config file in the internal storage.");

				try {
					ZenrarelLogger.d(TAG, "Clearing the last known config file.");
					FileOutputStream fos = context.openFileOutput(CONFIG_FILE_NAME,Context.MODE_PRIVATE);
					fos.write("".getBytes());
					fos.close();
					fos.flush();
				} catch (FileNotFoundException e) {
					ZenrarelLogger.e(TAG, "FileNotFoundException while writing the file");
					e.printStackTrace();
				} catch (IOException e) {
					ZenrarelLogger.e(TAG, "IOException while writing the file");
					e.printStackTrace();
				} catch (Exception e) {
					ZenrarelLogger.e(TAG, "Exception caught when saving config file to internal storage.");
					e.printStackTrace();
				}
	}

	/**
	 * 
	 * This method loads the config file from assets.
	 * 
	 * @param context
	 * @param listener
	 *            the config file listener.
	 * @param directAssetsRequest
	 *            whether the result is delivered to onConfigLoadFromAssets
	 *            instead of onConfigLoad.
	 */
	static void fetchFromAssets(final Context context,final ConfigLoadListener listener, final boolean directAssetsRequest) {
				// This runs on the calling thread: the caller's thread for
				// fetchConfigFileFromAssets, or a worker thread when reached as a fallback.
				// Failure callbacks are called directly on that thread, not posted to the UI
				// thread.
				InputStream definition = null;
				try {
					ZenrarelLogger.d(TAG, "Fetching config file -->" +listener.getConfigFileName() + " from the assets/binary.");
					definition = context.getAssets().open(listener.getConfigFileName());
					int size = definition.available();
					byte[] buffer = new byte[size];
					definition.read(buffer);
					final String configFile = new String(buffer);
					// A blank asset gives neither a load callback nor a failure callback.
					if (configFile.trim().length() > 0) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!directAssetsRequest) {
									listener.onConfigLoad(configFile);
								} else {
									listener.onConfigLoadFromAssets(configFile);
								}
							}
						});
					}
				} catch (IOException e) {
					ZenrarelLogger.e(TAG, "Exception reading the definition file from assets." +e.getMessage());
					e.printStackTrace();
					listener.onConfigLoadFailure(e);
				} catch (Exception e) {
					ZenrarelLogger.e(TAG, "Null Pointer Exception while trying to read the definition file");
					e.printStackTrace();
					listener.onConfigLoadFailure(e);
				}finally { // always close the input stream.
					if ( definition != null ) {
						try {
							definition.close();
						} catch (IOException e) {
							ZenrarelLogger.e(TAG, "Exception reading the definition file from assets." +e.getMessage());
							e.printStackTrace();
							// A close failure can report a failure after a successful load has
							// already been posted.
							listener.onConfigLoadFailure(e);
						}
					}
				}

	}

	private static String getStringfromPref(Context context, String key, String defaultValue) {
		SharedPreferences myPrefs = context.getSharedPreferences("ZenrarelUtil", Context.MODE_PRIVATE);
		return myPrefs.getString(key, defaultValue);
	}

	private static void saveStringtoPref(Context context, String key, String stringValue) {
		SharedPreferences myPrefs = context.getSharedPreferences("ZenrarelUtil", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString(key, stringValue);
		prefsEditor.commit();
	}

}
