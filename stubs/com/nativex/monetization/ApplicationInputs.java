// Stand-in for the NativeX SDK: holds the application inputs given to MonetizationManager.
package com.nativex.monetization;

public class ApplicationInputs {
	int appId;
	String applicationName;
	String packageName;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
