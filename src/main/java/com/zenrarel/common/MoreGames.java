/*
 * Opens a "more apps" destination for the user: the store's listing of the publisher's apps, a W3I
 * web offer wall, or a PlayHaven content placement, chosen from a target string. One shared
 * instance comes from getInstance. init should run first, because it sets the build type, the
 * Flurry switch and the PlayHaven token and secret, and starts the W3I library, and the
 * availability checks read that state. showMoreApps then routes on build type and target, either
 * directly, through a random pick, or through a two-button dialog whose listeners make the final
 * choice when tapped. The partner routes and both store routes log a Flurry event before opening
 * their destination.
 */
package com.zenrarel.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.nativex.monetization.ApplicationInputs;
import com.nativex.monetization.MonetizationManager;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MoreGames {

	public static final String MOREAPPS_TARGET_ZENRAREL = "zenrarel";
	public static final String MOREAPPS_TARGET_PARTNERS_W3I = "w3i";  // W3I Partner
	public static final String MOREAPPS_TARGET_PARTNERS_PLAYHAVEN = "playhaven"; // PlayHaven Partner
	public static final String MOREAPPS_TARGET_PARTNERS_RANDOM = "random"; // Random selection from Zenrarel and Partners
	public static final String MOREAPPS_TARGET_DIALOG = "dialog"; // Dialog offering Zenrarel or Partner apps

	private static MoreGames moreGamesInstance = null;
	/**
	 * The button listeners dismiss the dialog through this field rather than through a local, so
	 * they act on whichever dialog was stored last.
	 */
	private Dialog moreAppsDialog = null;
	private String moreAppsTarget;
	/**
	 * Overwritten on every showMoreApps call and read by the partner button only when it is
	 * tapped, so a later call changes what an already open dialog's button does.
	 */
	private String dialogpartners_target;
	private boolean isFlurryEnable;
	private String playStoremoreAppsUrl;
	private String amazonAppStoremoreAppsUrl;

	/**
	 * 0 selects the Google Play link and the full routing in showMoreApps, 1 the Amazon link with
	 * no partner routing, and any other value opens nothing. It stays 0 until init sets it.
	 */
	private int buildType ;

	private MoreGames () {
		moreAppsDialog = null;

		moreAppsTarget = MOREAPPS_TARGET_ZENRAREL;
		dialogpartners_target = MOREAPPS_TARGET_ZENRAREL;
		isFlurryEnable = false;

		playStoremoreAppsUrl = "market://search?q=zenrarel";;
		amazonAppStoremoreAppsUrl = "http://www.amazon.com/gp/mas/dl/android?p=com.zenrarel.SlotMachine&showAll=1";
	}


	/**
	 * Creates the instance on the first call and returns the same object afterwards, so the values
	 * set by init carry over to every caller.
	 */
	public static MoreGames getInstance () {
		if (moreGamesInstance == null) {
			moreGamesInstance = new MoreGames();
		} 

		return moreGamesInstance;
	}

	/**
	 * Only the W3I step depends on w3iEnabled. The PlayHaven token and secret are written to
	 * PHConfig's static fields on every call, so passing null or empty strings turns PlayHaven off
	 * for checkPlayHavenEnabled. Always returns true.
	 */
	public boolean init (boolean w3iEnabled, int w3iAppId, String playhaventoken, String playhavensecret, boolean enableFlurry, int buildtype, Context context) {
		if (w3iEnabled) {
			ApplicationInputs inputs = new ApplicationInputs();
			inputs.setAppId(w3iAppId);			
			inputs.setApplicationName(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
			inputs.setPackageName(context.getPackageName());
			MonetizationManager.initialize(context.getApplicationContext(), inputs);
		}

		PHConfig.token  = playhaventoken;
		PHConfig.secret = playhavensecret;

		isFlurryEnable = enableFlurry;
		buildType = buildtype;

		return true;
	}


	/*
	 * Display MoreApps, directly or in dialog fashion
	 */
	public boolean showMoreApps (final Context context, String target, String dialog_target) {

		// target must be non-null when buildType is 0, and dialog_target must be non-null when
		// target is "dialog", because equalsIgnoreCase is called on them.
		moreAppsTarget = target;
		dialogpartners_target = dialog_target;

		if (buildType == 0) {
			if (moreAppsTarget.equalsIgnoreCase(MOREAPPS_TARGET_DIALOG)) {
				/*
				 * If the requested partner is not available, or no partner is available,
				 * go straight to the store; otherwise show a dialog asking whether
				 * to show More Apps from Zenrarel or Apps from Partner.
				 */

				if ( (((checkW3IEnabled() == false) && dialogpartners_target.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_W3I)) ||
						((checkPlayHavenEnabled() == false) && dialogpartners_target.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_PLAYHAVEN)) ||
						(checkW3IEnabled() == false && checkPlayHavenEnabled() == false))) {
					// For example, a dialog target of "w3i" on a device below API 11 goes straight
					// to the store here, while "random" with only PlayHaven enabled reaches the
					// dialog.
					moreGamesMarketLink(context);

				} else {

					// DIALOG
					moreAppsDialog = new Dialog(context, R.style.dialogbg);
					moreAppsDialog.setContentView(R.layout.moreapps_dialog);
					moreAppsDialog.show();

					// ZENRAREL
					moreAppsDialog.findViewById (R.id.bt_moreapps_zenrarel).setOnClickListener (new View.OnClickListener() {
						public void onClick(View v) {
							moreAppsDialog.dismiss();
							moreGamesMarketLink (context);
						}
					});


					// PARTNER -> specific OR random
					moreAppsDialog.findViewById (R.id.bt_moreapps_others).setOnClickListener (new View.OnClickListener() {
						public void onClick(View v) {
							moreAppsDialog.dismiss();

							// The partner button rechecks availability at tap time and falls back
							// to the store; a dialog target of "zenrarel" or an unknown string
							// makes both buttons open the store.
							if (dialogpartners_target.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_W3I)) {
								if (checkW3IEnabled()) {
									moreGamesW3I (context);
								} else {
									moreGamesMarketLink (context);
								}

							} else if (dialogpartners_target.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_PLAYHAVEN)) {
								if (checkPlayHavenEnabled()) {
									moreGamesPlayhaven (context);
								} else {
									moreGamesMarketLink (context);
								}
							}  else if (dialogpartners_target.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_RANDOM)) {
								selectRandomLinkFromPartners (context); // one among the partners
							}
							else {
								moreGamesMarketLink (context);
							} 
						}
					});
				}


			} else if (moreAppsTarget.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_W3I)) {
				if (checkW3IEnabled()) {
					moreGamesW3I(context);
				} else {
					moreGamesMarketLink(context);
				}

			} else if (moreAppsTarget.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_PLAYHAVEN)) {
				if (checkPlayHavenEnabled()) {
					moreGamesPlayhaven (context);
				} else {
					moreGamesMarketLink (context);
				}

			} else if (moreAppsTarget.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_RANDOM)) {
				// Unlike the dialog's random choice, this pool always includes the store link as
				// one of its entries.
				selectRandomLinkFromAll (context);

			} 
			else {
				moreGamesMarketLink (context);
			} 
		} else  {
			// No more Apps dialog, should go to Playstore / Amazon App store
			moreGamesMarketLink (context);
		}
		return true;
	}



	/**
	 * The Zenrarel entry is always added, so arraySize is at least 1. That keeps rand.nextInt from
	 * receiving 0, which would throw. With both partners enabled each source has a 1-in-3 chance.
	 */
	private boolean selectRandomLinkFromAll (Context context) {
		// Based on availability create an array
		int arraySize, randomIndex;
		arraySize = 0;

		ArrayList<String> gameProvidersArray = new ArrayList<String>();

		if (checkW3IEnabled()) { 
			arraySize = arraySize + 1;
			gameProvidersArray.add(MOREAPPS_TARGET_PARTNERS_W3I);
		}

		if (checkPlayHavenEnabled()) { 
			arraySize = arraySize + 1;
			gameProvidersArray.add(MOREAPPS_TARGET_PARTNERS_PLAYHAVEN);
		}

		// add Zenrarel option always
		arraySize = arraySize + 1;
		gameProvidersArray.add(MOREAPPS_TARGET_ZENRAREL);

		Random rand = new Random();

		// With only W3I enabled the list is [w3i, zenrarel], and nextInt(2) gives each entry a
		// 1-in-2 chance.
		randomIndex = rand.nextInt(arraySize);

		String showAdsFrom = gameProvidersArray.get(randomIndex);

		if (showAdsFrom.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_W3I)) {
			moreGamesW3I (context);
		} else if (showAdsFrom.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_PLAYHAVEN)) {
			moreGamesPlayhaven (context);
		} else {
			moreGamesMarketLink(context);
		}

		return true;
	}

	/**
	 * Builds the same list as selectRandomLinkFromAll but without the store entry, so arraySize
	 * can be 0 and is checked before nextInt. With both partners enabled, nextInt(2) gives each
	 * partner a 1-in-2 chance.
	 */
	private boolean selectRandomLinkFromPartners (Context context) {
		// Based on availability create an array
		int arraySize, randomIndex;
		arraySize = 0;

		ArrayList<String> gameProvidersArray = new ArrayList<String>();

		if (checkW3IEnabled()) { 
			arraySize = arraySize + 1;
			gameProvidersArray.add(MOREAPPS_TARGET_PARTNERS_W3I);
		}

		if (checkPlayHavenEnabled()) { 
			arraySize = arraySize + 1;
			gameProvidersArray.add(MOREAPPS_TARGET_PARTNERS_PLAYHAVEN);
		}

		ZenrarelLogger.d("Test", "selectRandomLinkFromPartners arraySize= "+arraySize);
		if (arraySize > 0) {
			Random rand = new Random();
			randomIndex = rand.nextInt(arraySize);
			String showAdsFrom = gameProvidersArray.get(randomIndex);

			if (showAdsFrom.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_W3I)) {
				moreGamesW3I (context);
			} else if (showAdsFrom.equalsIgnoreCase(MOREAPPS_TARGET_PARTNERS_PLAYHAVEN)) {
				moreGamesPlayhaven (context);
			} 
		} else {
			// no partner available, fall back to the store link
			moreGamesMarketLink (context);
		}

		return true;
	}
	// ******************************************************************************************* //
	// code for ZenraRel apps

	private boolean moreGamesMarketLink (Context context){
		// Picks the store URL by buildType. For any value other than 0 or 1 no intent is built,
		// nothing opens and no event is logged, yet true is still returned.
		Intent moreAppsIntent = null;

		try {
			if (buildType == 0) {
				// The event is logged before startActivity, so it is counted even if the launch
				// then fails.
				parameterisedFlurry("More Apps", null, "google playstore");
				moreAppsIntent = new Intent ("android.intent.action.VIEW", Uri.parse (playStoremoreAppsUrl));
			} else if (buildType == 1) {
				parameterisedFlurry("More Apps", null, "Amazon appstore");
				moreAppsIntent = new Intent (Intent.ACTION_VIEW, Uri.parse (amazonAppStoremoreAppsUrl));
			}

			if (moreAppsIntent != null) {
				context.startActivity (moreAppsIntent);
			}

		} catch (Exception e) {
			// This catch covers a device with no activity that can open the URL. The toast
			// appears only for the Play Store build.
			if (buildType == 0) {
				Toast.makeText (context, context.getResources().getString(R.string.AndroidMarketnotfound), Toast.LENGTH_LONG).show();
			}            			
		}
		return true;
	}






	// ******************************************************************************************* //
	// code for W3I partner SDK

	/*
	 * Displays an Web OFFER WALL
	 */
	private void moreGamesW3I (Context context) {
		// Every caller in this class checks checkW3IEnabled first, so the offer wall is requested
		// only after the library reports itself initialized.
		parameterisedFlurry("More Apps", null, "W3I");		
		MonetizationManager.showNonRewardWebOfferWall();
	}

	/*
	 * If the version os > level 10 show w3i icon 
	 */
	private boolean checkW3IEnabled() {
		// Requires API level 11 or higher and an initialized library; on older devices W3I is
		// skipped even when init started it.
		if (Build.VERSION.SDK_INT > 10 && MonetizationManager.isInitialized())
			return true;
		else
			return false;
	}

	// ******************************************************************************************* //
	// code for PlayHaven partner SDK

	private void moreGamesPlayhaven (final Context context) {
		parameterisedFlurry("More Apps", null, "PlayHaven");

		// The try wraps only the logging; the content request below sits outside it, so its
		// exceptions reach the caller.
		try {
			ZenrarelLogger.i("Test", "moreAppsPlayhaven() token " + PHConfig.token);
			ZenrarelLogger.i("Test", "moreAppsPlayhaven() secret set " + (PHConfig.secret != null));
		} catch (Exception e) {
			ZenrarelLogger.i("Test", "moreAppsPlayhaven() inside catch");
			e.printStackTrace();
		}
		// The context must be an Activity because it is cast here; "more_games" names the
		// placement being requested.
		PHPublisherContentRequest request = new PHPublisherContentRequest((Activity) context, "more_games");
		request.send();
	}

	/*
	 * If version is > level 7 and token and secret are set, show playhaven icon 
	 */
	private boolean checkPlayHavenEnabled() {
		// Requires API level 8 or higher and a token and secret that are both non-null and
		// non-empty. For example, an empty token passed to init gives false, and the routes fall
		// back to the store.
		if (Build.VERSION.SDK_INT > 7 && PHConfig.token != null && PHConfig.secret != null && PHConfig.token.length() > 0 && PHConfig.secret.length() > 0)
			return true;
		else
			return false;
	}



	// ******************************************************************************************* //
	// Code for FLURRY
	private void parameterisedFlurry(String Event,String ParamterTitle, String ParamterValue)
	{
		try
		{
			// Does nothing unless init was called with enableFlurry set to true.
			if(isFlurryEnable) {
				HashMap<String, String> Parameters = new HashMap<String, String>();
				// Every call in this class passes a null title, so the map holds one entry under a
				// null key, which HashMap permits.
				Parameters.put(ParamterTitle, ParamterValue);
				FlurryAgent.onEvent(Event,Parameters);
			}
		} catch (Exception e) {
			// Any exception from the Flurry call is logged and swallowed, so the route that called
			// it still goes on to open its destination.
			ZenrarelLogger.i("Test", "parameterisedFlurry() inside catch- Is Flurry initialized.");
			e.printStackTrace();
		}
	}

}
