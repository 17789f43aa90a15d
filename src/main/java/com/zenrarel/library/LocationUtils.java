package com.zenrarel.library;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class LocationUtils {

	/**
	 * The device's country code in upper case, as the config's country lists use it: the network's
	 * country, else the SIM's, else the locale's. Returns null when none is known.
	 */
	public static String getLocation(Activity activity) {
		String countryCode = null;
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			countryCode = telephonyManager.getNetworkCountryIso();
			if (countryCode == null || countryCode.length() == 0)
				countryCode = telephonyManager.getSimCountryIso();
		}
		if (countryCode == null || countryCode.length() == 0)
			countryCode = Locale.getDefault().getCountry();
		if (countryCode == null || countryCode.length() == 0)
			return null;
		return countryCode.toUpperCase(Locale.US);
	}
}
