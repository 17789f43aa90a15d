/*
 * Full-screen house-ads screen that shows a server page in a WebView. onCreate inflates the layout
 * and builds the request URL from houseAdsUrl, the device id, the country code and the "loc"
 * extra, then loads it. Next reloads the same URL, and Close finishes. customWebViewClient hides
 * the spinner when a page ends and closes the screen on a load error. It also routes clicked
 * links: tracking links get a user id and a fresh track id (logged in a local SQLite table),
 * "/htmlAd" pages stay in the WebView, and others open externally, with an optional Flurry event.
 * A Flurry session spans onStart to onStop.
 */
package com.zenrarel.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.ZenrarelUtil;
import com.flurry.android.FlurryAgent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class ActivityOtherApps extends Activity {

	public static int otherAppsFreqLast = 0;

	private String tempReqUrl;
	private SharedPreferences settings;
	SharedPreferences.Editor editor;
	private SQLiteDatabase myDatabase;
	private long currTime;
	/**
	 * Age in milliseconds beyond which delTrackIds removes stored track ids; set in onCreate.
	 */
	private long delTimeLimit;
	private String strImei;
	// ads
	public WebView wvAds;
	public ProgressBar progress_small0;
	public Button nextButton;
	public Button closeButton;
	public TextView headerView;
	private String loc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// If inflation fails, the activity finishes and returns before any view lookup, since
		// every later findViewById would find nothing.
		try {
			setContentView(R.layout.library_other_apps);
		} catch (Exception e) {
			ZenrarelLogger
					.e("AdLibrary",
							"Exception caught when inflating ActivityOtherApps."
									+ e.getMessage());
			e.printStackTrace();
			finish();

			return;
		}
		Bundle parameters = getIntent().getExtras();
		// Appended to the request URL as given, without encoding.
		loc = parameters.getString("loc");

		String PREFS_NAME = "test";
		settings = getSharedPreferences(PREFS_NAME, 0);
		editor = settings.edit();

		if (AdLibrary.getInstance().ENABLE_FLURRY_EVENTS) {
			FlurryAgent.onEvent("Ad Screen - Viewed", null);
		}

		progress_small0 = (ProgressBar) findViewById(R.id.progress_small0);
		wvAds = (WebView) findViewById(R.id.wvHelp);
		headerView = (TextView) findViewById(R.id.textHeader);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Century_Gothic.ttf");
		headerView.setTypeface(tf);
		wvAds.setWebViewClient(new customWebViewClient());
		// 7 × 86,400,000 = 604,800,000 ms, which is one week.
		delTimeLimit = 7l * 86400000l;

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The same device id goes into the request URL and replaces the user-id placeholder in
		// tracking links.
		strImei = telephonyManager.getDeviceId();

		tempReqUrl = AdLibrary.getInstance().houseAdsUrl;

		String countryCode = Locale.getDefault().getCountry();

		// A base such as "ads?appid=5" gets "&" and becomes
		// "ads?appid=5&imei=<id>&countryCode=US&loc=<loc>"; a base without "?appid" gets "?"
		// instead.
		if (!tempReqUrl.contains("?appid"))
			tempReqUrl += "?";
		else
			tempReqUrl += "&";

		tempReqUrl += ("imei=" + strImei);
		tempReqUrl += ("&countryCode=" + countryCode + "&loc=" + loc);

		ZenrarelLogger.d("ActivityOtherApps", "OtherAppsUrl------>" + tempReqUrl);

		wvAds.loadUrl(tempReqUrl);

		wvAds.setBackgroundColor(Color.TRANSPARENT);
		wvAds.getSettings().setJavaScriptEnabled(true);
		wvAds.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The spinner stays visible until onPageFinished or onReceivedError hides it.
		showPdDefine();

		closeButton = (Button) findViewById(R.id.close_btnn);

		// Swaps the pressed drawable on down and restores it on up; returning false lets the click
		// listener still fire.
		closeButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					closeButton.setBackgroundResource(R.drawable.close_btn_pressed);
				}
				if (e.getAction() == MotionEvent.ACTION_UP) {
					closeButton.setBackgroundResource(R.drawable.close_btnn);
				}
				return false;
			}
		});

		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});

		nextButton = (Button) findViewById(R.id.next_btnn);

		nextButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					nextButton.setBackgroundResource(R.drawable.next_btn_pressed);
				}
				if (e.getAction() == MotionEvent.ACTION_UP) {
					nextButton.setBackgroundResource(R.drawable.next_btnn);
				}
				return false;
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Reloads the same request URL and shows the spinner again until the page
				// finishes.
				wvAds.loadUrl(tempReqUrl);
				wvAds.setBackgroundColor(Color.TRANSPARENT);
				showPdDefine();

			}
		});

	}

	@Override
	protected void onResume() {
		ZenrarelUtil.trackGAPageViews("AdCsreen");
		super.onResume();
	}

	private void showPdDefine() {

		progress_small0.setVisibility(View.VISIBLE);
	}

	private void hidePdDefine() {

		progress_small0.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Flurry failures are swallowed so analytics can never stop the screen; the session is
			// closed in onStop.
			FlurryAgent.onStartSession(this, AdLibrary.flurryId);
		} catch (Exception e) {
			// flurry exception
		}
	}

	@Override
	public void onStop() {
		
		try{
		FlurryAgent.onEndSession(this);
		}catch (Exception e) {
			// flurry exception
		}
		super.onStop();
	}

	/**
	 * Scans every row of the radium table, reading column 1 (time), and deletes rows older than
	 * delTimeLimit. It needs myDatabase open and at least one row, which holds because it is only
	 * called right after an insert. Example: a row 8 days old gives a difference of 691,200,000,
	 * which is more than 604,800,000, so it is deleted.
	 */
	private final void delTrackIds() {
		{
			currTime = System.currentTimeMillis();
			Cursor result = myDatabase.query("radium", null, null, null, null,
					null, null);
			result.moveToFirst();
			do {
				long difftime = currTime - result.getLong(1);
				if (difftime > delTimeLimit)
					myDatabase.execSQL("delete from radium where time = "
							+ result.getLong(1));

			} while (result.moveToNext());
			result.close();
		}
	}

	private class customWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {

			hidePdDefine();

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			hidePdDefine();
			// Any load error closes the whole screen, not just the page.
			finish();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			try {

				ZenrarelLogger.e("url_-------->", "" + url);

				ZenrarelLogger.d("ActivityOtherApps", "url_---->" + url);

				// RadiumOne click links get the user and track ids filled in
				if (url.contains("gwallet.com")) {

					String radiumOneClickUrl = url;

					if (url.contains("_R1_USERID_")) {
						// A null device id makes replaceAll throw; the outer catch then returns
						// false and the WebView loads the link itself.
						radiumOneClickUrl = radiumOneClickUrl.replaceAll(
								"_R1_USERID_", strImei);
					}
					if (url.contains("_R1_TRACKID_")) {
						// Each click gets a new lowercase UUID, stored with the current time so
						// that old ids can be pruned.
						UUID uuid = UUID.randomUUID();
						String myRandom = uuid.toString();
						myRandom = myRandom.trim().toLowerCase();
						long millisecs = System.currentTimeMillis();
						try {
							myDatabase = openOrCreateDatabase("radium.db",
									MODE_PRIVATE, null);
							myDatabase
									.execSQL("Create table if not exists radium (id integer primary key autoincrement,"
											+ "time integer," + "track_id text)");
							myDatabase
									.execSQL("Insert into radium (time, track_id) values ("
											+ millisecs
											+ ",'"
											+ myRandom
											+ "')");
							delTrackIds();
							myDatabase.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The id is substituted even if the database step failed, because that
						// failure is caught above.
						radiumOneClickUrl = radiumOneClickUrl.replaceAll(
								"_R1_TRACKID_", myRandom);
					}

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(radiumOneClickUrl));
					startActivity(intent);
					ZenrarelLogger.e("radiumOneClickUrl------->",
							radiumOneClickUrl);
				} else if (url.contains("/htmlAd")) {
					ZenrarelLogger.e("AdLibrary", "House Ads!!!");
					// Returning false lets the WebView load "/htmlAd" pages itself.
					return false;
				} else {
					ZenrarelLogger.e("AdLibrary",
							"Not house ads...launching an intent....");

					String logUrl = null;
					String flurry = null;
					String intentUri = null;
					// Splits the whole URL on "&" and checks each piece for the markers. For
					// example, the piece "_AP_FLURRY_=Install%20-%20Game" decodes to "Install -
					// Game".
					String[] queryStringArr = url.split("&");

					for (int i = 0; i < queryStringArr.length; i++) {
						if (queryStringArr[i].contains("_AP_LOG_URL_")) {
							logUrl = URLDecoder
									.decode(queryStringArr[i].replace(
											"_AP_LOG_URL_=", ""));
						} else if (queryStringArr[i].contains("_AP_FLURRY_")) {
							flurry = URLDecoder.decode(queryStringArr[i]
									.replace("_AP_FLURRY_=", ""));

						} else if (queryStringArr[i].contains("market://")) {
							intentUri = queryStringArr[i];
						}
					}

					if (AdLibrary.getInstance().ENABLE_FLURRY_EVENTS
							&& flurry != null) {
						try {
							// "Install - Game" becomes the event "Install" with App = "GAME"; only
							// exactly two parts produce an event.
							if (flurry.contains(" - ")) {
								String flurryArr[] = flurry.split(" - ");
								if (flurryArr.length == 2) {
									HashMap<String, String> flurryMap = new HashMap<String, String>();
									flurryMap.put("App", flurryArr[1]
											.toUpperCase());
									FlurryAgent.onEvent(flurryArr[0],
											flurryMap);
								}
							}
						} catch (Exception e) {
							// flurry exception
						}
					}

					// Opens the full original URL, not a single extracted piece.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
				}
			} catch (Exception e) {
				ZenrarelLogger.e("AdLibrary",
						"Exception in shouldOverrideUrlLoading...not overriding.");
				e.printStackTrace();
				ZenrarelLogger.e("AdLibrary",
						"Exception in shouldOverrideUrlLoading...not overriding.");
				// On any exception the WebView handles the URL itself.
				return false;
			}

			// True tells the WebView the link was handled outside it.
			return true;
		}

	}

}
