/*
 * Runs the main menu: onCreate goes full screen, calls Global.init, wires seven buttons to onClick
 * and starts the config fetch, whose callbacks lead to initAds. Sound state lives in
 * SharedPreferences under "isSoundDisabled_" and "isMusicDisabled_". setDefaultSetting reads those
 * keys on each focus gain to redraw the sound button and pass the music choice to the looping
 * background track, while onPause and onStop stop and release the audio. The banner is rebuilt in
 * onResume and again after initAds, and a rate-it request left in Global is shown once on resume
 * unless the user has chosen never.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenrarel.achivement.util.AchievementUtil;
import com.zenrarel.common.ConfigFileLoader;
import com.zenrarel.common.ConfigLoadListener;
import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;
import com.heyzap.sdk.HeyzapLib;

import java.util.HashMap;

/**
 * Main menu. Loads the ad config and starts the ad library and Scoreloop, then opens the other
 * screens. It stays below the game screens, which finish back to it.
 */
public class HomeScreen extends Activity implements ConfigLoadListener, View.OnClickListener {

	private static final String TAG = "HomeScreen";

	/**
	 * Created in onCreate and reused by setDefaultSetting, onPause and onStop, so the same player
	 * is driven across stop and restart.
	 */
	public AudioPlayer audioPlayer;
	SharedPreferences settings;
	/**
	 * One editor is kept for the activity's life; every change made through it is committed
	 * straight away.
	 */
	SharedPreferences.Editor editor;
	private boolean isSoundDisabled_, isMusicDisabled_;
	private LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Runs before any click can happen, because the share button reads Global.resources.
		Global.init(this);
		setContentView(R.layout.homescreen);
		// Mode 0 is MODE_PRIVATE.
		settings = getSharedPreferences(Global.PREFS_NAME, 0);
		editor = settings.edit();
		audioPlayer = new AudioPlayer();

		// Each id must be in the homescreen layout, otherwise findViewById returns null and the
		// loop throws.
		for (int id : new int[] { R.id.btn_play, R.id.btn_help, R.id.btn_info, R.id.btn_sound,
				R.id.btn_openfient, R.id.hzbutton, R.id.btn_share }) {
			findViewById(id).setOnClickListener(this);
		}

