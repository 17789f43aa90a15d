package com.zenrarel.common;

/**
 * 
 * Interface for a loader to load the config file.
 * 
 */
public interface ConfigLoadListener {
	/**
	 * 
	 * Method called when the config file is loaded successfully.
	 * 
	 * @param configFile
	 *            config file as String.
	 */
	public void onConfigLoad(String configFile);

	/**
	 * 
	 * Method called when the config file fails to load either from the server
	 * (or) from internal storage (or) from assets in the same order they are
	 * described in {@link ConfigFileLoader}.
	 * 
	 * @param e
	 *            Exception while loading.
	 */
	public void onConfigLoadFailure(Exception e);

	/**
	 * 
	 * Method called when the config file is loaded successfully from assets.
	 * 
	 * @param configFile
	 *            config file as String.
	 */
	public void onConfigLoadFromAssets(String configFile);

	/**
	 * 
	 * Returns the Path of the config file to be loaded. Ex:
	 * /binary/sf_director/config.json (ConfigFileLoader.CONFIG_FILE_NAME)
	 * 
	 * 
	 * @return config file path.
	 */
	public String getConfigFilePath();

	/**
	 * 
	 * Returns the Name of the config file to be loaded from assets. Must
	 * include the extension. Ex: config.json
	 * 
	 * 
	 * @return config file name.
	 */
	public String getConfigFileName();
	
	/**
	 * Returns the version of the config file that is to be downloaded.
	 */
	public String getConfigFileVersion();

}