		// The answer comes later on the UI thread, through onConfigLoad or onConfigLoadFromAssets.
		ConfigFileLoader.fetchConfigFile(this, this);
		// Scoreloop is set up here so that the btn_openfient dashboard call has a manager to use.
		AchievementUtil.init(this, TouchFootballApplication.gameSecret);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play:
			startActivity(new Intent(this, GameIntermediateScreen.class));
			break;
		case R.id.btn_help:
			startActivity(new Intent(this, HelpScreen.class));
			break;
		case R.id.btn_info:
			startActivity(new Intent(this, InfoScreen.class));
			break;
		case R.id.btn_sound:
			// Sound and music go off or on together.
			isSoundDisabled_ = !settings.getBoolean("isSoundDisabled_", false);
			editor.putBoolean("isSoundDisabled_", isSoundDisabled_);
			editor.putBoolean("isMusicDisabled_", isSoundDisabled_);
			editor.commit();
			// Refreshes the button and music now, since otherwise they only update on the next
			// focus gain.
			setDefaultSetting();
			break;
		case R.id.btn_openfient:
			AchievementUtil.showScoreLoopDashboard();
			break;
		case R.id.hzbutton:
			HeyzapLib.checkin(this);
			break;
		case R.id.btn_share:
			// The message is stored in Global before the share screen starts.
			Global.facebookString = Global.resources.getString(R.string.home_fbmsg1);
			startActivity(new Intent(this, ShareOnFacebook.class));
			break;
		}
	}

	/**
	 * Runs on every focus gain and after the sound button. Missing preferences count as enabled.
	 */
	private void setDefaultSetting() {
		isSoundDisabled_ = settings.getBoolean("isSoundDisabled_", false);
		isMusicDisabled_ = settings.getBoolean("isMusicDisabled_", false);
		findViewById(R.id.btn_sound).setBackgroundResource(
				isSoundDisabled_ ? R.drawable.btn_soundoff : R.drawable.btn_soundon);
		// The third argument is true only when music is enabled.
		audioPlayer.playAudioLooping(getBaseContext(), R.raw.bgsound, !isMusicDisabled_);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus changes nothing; regaining it, for example after a dialog or another
		// screen, reapplies the stored sound state.
		if (hasFocus) {
			setDefaultSetting();
		}
	}

	/**
	 * Before the ad library is initialised there is no banner; onConfigLoad calls this again.
	 */
	public void setupAd() {
		adLayout = (LinearLayout) findViewById(R.id.layout_ad);
		View banner = AdLibrary.getInstance().getBannerAds(this, false);
		// Clearing first keeps repeated calls from onResume and initAds from stacking banners;
		// with no banner the layout stays empty.
		adLayout.removeAllViews();
		if (banner != null) {
			adLayout.addView(banner);
		}
	}

	@Override
	protected void onResume() {
		ZenrarelUtil.trackGAPageViews("/HomeScreen");
		AdLibrary.getInstance().onResume();
		if (!Global.isAdsRemoved) {
			setupAd();
		}
		// The games set the flag every tenth touchdown.
		if (Global.shouldShowRateItDialog) {
			// The flag is cleared before the "never" check, so one request gives at most one
			// dialog even when the user has refused.
			Global.shouldShowRateItDialog = false;
			if (!settings.getBoolean("rateItNever", false)) {
				showRateItDialog();
			}
		}
		super.onResume();
	}

	private void showRateItDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.rate_it_dialog)
				.setPositiveButton(R.string.rate_it, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.marketURL)));
					}
				})
				.setNeutralButton(R.string.later, null)
				.setNegativeButton(R.string.never, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Read by onResume; once set, the dialog never shows again.
						editor.putBoolean("rateItNever", true);
						editor.commit();
					}
				})
				.show();
	}

	@Override
	protected void onPause() {
		// Passes false so the background loop is not played while paused; the next focus gain
		// passes the stored preference again.
		audioPlayer.playAudioLooping(getBaseContext(), R.raw.bgsound, false);
		AdLibrary.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this, Global.FLURRY_ID);
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		// After a stop, onStart, onResume and the focus gain reuse this same audioPlayer.
		audioPlayer.releaseMediaPlayers();
		super.onStop();
	}

	/**
	 * Chartboost takes the back press first when it shows an interstitial.
	 */
	@Override
	public void onBackPressed() {
		// A true return means the ad library used the press, so the menu stays open.
		if (!AdLibrary.getInstance().onBackPressesd()) {
			finish();
		}
	}

	@Override
	public void onConfigLoad(String configFile) {
		// Both the server copy and the asset copy lead to the same ad setup.
		initAds(configFile);
	}

	@Override
	public void onConfigLoadFromAssets(String configFile) {
		initAds(configFile);
	}

	@Override
	public void onConfigLoadFailure(Exception e) {
		// Only logs; initAds does not run, so the only banner attempt left is the one in
		// onResume's setupAd.
		ZenrarelLogger.e(TAG, "Config file not loaded: " + e.getMessage());
	}

	@Override
	public String getConfigFilePath() {
		// Server path of this game's config, under the /touchfootball/ folder.
		return "/touchfootball/" + ConfigFileLoader.CONFIG_FILE_NAME;
	}

	@Override
	public String getConfigFileName() {
		return ConfigFileLoader.CONFIG_FILE_NAME;
	}

	@Override
	public String getConfigFileVersion() {
		return "1";
	}

	/**
	 * The defaults stand when the config lacks a value. The config's full_screen_order and
	 * launch order must have as many entries as the default orders here.
	 */
	private void initAds(String configFile) {
		HashMap<String, Object> defaults = new HashMap<String, Object>();
		// Entries have the form name:number; the numbers add to 100 in both default orders.
		defaults.put(AdLibrary.ADLIB_PARAM_FULL_SCREEN_BACKFILL_ORDER_KEY,
				new String[] { "admob:50", "greystripe:25", "chartboost:25" });
		defaults.put(AdLibrary.ADLIB_PARAM_LAUNCH_AD_BACKFILL_ORDER_KEY, new String[] { "admob:100" });
		defaults.put(AdLibrary.ADLIB_PARAM_LAUNCH_INTERSTITIAL_URL_DEFAULT, "http://house-ads.example/htmlAd");
		defaults.put(AdLibrary.ADLIB_PARAM_LAUNCH_INTERSTITIAL_ONOFF_DEFAULT, false);
		defaults.put(AdLibrary.ADLIB_PARAM_LAUNCH_INTERSTITIAL_FREQ_DEFAULT, 5);
		// The house ads' query values; the device id is read as ZenrarelReceiver reads it.
		String uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		defaults.put(AdLibrary.ADLIB_PARAM_HOUSE_INTADS_APPID_DEFAULT, "touchfootball");
		defaults.put(AdLibrary.ADLIB_PARAM_HOUSE_INTADS_VERSION_DEFAULT, Global.versionCode);
		defaults.put(AdLibrary.ADLIB_PARAM_HOUSE_INTADS_PLATFROM_DEFAULT, "android");
		defaults.put(AdLibrary.ADLIB_PARAM_HOUSE_INTADS_UUID_DEFAULT, uuid == null ? "EMULATOR" : uuid);
		// buildForX 0 is the ordinary build.
		AdLibrary.getInstance().init(this, defaults, configFile, Global.FLURRY_ID, 0);
		if (!Global.isAdsRemoved) {
			setupAd();
		}
	}
}
