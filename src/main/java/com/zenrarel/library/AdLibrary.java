/*
 * Serves banner and full-screen ads for an Android app through one process-wide instance returned
 * by getInstance. init must run first: it applies caller-supplied default params with
 * setAdDefaultValues, lets a JSON config string override them through readConfig and
 * loadConfigParams, and keeps launch and session counters in SharedPreferences. getBannerAds
 * builds a LinearLayout holding either a DirectTap icon or a banner from the configured network,
 * and most network handlers attach a Timer that refreshes it. getInterstitialAds applies skip
 * counters, a per-session frequency cap and a growing time interval, then either asks AdMob
 * mediation directly or runs an InterstitialRequest. That request picks a network by weight and
 * rolls over to the remaining ones on failure or after a ten-second timeout, while onPause stops
 * the timers, banner views and any pending timeout.
 */
package com.zenrarel.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.zenrarel.library.mediation.adapters.AdMobInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomAppLovinInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomChartBoostInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomGreystripeInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomHeyzapInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomPlayHavenInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomTremorInterstitialHandler;
import com.zenrarel.library.mediation.adapters.HouseAdsHandler;
import com.zenrarel.library.mediation.adapters.MdotMInterstitialHandler;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;
import com.mdotm.android.utils.MdotMAdSize;
import com.mdotm.android.view.MdotMAdView;
import com.mdotm.android.view.MdotMInterstitial;
import com.playhaven.src.common.PHConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in instance fields shared by the banner path, the interstitial path and the
 * callbacks of InterstitialRequest. Several mutable static fields, such as chartBoostAppId,
 * greystripeKey, launchIntOrder and adMobKeywords, hold values that outlive any one request.
 */
public class AdLibrary { 

	private AdView adMobView;
	public LinearLayout adHolder;
	private AppLovinAdView appLovinBannerAdView;
	private GSMobileBannerAdView gsBannerView;
	private MdotMAdView mdotMView;
	private String mobfoxPubId;
	/**
	 * Timer of the banner currently on screen. The AdMob, Greystripe, AppLovin and A9 handlers
	 * each assign a new one, and getBannerAds and onPause cancel it. It is null until one of those
	 * handlers has run.
	 */
	Timer adRefreshTimer;
	/**
	 * Both counters are only incremented and logged. numBannersCalled counts banners dispatched to
	 * a network handler, and numOnPauseCalled counts onPause calls.
	 */
	public int numBannersCalled = 0;
	public int numOnPauseCalled = 0;
	/**
	 * Assigned only in the first successful branch of init, from its buildForX argument.
	 */
	private int buildForX = 0;

	/**
	 * The custom-mediation request in flight. Each new request replaces it. loadInterstitial reads
	 * it to get the callback handed to each network adapter, and onPause uses it to cancel the
	 * pending timeout.
	 */
	private InterstitialRequest interstitialRequest;

	public static String ADLIB_PARAM_MDOTM_APP_ID = "mdotm_app_id";
	/**
	 * @brief Config param to override the application config file
	 */
	public static String ADLIB_PARAM_CONFIG_OVERIDE_ENABLED = "overide_config_use_code";

	/**
	 * Banner refresh period in seconds, used until params or config set refreshInterval. Handlers
	 * multiply it by 1000, so 30 becomes a 30000 ms Timer delay and period.
	 */
	private final int AD_DEFAULT_VALUE_REFRESH_INTERVAL = 30;
	/**
	 * Seconds that must pass after init before the first screen-transition interstitial may be
	 * requested. After the first ad is shown, interstitialAdsIntervalLater takes over.
	 */
	private final int AD_DEFAULT_VALUE_INITIAL_INTERVAL = 120;
	/**
	 * Banner height in dp. getBannerAds converts it to pixels with applyDimension, so 52 dp on a
	 * screen of density 2.0 gives 104 px.
	 */
	private final int AD_DEFAULT_VALUE_AD_HEIGHT = 52;
	/**
	 * Tokens are separated by "+". The default string is only stored in adKeywords: adMobKeywords
	 * receives tokens only when params or config supply a keywords value.
	 */
	private final String DEFAULT_VALUE_KEYWORDS = "android+game+application+play+free+win";

	static public final String TAG = "AdLibrary";

	static public final String TEST_TAG = "TEST";

	static public final int SCREEN_TRANSITION_INTERSTITIAL = 1;

	static public final int LAUNCH_INTERSTIAL = 0;

	static public final int MESSAGE_REFRESH_A9 = 10;
	
	/* Constants for transitions param */
	private static final String PREFS_FREQ_CAP_RANGE = "frequency_cap_range";
	
	/**
	 * Values stored under PREFS_FREQ_CAP_RANGE. init and each new session read the stored value,
	 * pick the matching cap and store the other value, so the normal and low caps alternate from
	 * session to session.
	 */
	private static final int FREQ_CAP_NORMAL = 0;
	private static final int FREQ_CAP_LOW = 1;
	
	/* Constants for Mediation params */
	private static final int MEDIATION_ADMOB = 0;
	/**
	 * With MEDIATION_ADMOB, interstitials go straight to an AdMob InterstitialAd built with a
	 * mediation id. With MEDIATION_CUSTOM, an InterstitialRequest walks the weighted network list.
	 */
	private static final int MEDIATION_CUSTOM = 1;

	/**************************************************************************
	 ************************ default value from adlib interface **************
	 *************************************************************************/
	private String adProvider = "admob";
	private int adHeight = AD_DEFAULT_VALUE_AD_HEIGHT;
	/**
	 * When true, AdMob requests add test devices, MdotM requests get test mode "1", and A9
	 * registration turns on testing and logging.
	 */
	public boolean ad_testmode;
	/**
	 * Seconds between banner refreshes. The AdMob, Greystripe, AppLovin and A9 handlers schedule
	 * their Timer with this value times 1000, while the MdotM handler passes it to the MdotM
	 * request itself.
	 */
	public int refreshInterval = AD_DEFAULT_VALUE_REFRESH_INTERVAL;

	public static final String ADLIB_PARAM_AD_ENABLED_DEFAULT = "ad_enabled_default";
	public static final String ADLIB_PARAM_AD_TESTMODE_DEFAULT = "ad_testMode_default";
	public static final String ADLIB_PARAM_AD_HEIGHT_DEFAULT = "ad_height_default";
	public static final String ADLIB_PARAM_AD_REFRESHINTERVAL_DEFAULT = "ad_refreshinterval_default";
	public static final String ADLIB_PARAM_AD_BGCOLOR_DEFAULT = "ad_BG_default";
	public static final String ADLIB_PARAM_KEYWORDS = "ad_keywords";
	public static final String ADLIB_PARAM_PROVIDER_DEFAULT = "provider_default";
	public static final String ADLIB_PARAM_ENABLE_FLURRY_EVENTS = "ENABLE_FLURRY_EVENTS";
	public static final String ADLIB_PARAM_ADWHIRL_KEY_DEFAULT = "adWhirlKey_default";

	public static final String ADLIB_PARAM_DIRECT_TAP_ENABLED_DEFAULT = "direct_tap_enabled_default";
	public static final String ADLIB_PARAM_DIRECT_TAP_ID_DEFAULT = "direct_tap_ID_default";
	public static final String ADLIB_PARAM_DIRECT_TAP_PERCENTAGE_DEFAULT = "direct_tap_percentage_default";

	public static final String ADLIB_PARAM_GREYSTRIPE_APP_ID = "greystripe_app_id";
	public static final String ADLIB_PARAM_CHARTBOOST_APP_ID = "chartboost_app_id";
	public static final String ADLIB_PARAM_CHARTBOOST_APP_SIGNATURE = "chartboost_app_signature";
	public static final String ADLIB_PARAM_A9_APP_ID = "a9_app_id";

	public static final String ADLIB_PARAM_CUSTOM_PARTNER_ADS = "customPartnerAds";
	public static final String ADLIB_PARAM_SUPPORTED_CUSTOM_PARTNERS = "supported_partners";
	public static final String ADLIB_PARAM_CUSTOM_PARTNER_ADS_URL = "adFetchUrl";
	public static final String ADLIB_PARAM_CUSTOM_PARTNER_ADS_CC_CHECK = "countryCheck";
	public static final String ADLIB_PARAM_CUSTOM_PARTNER_ADS_CC_ENABLED = "enabled";
	public static final String ADLIB_PARAM_CUSTOM_PARTNER_ADS_CC_CHECK_TYPE = "countryCheckType";
	public static final String ADLIB_PARAM_CUSTOM_PARTNER_ADS_COUNTRY_LIST = "countryList";
	public static final String ADLIB_PARAM_CUSTOM_PARTNER_ADS_CACHE_DURATION = "cacheDuration";
	
	public static final String ADLIB_PARAM_PLAYHAVEN_TOKEN = "token";
	public static final String ADLIB_PARAM_PLAYHAVEN_SECRET = "secret";

	public static final String ADLIB_PARAM_HOUSE_INTADS_APPID_DEFAULT = "otherapps_appid";
	public static final String ADLIB_PARAM_HOUSE_INTADS_VERSION_DEFAULT = "otherapps_version";
	public static final String ADLIB_PARAM_HOUSE_INTADS_PLATFROM_DEFAULT = "otherapps_platform";
	public static final String ADLIB_PARAM_HOUSE_INTADS_UUID_DEFAULT = "otherapps_uuid";

	public static final String ADLIB_PARAM_LAUNCH_INTERSTITIAL_FREQ_DEFAULT = "launchint_freq_defalut";
	public static final String ADLIB_PARAM_LAUNCH_INTERSTITIAL_ONOFF_DEFAULT = "launchint_on_off_default";
	public static final String ADLIB_PARAM_LAUNCH_INTERSTITIAL_URL_DEFAULT = "launchint_url_default";
	
	public static final String ADLIB_PARAM_FULL_SCREEN_BACKFILL_ORDER_KEY = "full_screen_order";
	public static final String ADLIB_PARAM_FULL_SCREEN_ENABLED = "full_screen_enabled";
	
	public static final String ADLIB_PARAM_LAUNCH_AD_BACKFILL_ORDER_KEY = "launch_screen_order";
	
	/* Params for Mediation */
	public static final String ADLIB_PARAM_ADMOB_MEDIATION_ID_BANNERS = "admob_mediation_id_banners";
	public static final String ADLIB_PARAM_ADMOB_MEDIATION_ID_LEADERBOARD = "admob_mediation_id_leaderboard";
	public static final String ADLIB_PARAM_ADMOB_MEDIATION_ID_LAUNCH_INTERSTITIAL = "admob_mediation_id_launch_interstitials";
	public static final String ADLIB_PARAM_ADMOB_MEDIATION_ID_SCREEN_TRANSITION_INTERSTITIAL = "admob_mediation_id_screen_transition_interstitials";

	/**************************************************************************
	 ********************************** core params ***************************
	 *************************************************************************/

	public String ADLIB_CFG_PARAM_EXT_ADS_CONFIG = "ext_ads_config";
	public String ADLIB_CFG_PARAM_AD_ENABLED = "ad_enabled";
	public String ADLIB_CFG_PARAM_DIRECT_TAP = "direct_tap";
	public String ADLIB_CFG_PARAM_DIRECT_TAP_ENABLED = "enabled";
	public String ADLIB_CFG_PARAM_DIRECT_TAP_PERCENTAGE = "percentage";
	public String ADLIB_CFG_PARAM_DIRECT_TAP_ID = "id";
	public String ADLIB_CFG_PARAM_PROVIDER = "provider";
	public String ADLIB_CFG_PARAM_AD_TESTMODE = "ad_testmode";
	public String ADLIB_CFG_PARAM_AD_BGCOLOR = "ad_bgcolor";
	public String ADLIB_CFG_PARAM_AD_HEIGHT = "ad_height";
	public String ADLIB_CFG_PARAM_AD_REFRESH_INTERVAL = "ad_refresh_interval";
	public final String ADLIB_CFG_PARAM_KEY = "key";
	public final String ADLIB_CFG_MDOTM_BANNERKEY = "aid";
	public final String ADLIB_CFG_MDOTM_INTERSTITIALKEY = "interstitialkey";
	public final String ADLIB_CFG_GREYSTRIPE_KEY = "greyid"; 
	public final String ADLIB_CFG_CHARTBOOST_APP_ID  = "chartboost_app_id";
	public final String ADLIB_CFG_CHARTBOOST_APP_SIGNATURE = "chartboost_app_signature";
	public final String ADLIB_CFG_BELUGABOOST_APP_ID  = "belugaboost_app_id";
	public final String ADLIB_CFG_BELUGABOOST_PUB_ID = "belugaboost_pub_id";
	public final String ADLIB_CFG_MATOMY_ZONE_ID = "matomy_zone_id";
	public final String ADLIB_CFG_MATOMY_SITE_ID = "matomy_site_id";
	public final String ADLIB_CFG_A9_APP_ID = "a9_app_id";

	public final static String ADLIB_CFG_ADMOB_PUB_ID  = "id";
	public final static String ADLIB_CFG_ADMOB_INTERSTITIALS_PUB_ID = "interstitialsId";

	public static String ADLIB_CFG_TREMOR_PUB_ID ="tremorid";

	public final static String ADLIB_CFG_CUSTOM_PARTNER_ADS = "customPartnerAds";
	public final static String ADLIB_CFG_PLAYHAVEN_TOKEN = "token";
	public final static String ADLIB_CFG_PLAYHAVEN_SECRET = "secret";

	/* Supported ad providers */
	public final static String ADLIB_CFG_PROVIDER_A9 = "a9";
	public final static String ADLIB_CFG_PROVIDER_ADMOB = "admob";
	public final static String ADLIB_CFG_PROVIDER_ADMOB_MEDIATION = "admob_mediation";
	public final static String ADLIB_CFG_PROVIDER_ADWHIRL = "adwhirl";
	public final static String ADLIB_CFG_PROVIDER_APPLOVIN = "applovin";
	public final static String ADLIB_CFG_PROVIDER_BELUGABOOST = "belugaboost";
	public final static String ADLIB_CFG_PROVIDER_CHARTBOOST = "chartboost";
	public final static String ADLIB_CFG_PROVIDER_GREYSTRIPE = "greystripe";
	public final static String ADLIB_CFG_PROVIDER_HEYZAP = "heyzap";
	public final static String ADLIB_CFG_PROVIDER_HOUSEADS_INTERSTITIAL = "houseInt";
	public final static String ADLIB_CFG_PROVIDER_MATOMY = "matomy";
	public final static String ADLIB_CFG_PROVIDER_MDOTM = "mdotm";
	public final static String ADLIB_CFG_PROVIDER_MOBFOX = "mobfox";
	public final static String ADLIB_CFG_PROVIDER_PLAYHAVEN = "playhaven";
	public final static String ADLIB_CFG_PROVIDER_TREMOR = "tremor";
	
	public final String ADLIB_CFG_LAUNCH_INTERSTITIAL_SECTION = "launch_interstitial_ads";
	public final String ADLIB_CFG_LAUNCH_INTERSTITIAL_ENABLED = "enabled";
	public final String ADLIB_CFG_LAUNCH_INTERSTITIAL_FREQ = "frequency";
	public final String ADLIB_CFG_LAUNCH_INTERSTITIAL_ORDER = "order";
	public final String ADLIB_CFG_LAUNCH_INTERSTITIAL_URL = "houseAdsUrl";
	
	
	public final String ADLIB_CFG_INTERSTITIAL_SECTION = "interstitial_ads";
	public final String ADLIB_CFG_INTERSTITIAL_ENABLED = "full_screen_enabled";
	public final String ADLIB_CFG_INTERSTITIAL_ORDER = "full_screen_order";
	public final String ADLIB_CFG_INTERSTITIAL_URL = "houseAdsUrl";
	
	/**
	 * bLaunchIntEnabled gates launch interstitials in getInterstitialAds. Together with
	 * bTransitionIntEnabled, it decides which network keys setAdDefaultValues and loadConfigParams
	 * read.
	 */
	public boolean bLaunchIntEnabled = false;
	public int launchIntFrequency = 5;
	public String houseAdsUrl = "http://house-ads.example/htmlAd";

	/**************************************************************************
	 ***************************************** globals ************************
	 *************************************************************************/

	public Boolean ENABLE_FLURRY_EVENTS = true;
	/**
	 * Shared keyword set for every AdMob request. This class only adds to it, so tokens from
	 * successive init calls accumulate. LinkedHashSet drops duplicates and keeps first-seen order.
	 */
	public static final Set<String> adMobKeywords = new LinkedHashSet<String>();
	/**
	 * Created on the first getInstance call and kept for the life of the process, so every caller
	 * shares the same counters and config.
	 */
	private static AdLibrary adLibInstance = null;
	public static String admobInterstitialsPubId;
	ActivityOtherApps otherAppsInstance; 
	public static String flurryId = null;
	
	private boolean adsEnabled = true;
	private String adwhirl_key;
	public static String mdotmbanner_key;
	public static String mdotminterstitial_key;
	public static String greystripeKey;
	private boolean directTapEnabled = false;
	private int directTapPercentage = 20;
	private static String directTapID;

	public static String chartBoostAppId = "";
	public static String chartBoostAppSignature = "";
	private String playHavenToken = "";
	private String playHavenSecret = "";

	/* Matomy */
	private String matomyZoneId = "";
	private String matomySiteId = "";

	public static String a9AppId = "";
	public static String tremorAppId = "";

	/**
	 * Set by lowMemoryReported; no method of this class clears it.
	 */
	public static boolean bLowMemoryReported = false;
	/**
	 * Copied from getBannerAds' argument just before a network handler runs, because the handlers
	 * pick tablet sizes from this field. The DirectTap branch reads only the argument and leaves
	 * the field unchanged.
	 */
	public static boolean customizeTablet = false; // check if special ads is required for tablets.
	
	/**
	 * Background color applied to AdMob banner views. It comes from the ad_BG_default param and
	 * stays transparent otherwise.
	 */
	private int adBG = Color.TRANSPARENT;

	/**
	 * launchIntOrder and launchIntWeights hold the launch networks and weights parsed from
	 * "name:weight" strings. launchIntWeightsPartition holds running sums and totalWeightLaunchAds
	 * the total. For example, "admob:60" and "houseInt:40" give partitions 60, 100 and a total of
	 * 100.
	 */
	public static String[] launchIntOrder;
	public int[] launchIntWeights;
	public static int totalWeightLaunchAds = 0;
	
	/**
	 * Gates screen-transition interstitials. The full_screen_enabled param sets it first, and then
	 * the config's interstitial section overrides it.
	 */
	public boolean bTransitionIntEnabled = false;
	
	/**
	 * Screen-transition counterpart of launchIntOrder: network names, their weights, and, in
	 * fullScreenWeightsPartition, running sums whose last entry equals totalWeight.
	 */
	public String[] fullScreenBackFillOrder;
	public int[] fullScreenWeights;

	/**
	 * Sum of fullScreenWeights. getInterstitialAds draws randomWeight from 0 to totalWeight-1.
	 * Random.nextInt throws IllegalArgumentException when the sum is 0, and the catch in
	 * getInterstitialAds logs it.
	 */
	public int totalWeight = 0;
	/**
	 * @brief Index of the full screen ad provider currently tried.
	 */
	public int currentFullScreenPosition = 0;
	/**
	 * @brief Number of providers tried for the current interstitial request.
	 */
	public int interstialTrial = 0;
	/**
	 * @brief Ad provider (ad network) currently used for full screen ads
	 */
	public String fullScreenAdProvider = "";
	public int position = 0;
	
	public String adKeywords = DEFAULT_VALUE_KEYWORDS;
	
	/**
	 * @brief Values needed to calculate interval time
	 */
	private Calendar cal = Calendar.getInstance();
	/**
	 * Start of the current screen-transition interval in epoch ms. It is set by init and reset
	 * each time the interval check passes, which happens before any ad has loaded.
	 */
	private long initialTime = 0;
	/**
	 * Seconds the next screen-transition request must wait. It starts at initialInterval and
	 * becomes interstitialAdsIntervalLater after the first ad shown or on a new session.
	 * applyDeltaInterval then grows it by deltaInterstitial while the result stays below
	 * maxIntervalInterstitial.
	 */
	private int interstitialAdsInterval = AD_DEFAULT_VALUE_INITIAL_INTERVAL;
	private int interstitialAdsIntervalLater = 180;
	
	private int initialInterval = AD_DEFAULT_VALUE_INITIAL_INTERVAL;
	/**
	 * Session length in ms; 7200000 ms is 7200 s. A screen-transition request that arrives later
	 * than this after initTimeStamp starts a new session.
	 */
	private long thresholdForSessionMillis = 7200000;
	/**
	 * Most screen-transition ads shown per session. It takes frequencyCapNormal and
	 * frequencyCapLow in alternate sessions, and a cap of 0 blocks every such ad for that session.
	 */
	private int currentFrequencyCap = 3;
	private int frequencyCapNormal = 3;
	private int frequencyCapLow = 0;
	
	private int deltaInterstitial = 30;
	private int maxIntervalInterstitial = 300;
	/**
	 * Counts screen-transition interstitials shown in the current session. It is compared with
	 * currentFrequencyCap and reset to 0 by init and at each session rollover.
	 */
	private int numOfInterstitialsShowedInASession = 0;
	
	/**
	 * Launch skip rule: launch numbers below initialSkipCounter are skipped, then one launch in
	 * every skipStep+1 is shown. With 1 and 1, launch 0 is skipped, 1 shown, 2 skipped and 3
	 * shown.
	 */
	private int initialSkipCounter = 1;
	private int skipStep = 0;
	
	/**
	 * The same skip rule for screen transitions, applied to the persisted session count instead of
	 * a launch number.
	 */
	private int skipStepScreenTransition = 0;
	private int initialSkipCounterScreenTransition = 1;
	/**
	 * Holds the count read from prefs before the stored value was incremented, so the first
	 * session ever is 0.
	 */
	private int sessionCount = 0;
	/**
	 * Start of the current session in epoch ms, compared with thresholdForSessionMillis on each
	 * screen-transition request.
	 */
	private long initTimeStamp;
	/**
	 * Private preferences file named after TAG. It holds sessionCount, launchNumber and the
	 * frequency-cap toggle. The single prefsEditor is reused for every write, and each change is
	 * committed straight away.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String strSPayUserId = "";
	/**
	 * Filled from LocationUtils during the first init while still empty. It drives the
	 * custom-partner country check and is appended to customPartnersAdUrl as the cc parameter.
	 */
	public String countryCodeForApp = ""; 
	
	/**
	 * @brief Container for list of excluded placement IDs
	 */
	private ArrayList<String> excludedPlacementIds;
	
	/**
	 * Placement id of the latest request that passed the exclusion check.
	 */
	public String placementIdForCurrentRequest;
	
	/**
	 * Set only when the first init finishes without an exception. While it is false, getBannerAds
	 * returns null and getInterstitialAds ignores requests.
	 */
	private boolean m_bInitialized = false;	
	/**
	 * Indices of the networks still to try for the current request. getInterstitialAds rebuilds
	 * them as 0..n-1 for every request, and rollOverInterstial removes each index as its network
	 * fails.
	 */
	private ArrayList<Integer> providersListLaunchAds = new ArrayList<Integer>();
	private ArrayList<Integer> providersListScreenTransAds = new ArrayList<Integer>();
	/**
	 * Running weight sums. init creates these lists before setAdDefaultValues, because that method
	 * calls clear on them first.
	 */
	public ArrayList<Integer> fullScreenWeightsPartition;
	public ArrayList<Integer> launchIntWeightsPartition;
	
	/*
	 * Mediation Params
	 */
	private int mediationTypeLaunchInterstitials = MEDIATION_ADMOB;
	/**
	 * Both types stay AdMob mediation until the config's mediation_type reads "custom".
	 */
	private int mediationTypeScreenTransition = MEDIATION_ADMOB;
	
	/*
	 * Mediation params related to adMob banner ads.
	 */
	private String admobBannerMediationId;
	/**
	 * AdMob mediation banner ids read from the admob_mediation config section.
	 * adMobFullBannerMediationId stays null when the full-banner entry is absent, and
	 * handleAdMobMediationBanners then requests a normal banner instead.
	 */
	private String admobLeaderboardMediationId;
	private String adMobFullBannerMediationId; 

	/*
	 * Mediation params related to adMob Interstitials - Admob waterfall mediation.
	 */
	private String admobLaunchInterstitialMediationId;
	/**
	 * AdMob interstitial ids, read when either interstitial type is enabled.
	 * loadInterstitialViaAdMob picks one by adType.
	 */
	private String admobScreenTransitionMediationId;

	/**
	 * Network adapter for the attempt in progress. loadInterstitial replaces it on each try, and
	 * the InterstitialRequest callbacks show, compare or destroy it.
	 */
	private ApInterstitialHandler interstitialsHandler = null;
	
	/**
	 * Last AdMob interstitial built by loadInterstitialViaAdMob; its listener shows it as soon as
	 * it loads.
	 */
	private InterstitialAd adMobInterstitialView;

	public final String PARTNER_ADS_URL = "http://partner-ads.example/partnerads";
	private AppLovinSdk appLovinSdk;

	private AdLayout a9AdView;
	private String customPartnersSupported;
	private ArrayList<String> customPartnersSupportedList;
	public String customPartnersAdUrl; 
	public String customPartnersCountryCheck;
	public String customPartnerAdsCCEnabled;
	/**
	 * Maps a partner name to a two-entry list: the check type ("inclusion" or "exclusion"), then a
	 * comma-separated string of country codes. isCountrySupportedForCustomAds reads it.
	 */
	public HashMap<String, ArrayList<String>> customPartnerDetailsMap = new HashMap<String, ArrayList<String>>();
	/**
	 * True when custom partner ads may show for countryCodeForApp. The country check sets it, and
	 * so does a countryCheck enabled value other than "yes".
	 */
	public boolean shouldDisplayCustomPartnerAd = false;
	private String admobPubId;
	/**
	 * Config string passed to init. getInterstitialAds requests nothing while it is null or empty.
	 */
	private String response;

	/**************************************************************************
	 ****************************** implementation code ***********************
	 *************************************************************************/

	private AdLibrary(){

	}

	/**
	 * Lazily creates the shared instance. Fields keep their values across calls, so later init
	 * calls start from the state the earlier ones left.
	 */
	@SuppressWarnings("deprecation")
	public static AdLibrary getInstance()
	{
		if (adLibInstance == null)
		{
			adLibInstance = new AdLibrary();
		}
		return adLibInstance;
	}

	/**
	 * Created once by handleA9BannerAds and reused for later A9 banners. The A9 refresh task is
	 * given this handler, so reloads run on the thread whose looper it was built on.
	 */
	private Handler handlerA9Refresh;
	
	/**
	 * Returns whether the instance is initialized after the call. Every call resets the interval
	 * and session timers, bumps the stored session count and toggles the frequency cap. Only the
	 * first successful call builds the lists and reads the default params.
	 */
	public boolean init(Activity mContext_, HashMap<String, Object> configDefaultParams ,String response_,String flurryId,int buildForX) 
	{
		Log.d("adlib", "initializing ad library");
		ZenrarelLogger.d(TAG, "AdLib init() called");
		ZenrarelLogger.d(TAG, "m_bInitialized = " + m_bInitialized);
		// The screen-transition interval counts from here, and the session restarts with no
		// interstitials shown.
		initialTime = Calendar.getInstance().getTimeInMillis();
		ZenrarelLogger.d(TAG, "initialTime set to = " + initialTime/1000);
		interstitialAdsInterval = initialInterval;
		initTimeStamp = System.currentTimeMillis();
		numOfInterstitialsShowedInASession = 0;
		prefs = mContext_.getSharedPreferences(
				TAG, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Stores sessionCount+1 but keeps the old value in the field. For example, a stored 4
		// leaves the field at 4 and the store at 5.
		sessionCount = prefs.getInt("sessionCount", 0);
		prefsEditor.putInt("sessionCount", sessionCount+1);
		prefsEditor.commit();

		// adProvider here still holds the value from the previous init, or "admob" on the first
		// call, because params and config are read further down.
		if(adProvider.equalsIgnoreCase("applovin") || adProvider.equalsIgnoreCase("admob_mediation")){
			try{
				AppLovinSdk.initializeSdk(mContext_);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		
		
		// First-time path: build the shared lists, resolve the country, then read params and
		// config.
		if(m_bInitialized == false)
		{
			ZenrarelLogger.d(TAG,"AdLibrary Initializing");
			try
			{ 
				this.buildForX = buildForX;
				AdLibrary.flurryId = flurryId;
				
				// initialize the lists used for the interstitial weights and excluded placements.
				excludedPlacementIds = new ArrayList<String>();
				// These lists, and excludedPlacementIds, must exist before setAdDefaultValues,
				// which calls clear on them. A null list there throws and ends that method early
				// in its catch.
				fullScreenWeightsPartition = new ArrayList<Integer>();
				launchIntWeightsPartition = new ArrayList<Integer>();
				fullScreenWeightsPartition.clear();
				launchIntWeightsPartition.clear();
				
				// The location lookup runs only while no country code is set, and before the
				// params are read, so the custom-partner country check can use it.
				if("".equalsIgnoreCase(countryCodeForApp))
				{
					String countryCodeNetwork = null;
					countryCodeNetwork = LocationUtils.getLocation(mContext_);
					ZenrarelLogger.d(TAG, "Country Code From Location Manager::"+countryCodeNetwork);
					countryCodeForApp = countryCodeNetwork;
				}

				response = response_;
				// Defaults first, then the config string overrides them. If that parse fails,
				// loadConfigParams reapplies the defaults.
				setAdDefaultValues(configDefaultParams);
				readConfig(configDefaultParams, response_);

				// DirectTap is started once, with the id and flag that the config may just have
				// set.
				if(directTapEnabled){					
					new DirectTap.Starter(mContext_, directTapID).setIconPosition(Gravity.BOTTOM).setTestMode(false).start();
					Log.d("DirectTap", "Direct Tap initialized");
				}

				// Builds the query for the house-ads and partner URLs from four default params. A
				// key absent from the map appears as the text "null" through string concatenation.
				String appSpecificInfo = "?appid=" + (String)configDefaultParams.get(ADLIB_PARAM_HOUSE_INTADS_APPID_DEFAULT)
						+ "&version=" + (String)configDefaultParams.get(ADLIB_PARAM_HOUSE_INTADS_VERSION_DEFAULT)
						+ "&platform=" + (String)configDefaultParams.get(ADLIB_PARAM_HOUSE_INTADS_PLATFROM_DEFAULT)
						+ "&uuid=" + (String)configDefaultParams.get(ADLIB_PARAM_HOUSE_INTADS_UUID_DEFAULT);
				
				
				ZenrarelLogger.d(TAG, "House Ads URL:"+appSpecificInfo);
				// Appended to the URLs that the params or config just set.
				houseAdsUrl+=appSpecificInfo;
				customPartnersAdUrl +=appSpecificInfo + "&cc=" + countryCodeForApp;
				// Reached only when nothing above threw. An exception leaves the flag false, so
				// the next init runs this branch again.
				m_bInitialized = true;
			}
			catch(Exception e)
			{
				ZenrarelLogger.e(TAG,"Error while initializing AdLibrary");
				e.printStackTrace();
			}
		}
		else
		{
			// Already initialized: only the config string is re-read, so the default params are
			// not reapplied unless that parse fails.
			readConfig(configDefaultParams,response_);

			String appSpecificInfo = "?appid=" + (String)configDefaultParams.get(ADLIB_PARAM_HOUSE_INTADS_APPID_DEFAULT)
					+ "&version=" + (String)configDefaultParams.get(ADLIB_PARAM_HOUSE_INTADS_VERSION_DEFAULT)
					+ "&platform=" + (String)configDefaultParams.get(ADLIB_PARAM_HOUSE_INTADS_PLATFROM_DEFAULT)
					+ "&uuid=" + (String)configDefaultParams.get(ADLIB_PARAM_HOUSE_INTADS_UUID_DEFAULT);
			
			ZenrarelLogger.d(TAG, "House Ads URL:"+appSpecificInfo);
			houseAdsUrl+=appSpecificInfo;
			customPartnersAdUrl +=appSpecificInfo + "&cc=" + countryCodeForApp;
		}
		
		try
		{
			// Alternates the cap on each init. A stored 0 uses frequencyCapNormal and stores 1,
			// and a stored 1 uses frequencyCapLow and stores 0. Any other stored value leaves the
			// cap and the store unchanged.
			if(prefs.getInt(PREFS_FREQ_CAP_RANGE, 0) == 0)
			{
				currentFrequencyCap = frequencyCapNormal;
				prefsEditor.putInt(PREFS_FREQ_CAP_RANGE, FREQ_CAP_LOW);
			}
			else if(prefs.getInt(PREFS_FREQ_CAP_RANGE, 0) == FREQ_CAP_LOW)
			{
				currentFrequencyCap = frequencyCapLow;
				prefsEditor.putInt(PREFS_FREQ_CAP_RANGE, FREQ_CAP_NORMAL);
			}
			prefsEditor.commit();
		}
		catch(Exception e)
		{
			ZenrarelLogger.e(TAG, "Exception while alternating the freq cap in the init call." + e.getMessage());
			e.printStackTrace();
		}
		return m_bInitialized;
	}

	/**
	 * Applies the config string only when it is non-empty and the caller has not set
	 * overide_config_use_code to true. A failed parse is only logged here, since loadConfigParams
	 * has already reapplied the defaults.
	 */
	private void readConfig(HashMap<String, Object> configDefaultParams, String response_ ) {

		if(!response_.equals(""))
		{
			ZenrarelLogger.d(TAG,"getAd() - checking for config overide param from application config");
			boolean bOverideConfig = false;

			if(configDefaultParams.containsKey(ADLIB_PARAM_CONFIG_OVERIDE_ENABLED))
			{
				// The override value must be a Boolean; any other type throws ClassCastException
				// to init's caller.
				bOverideConfig = ((Boolean)configDefaultParams.get(ADLIB_PARAM_CONFIG_OVERIDE_ENABLED)).booleanValue();
			}

			if(!bOverideConfig)
			{
				ZenrarelLogger.d(TAG,"######## GOING TO LOAD APPLICATION CONFIG FILE ########");

				if(!loadConfigParams(configDefaultParams, response_))
				{
					ZenrarelLogger.e(TAG,"getAd - loadConfigParams() failed. Continuing with default values");
				}
			}
			else
			{
				ZenrarelLogger.w(TAG,"######## APPLICATION CONFIG FILE OVERIDE HAS BEEN ENABLED VIA CODE ########");
			}
		}
		else
		{
			ZenrarelLogger.w(TAG,"######## CONFIG FILE STRING IS NULL. CHECK!!! ########");
		}
	}

	/**
	 * Returns null before init. Otherwise it returns a LinearLayout that is also kept in adHolder,
	 * so the network handlers can fill it. Any exception yields an empty transparent holder.
	 */
	public View getBannerAds(Activity mContext_,boolean customizeTablet) {

		LinearLayout ll = null;

		if(!m_bInitialized)
		{
			ZenrarelLogger.w(TAG,"AdLibrary not initialized. Call init method first");
			return ll;
		}
		// The banner shown before stops refreshing; the new one starts its own timer.
		if(adRefreshTimer != null)
			adRefreshTimer.cancel();
		try {

			// DirectTap takes the slot with probability directTapPercentage out of 100. With 20,
			// values 0 to 19 of nextInt(100) pick the icon, and 20 to 99 go to the banner
			// networks.
			Random rn = new Random(); 
			int rnd = rn.nextInt(100);
			Log.d("DirectTap", "DirectTap enabled = " + directTapEnabled);
			Log.d("DirectTap", "rnd  = " + rnd);
			Log.d("DirectTap", "DirectTapPercentage = " + directTapPercentage);
			Log.d("DirectTap", "DirectTapID = " + directTapID);
			if(rnd<directTapPercentage && directTapEnabled  ){
				int adHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,adHeight,mContext_.getResources().getDisplayMetrics());
				DisplayMetrics metrics = new DisplayMetrics();
				Display display = mContext_.getWindowManager().getDefaultDisplay();
				float displayWidth;
				Point point = new Point();
				try {
					// getRealSize exists only on newer API levels. Older devices throw
					// NoSuchMethodError and fall back to getWidth. The width is in pixels, and the
					// 600 test below compares it.
					display.getRealSize(point);
					displayWidth = point.x;
				} catch (NoSuchMethodError e) {
					displayWidth = display.getWidth();
				}
				Log.d("density", "density = " + displayWidth);
				try {
					
					// The DirectTap holder is returned as soon as one icon is added. When ads are
					// disabled, the holder is made invisible and falls through to the final
					// return.
					adHolder = new LinearLayout(mContext_);
					adHolder.setGravity(Gravity.CENTER_HORIZONTAL);
					adHolder.setBackgroundColor(Color.TRANSPARENT);

					if (!adsEnabled) {
						adHolder.setVisibility(View.INVISIBLE);
					} else {
						// Icon size 70 on tablets, 52 when the pixel width is at least 600, and 50
						// otherwise; each layout holds icon number 6, centered.
						if(customizeTablet){
							Log.d("Device", "Tablets");
							DirectTapIcon iconTablets = new DirectTap.Icon(mContext_).setIconNumber(6).setIconSize(70).setIconPosition(Gravity.CENTER).setIconOrientation(0).build();
							adHolder.addView(iconTablets);
							return adHolder;
						}else{
							if(displayWidth >= 600){
								Log.d("Device", "Hdpi & Xhdpi");
								DirectTapIcon iconHdpi = new DirectTap.Icon(mContext_).setIconNumber(6).setIconSize(52).setIconPosition(Gravity.CENTER).setIconOrientation(0).build();
								adHolder.addView(iconHdpi);
								return adHolder;
							}else{
								Log.d("Device", "Ldpi");
								DirectTapIcon iconLdpi = new DirectTap.Icon(mContext_).setIconNumber(6).setIconSize(50).setIconPosition(Gravity.CENTER).setIconOrientation(0).build();
								adHolder.addView(iconLdpi);
								return adHolder;
							}
						}

					}
				} catch (Exception e) {
					ZenrarelLogger.e(TAG, "Exception in AdLibrary.getAd ["
							+ e.getMessage() + "]");
					adHolder = new LinearLayout(mContext_);
					adHolder.setGravity(Gravity.CENTER_HORIZONTAL);
					adHolder.setBackgroundColor(Color.TRANSPARENT);
					return adHolder;
				}
			}else{
				// Stored before dispatch because the network handlers read the static field, not
				// this argument.
				AdLibrary.customizeTablet = customizeTablet;
				// Pixel height handed to every handler. Only the MdotM and Greystripe handlers use
				// it, as their view height.
				int adHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,adHeight,mContext_.getResources().getDisplayMetrics());
				adHolder = new LinearLayout(mContext_);
				adHolder.setGravity(Gravity.CENTER_HORIZONTAL);
				adHolder.setBackgroundColor(Color.TRANSPARENT);
				if (!adsEnabled) {
					adHolder.setVisibility(View.INVISIBLE);
				} else {
					// Counted only when ads are enabled and a network handler is about to run.
					++numBannersCalled;
					ZenrarelLogger.d(TEST_TAG,"Num of Banners called ++ !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"+numBannersCalled);
					ZenrarelLogger.d(TAG, "Adprovider = " + adProvider);
					// Only "admob" is matched case-sensitively, but any other spelling falls into
					// the final branch, which also calls the AdMob handler.
					if (adProvider.equals("admob")) {
						handleAdmobBannerAds(mContext_, adHeightPx);
					}else if(adProvider.equalsIgnoreCase("admob_mediation")){
						ZenrarelLogger.d(TAG, "AdProvider is set to AdMob Mediation.");
						try{
							handleAdMobMediationBanners(mContext_, adHeightPx);
						}catch(Exception e){
							ZenrarelLogger.e(TAG, "Exception when handling admob mediation.");
						}
						
					} else if (adProvider.equalsIgnoreCase("greystripe")) {
						ZenrarelLogger.d("Greystripe ad provider","Requesting Greystripe params");
						handleGreystripeBannerAds(mContext_, adHeightPx);
					} else if (adProvider.equalsIgnoreCase("mdotm")) {
						handleMdotmBannerAds(mContext_, adHeightPx);
					} else if (adProvider.equalsIgnoreCase("applovin")) {
						handleAppLovinBannerAds(mContext_, adHeightPx);
					} else if (adProvider.equalsIgnoreCase("matomy")) {
						handleMatomyBannerAds(mContext_, adHeightPx);
					} else if (adProvider.equalsIgnoreCase("a9")) {
						handleA9BannerAds(mContext_, adHeightPx);
					}
					else
					 {
						// Unknown names, including adwhirl and mobfox, get an AdMob banner with
						// admobPubId.
						ZenrarelLogger.d(TAG, "AdProvider not supported. Calling AdMob");
						handleAdmobBannerAds(mContext_, adHeightPx);
					}
				}
			}
		} catch (Exception e) {
			ZenrarelLogger.e(TAG, "Exception in AdLibrary.getAd ["
					+ e.getMessage() + "]");
			adHolder = new LinearLayout(mContext_);
			adHolder.setGravity(Gravity.CENTER_HORIZONTAL);
			adHolder.setBackgroundColor(Color.TRANSPARENT);
			return adHolder;
		}
		return adHolder;
	}
	
	/**
	 * @brief Method called by developer to attempt to show an interstitial ad. 
	 * @param mContext_
	 * @param adType
	 */

	public void getInterstitialAds(Activity mContext_,int adType){
		// "blank" is non-empty, so the request goes through the normal checks; the warning is
		// logged after it returns.
		getInterstitialAds(mContext_,adType,"blank");		
		ZenrarelLogger.w(TAG, "PLACEMENT ID IS BLANK. PLEASE CHECK");
	}

	/**
	 * @brief Requests an interstitial ad for the given placement.
	 */

	public void getInterstitialAds(Activity mContext_, int adType, String placementId) {

		// Not initialized: the request is only logged, and no counter changes.
		if(!m_bInitialized)
		{
			ZenrarelLogger.w(TAG,"AdLibrary not initialized. Call init method first");
		}
		else
		{
			// An empty placement id is ignored before any counters change.
			if(placementId.length()>0){
				
				//Check if the current placementID is excluded from showing interstitials
				for (String iter : excludedPlacementIds) {

					ZenrarelLogger.e(TAG, "excluded placement id = " + iter);
					ZenrarelLogger.e(TAG, "current placement id = " + placementId);
					// Case-insensitive match. Any match drops the request before the launch or
					// session counters are touched.
					if(iter.equalsIgnoreCase(placementId))
					{
						ZenrarelLogger.e(TAG,"The placement id for this request is in the excluded list. Ignoring the request.");
						return;
					}
				} 
				ZenrarelLogger.d(TAG, "Placement id is NOT excluded. Ok to proceed.");

				// Recorded only after the exclusion check, so it names the latest accepted
				// request.
				placementIdForCurrentRequest = placementId;
				ZenrarelLogger.w(TAG, "PlacementId = " + "************"+placementId+"************");
				
				if(adType==LAUNCH_INTERSTIAL)
				{
					/**
					 * Launch Interstitials.
					 * Every nth launch shows the interstitial, where 'n' is specified in the config file.  
					 */
					int launchNumber = prefs.getInt("launchNumber", 0);

					ZenrarelLogger.d(TAG, "Launch Number:"+launchNumber);
					ZenrarelLogger.d(TAG, "Skip counter:"+initialSkipCounter);
					ZenrarelLogger.d(TAG, "Skip Step:"+skipStep);
					// launchNumber persists across app runs. It is incremented on every launch
					// request that reaches here, shown or skipped, and before bLaunchIntEnabled is
					// checked further down.
					if(launchNumber < initialSkipCounter)
					{
						ZenrarelLogger.i(TAG, "Launch Number < Initial Skip Counter. Skipping.");
						prefsEditor.putInt("launchNumber", ++launchNumber);
						prefsEditor.commit();
						return;
					}
					ZenrarelLogger.d(TAG, "Launch Number >= Initial Skip Counter. Ok to continue.");
					// With initialSkipCounter 2 and skipStep 1, launch number 2 gives (2-2)%2=0
					// and proceeds, 3 gives 1 and is skipped, and 4 proceeds.
					if (skipStep!=0) {
						//check if (launchcount - initialskipcounter) % (skipstep+1) is 0 then display ad.				
						if(((launchNumber - initialSkipCounter) % (skipStep + 1)) != 0)
						{
							ZenrarelLogger.e(TAG, "Skipping this request, as launchNumber % skipStep != 0."); 
							prefsEditor.putInt("launchNumber", ++launchNumber);
							prefsEditor.commit();
							return;
						}						
					}
					
					ZenrarelLogger.d(TAG, "Launch Interstitial should be shown now as per the skip step.");
					// The increment is committed before any network is asked, so a failed load
					// still uses up this launch.
					prefsEditor.putInt("launchNumber", ++launchNumber);
					prefsEditor.commit();
				}
				else if(adType==SCREEN_TRANSITION_INTERSTITIAL)
				{
					/**
					 * Screen Transition Interstitials.
					 * Every nth session shows the interstitial, where 'n' is specified in the config file.  
					 */
					ZenrarelLogger.d(TAG, "Session Count:"+sessionCount);
					ZenrarelLogger.d(TAG, "Skip counter for Screen Transition:"+initialSkipCounterScreenTransition);
					ZenrarelLogger.d(TAG, "Skip Step for Screen Transition:"+skipStepScreenTransition);
					ZenrarelLogger.d(TAG, "Checking if the current session has expired...");
					// Session rollover: a request arriving more than thresholdForSessionMillis
					// after initTimeStamp resets the shown count and restarts the session clock.
					if(System.currentTimeMillis() - initTimeStamp > thresholdForSessionMillis)
					{
						numOfInterstitialsShowedInASession = 0;
						initTimeStamp = System.currentTimeMillis();
						// A new session starts with the later interval, not initialInterval.
						interstitialAdsInterval = interstitialAdsIntervalLater;
						
						// Same alternation as in init, so each new session switches between the
						// normal and low caps.
						if(prefs.getInt(PREFS_FREQ_CAP_RANGE, 0) == 0)
						{
							currentFrequencyCap = frequencyCapNormal;
							prefsEditor.putInt(PREFS_FREQ_CAP_RANGE, FREQ_CAP_LOW);
						}
						else if(prefs.getInt(PREFS_FREQ_CAP_RANGE, 0) == FREQ_CAP_LOW)
						{
							currentFrequencyCap = frequencyCapLow;
							prefsEditor.putInt(PREFS_FREQ_CAP_RANGE, FREQ_CAP_NORMAL);
						}
						// Re-reads the stored count, which already includes init's increment, and
						// stores it plus one. The field therefore moves forward by one per
						// rollover.
						sessionCount = prefs.getInt("sessionCount", 0);
						prefsEditor.putInt("sessionCount", sessionCount+1);
						prefsEditor.commit();
						
						ZenrarelLogger.e(TAG, "NEW SESSION!");
					}
					// Unlike the launch path, no counter is stored on a skip here; sessionCount
					// changes only in init and at rollover.
					if(sessionCount < initialSkipCounterScreenTransition)
					{
						ZenrarelLogger.i(TAG, "Session Count < Initial Skip Counter. Skipping.");
						return;
					}
					ZenrarelLogger.d(TAG, "Session Count >= Initial Skip Counter. Ok to continue.");
					// With initialSkipCounterScreenTransition 1 and skipStepScreenTransition 2,
					// sessions 1, 4 and 7 may show ads, and sessions 2, 3, 5 and 6 are skipped.
					if (skipStepScreenTransition!=0) {
						//check if (sessionCount - initialskipcounter) % (skipstep+1) is 0 then display ad.				
						if(((sessionCount - initialSkipCounterScreenTransition) % (skipStepScreenTransition + 1)) != 0)
						{
							ZenrarelLogger.e(TAG, "Skipping this request, as sessionCount % skipStep != 0.");
							return;
						}						
					}
					
					ZenrarelLogger.d(TAG, "Screen Transition Interstitial should be shown now as per the skip step.");
					
					// The count rises only when an ad is actually shown. With a cap of 3, the
					// fourth request after three shows in a session is dropped here.
					if (numOfInterstitialsShowedInASession >= currentFrequencyCap) {
						ZenrarelLogger.e(TAG, "Frequency cap exceeded! Skip interstitial Ad");
						return;
					}
					
					ZenrarelLogger.d(TAG, "Frequency cap has not yet exceeded. Continuing.");
				}
				
				ZenrarelLogger.e(TAG, "=========================================================================");
				ZenrarelLogger.e(TAG, "Initial Interval:"+initialInterval);
				ZenrarelLogger.e(TAG, "Max Interval:"+maxIntervalInterstitial);
				ZenrarelLogger.e(TAG, "Delta:"+deltaInterstitial);
				ZenrarelLogger.e(TAG, "Current Interstitial Interval:"+interstitialAdsInterval);
				ZenrarelLogger.e(TAG, "Frequency Cap:"+currentFrequencyCap);
				ZenrarelLogger.e(TAG, "Num of screen transition ads shown in this session:"+numOfInterstitialsShowedInASession);
				ZenrarelLogger.e(TAG, "=========================================================================");

				try
				{
					// The index lists are rebuilt for each request so every network is available
					// again. A null order array throws here into the catch below.
					providersListLaunchAds.clear();
					providersListScreenTransAds.clear();
					
					for (int index = 0; index < fullScreenBackFillOrder.length; index++) {
						providersListScreenTransAds.add(index,index);
					}
					for (int index = 0; index < launchIntOrder.length; index++) {
						providersListLaunchAds.add(index,index);
					}
					if (response!= null && !response.equalsIgnoreCase("")) {
						
						// Both trial counters restart so the weighted pick in loadInterstitial
						// runs first for this request.
						currentFullScreenPosition = 0;
						interstialTrial = 0;
						{

							if(adType==LAUNCH_INTERSTIAL && bLaunchIntEnabled) // Launch Ads
							{
								Random rn = new Random();
								// A total launch weight of 0 makes nextInt throw, and the catch
								// below logs it.
								int randomWeight = rn.nextInt(totalWeightLaunchAds);

								// Clearing interstitialsHandler first means onFailure's
								// provider-name filter does not apply until loadInterstitial
								// assigns the new adapter.
								if(mediationTypeLaunchInterstitials == MEDIATION_CUSTOM){
									interstitialsHandler = null;
									// serve builds the callback, picks the first network by
									// randomWeight, and then starts the ten-second timeout.
									interstitialRequest = new InterstitialRequest(LAUNCH_INTERSTIAL,randomWeight,placementId);
									interstitialRequest.serve(mContext_);
								}else{
									loadInterstitialViaAdMob(mContext_,LAUNCH_INTERSTIAL);
								}								
							}
							else if(adType==SCREEN_TRANSITION_INTERSTITIAL && bTransitionIntEnabled) // Screen Transition Ads/Interstitials
							{
								ZenrarelLogger.d(TAG, " initialTime = "+ initialTime/1000);
								// initialTime is set by init, so this branch runs only if it was 0
								// from the start.
								if(initialTime==0)
								{
									cal = Calendar.getInstance();
									initialTime = cal.getTimeInMillis();
								}
								long timeDifference = Calendar.getInstance().getTimeInMillis()  - initialTime;
								ZenrarelLogger.e(TAG, "TimeDifference:" + timeDifference/1000);
								// With an interval of 120, a request 90 s after initialTime logs
								// and returns, while one at 130 s proceeds.
								if(timeDifference >= (interstitialAdsInterval * 1000))
								{
									// The clock restarts before any ad loads, so a failed load
									// still waits a full interval before the next try.
									cal = Calendar.getInstance();	
									initialTime = cal.getTimeInMillis();
									// interstialTrial was just reset to 0, so this amounts to a
									// non-null, non-empty order check.
									if(fullScreenBackFillOrder !=null && fullScreenBackFillOrder.length > 0 && interstialTrial < fullScreenBackFillOrder.length )
									{
										ZenrarelLogger.d(TAG, "totalWeightTransitionAds------->" + totalWeight);
										Random rn = new Random();
										// totalWeight 0 throws IllegalArgumentException here, and
										// the catch below logs it.
										int randomWeight = rn.nextInt(totalWeight);
										if(mediationTypeScreenTransition == MEDIATION_CUSTOM){
											interstitialsHandler = null;
											interstitialRequest = new InterstitialRequest(SCREEN_TRANSITION_INTERSTITIAL,randomWeight,placementId);
											interstitialRequest.serve(mContext_);
										}else if(mediationTypeScreenTransition == MEDIATION_ADMOB){
											loadInterstitialViaAdMob(mContext_,SCREEN_TRANSITION_INTERSTITIAL);
										}
									}
									else
									{
										Log.w(TAG,"Full Screen Backfill Order is null or there are no providers.");
									}
								}
								else
								{
									ZenrarelLogger.d(TAG, "Interval has not yet expired!");
								}

							}
						}        		
					} else {
						Log.w(TAG,"######## CONFIG FILE STRING IS NULL. CHECK!!! ########"); 
					}
					ZenrarelLogger.d(TAG,"============================================================================"); 
				}
				catch(Exception e)
				{
					ZenrarelLogger.e(TAG,"Exception in AdLibrary.getInterstitialAd ["+e.getMessage()+"]");
				}
			}else{

				ZenrarelLogger.w(TAG, "PLACEMENT ID IS BLANK. IGNORING AD REQUEST");
			}
		}
	}
	
	/**
	 * Runs on the UI thread because AdMob views are built there. The ad is shown from the listener
	 * once it loads, so the call returns before any ad appears.
	 */
	private void loadInterstitialViaAdMob(final Activity activity , final int adType){
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
 
				try{
					
					if(adType == SCREEN_TRANSITION_INTERSTITIAL){
						// adType values other than the two constants keep the previous
						// adMobInterstitialView, which is then loaded again.
						adMobInterstitialView = new InterstitialAd(activity,admobScreenTransitionMediationId);
					}else if(adType == LAUNCH_INTERSTIAL){
						adMobInterstitialView = new InterstitialAd(activity,admobLaunchInterstitialMediationId);
					}

					AdRequest adRequest=new AdRequest();
					if(ad_testmode)
					{
						adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
					}
					adRequest.setKeywords(adMobKeywords);
					adMobInterstitialView.loadAd(adRequest);

					// Only onReceiveAd does work: it shows the ad and updates the session count
					// and interval. Failures are only logged, with no rollover to other networks.
					adMobInterstitialView.setAdListener(new AdListener() {

						@Override
						public void onDismissScreen(Ad arg0) {

							ZenrarelLogger.d(TAG, "onDismissScreen");
						}

						@Override
						public void onLeaveApplication(Ad arg0) {
							ZenrarelLogger.d(TAG, "onLeaveApplication");
						}

						@Override
						public void onPresentScreen(Ad arg0) {
							ZenrarelLogger.d(TAG, "onPresentScreen of Admob");
						}

						@Override
						public void onReceiveAd(Ad arg0) {
							ZenrarelLogger.d(TAG, "Received interstitial ad via admob mediation.");
							adMobInterstitialView.show();
							
							// Only screen-transition shows count toward the frequency cap.
							if(adType == SCREEN_TRANSITION_INTERSTITIAL){
								ZenrarelLogger.e(TAG, "NUM OF INTERSTITIALS SHOWN ++");
								numOfInterstitialsShowedInASession++;
							}
							
							// This check runs for launch ads too. While the count is not 1,
							// applyDeltaInterval runs, and that only grows the interval once the
							// count exceeds 1.
							if(numOfInterstitialsShowedInASession == 1) //If first interstitial ad show, change interval to normal.
							{
								ZenrarelLogger.e(TAG, "Switching from initial interval to normal interval now!");
								interstitialAdsInterval = interstitialAdsIntervalLater;
							}
							else
							{
								applyDeltaInterval();
							}
						}

						@Override
						public void onFailedToReceiveAd(Ad arg0,AdRequest.ErrorCode errorCode) {
							ZenrarelLogger.d(TAG, "failed to receive interstitial ad from AdMob [" + errorCode + "]");

						}
					});
				}
				catch(Exception e){
					ZenrarelLogger.e(TAG, "Error while loading Admob ad. Exception is :" + e.getMessage());
				}


			}
		});

	}

	/**
	 * Loads either the Launch Interstitial or Screen Transition Interstitial based on the adType
	 * @param mContext_
	 *            A reference to the activity
	 * @param adType
	 *            1 if its for the screen transition interstitial,<br> 0 if its for the launch interstitial
	 * 
	 * @return 0 if no provider is left to try, 1 otherwise
	 */
	private int loadInterstitial(Activity mContext_, int randomWeight, int adType,String placementId) {
		// Returns 0 when no network is left and 1 otherwise. On the first try (interstialTrial 0),
		// currentFullScreenPosition is chosen by weight. Later tries take the first index still in
		// the provider list, which rollOverInterstial shrinks after each failure. The chosen
		// adapter gets the current request's callback, so its outcome arrives in
		// InterstitialRequest.
		try {
			if ((adType == LAUNCH_INTERSTIAL))
			{
				ZenrarelLogger.d(TAG, "loadInterstial - adtype is LAUNCH_INTERSTIAL");
				ZenrarelLogger.d(TAG, "providersListLaunchAds.size() = "+providersListLaunchAds.size());
				// On later tries the list head is used, and an empty list means every network has
				// failed.
				if (interstialTrial != 0) {
					if (providersListLaunchAds.size() != 0) {
						currentFullScreenPosition = providersListLaunchAds.get(0);
					} else {
						ZenrarelLogger.e(TAG,"loadInterstial - Launch full screen ads list is empty, Plz check !!!!");
						return 0;
					}


				} else if(interstialTrial == 0)
				{
					ZenrarelLogger.d(TAG, "launchIntWeightsPartition.size = "+launchIntWeightsPartition.size());
					// Weighted pick: move past each partition the random value reaches. With
					// partitions 50, 80, 100 and randomWeight 65, index 0 is passed because 65 >=
					// 50, and the loop stops at index 1 because 65 < 80.
					while (currentFullScreenPosition < launchIntOrder.length) {
						ZenrarelLogger.d(TAG, "currentFullScreenPosition = "+currentFullScreenPosition); 
						ZenrarelLogger.d(TAG, "launchIntWeightsPartition.get = "+String.valueOf(launchIntWeightsPartition.get(currentFullScreenPosition))); 
						if (randomWeight >= launchIntWeightsPartition.get(currentFullScreenPosition))
							currentFullScreenPosition++;
						else
							break;
					}
				}
				ZenrarelLogger.d(TAG, "launchIntOrder.size = "+launchIntOrder.length);
				ZenrarelLogger.d(TAG, "####currentFullScreenPosition = "+currentFullScreenPosition);
				fullScreenAdProvider = launchIntOrder[currentFullScreenPosition];
				ZenrarelLogger.d(TAG, "loadInterstial - Ad Provider ==> "+fullScreenAdProvider);
				// Ends the chain once the number of tries equals the number of networks, even if
				// the list still holds entries.
				if (interstialTrial == launchIntOrder.length) {
					ZenrarelLogger.d(TAG,"All the " + launchIntOrder.length
							+ " Interstial AdNetworks have been tried. Now returning");
					return 0;
				}

			}
			else if ((adType == SCREEN_TRANSITION_INTERSTITIAL))
			{
				
				// Same steps as the launch branch, using the screen-transition order, partitions
				// and list.
				ZenrarelLogger.d(TAG, "adtype is SCREEN_TRANSATION_INTERSTIAL");
				if (interstialTrial != 0) {
					if (providersListScreenTransAds.size() != 0) {
						currentFullScreenPosition = providersListScreenTransAds.get(0);
					} else {
						ZenrarelLogger.e(TAG,"Screen Transition full screen ads list is empty, Plz check !!!!");
						return 0;
					}
				} else if(interstialTrial == 0)
				{
					while (currentFullScreenPosition < fullScreenBackFillOrder.length) {
						if (randomWeight >= fullScreenWeightsPartition.get(currentFullScreenPosition))
							currentFullScreenPosition++;
						else
							break;
					}
				}
				fullScreenAdProvider = fullScreenBackFillOrder[currentFullScreenPosition];
				ZenrarelLogger.d(TAG, "Moving to next provider ==> "+fullScreenAdProvider);
				if (interstialTrial == fullScreenBackFillOrder.length) {
					ZenrarelLogger.d(TAG,"All the "
							+ fullScreenBackFillOrder.length
							+ " Interstial AdNetworks"
							+ "have been tried. Now returning");
					return 0;
				} 
			}
			// Counted before dispatch, so networks that roll over at once, like belugaboost and
			// matomy, still use up a try.
			++interstialTrial;
			
			// Each adapter is created fresh and reports through interstitialRequest's callback.
			// This path therefore needs interstitialRequest to be set, which the custom branch of
			// getInterstitialAds does before serve.
			if(fullScreenAdProvider.equalsIgnoreCase("admob"))
			{
				interstitialsHandler = new AdMobInterstitialHandler();
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("greystripe"))
			{
				interstitialsHandler = new CustomGreystripeInterstitialHandler();
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("tremor"))
			{
				interstitialsHandler = new CustomTremorInterstitialHandler();
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("houseInt"))
			{
				interstitialsHandler =  new HouseAdsHandler(adType);
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("chartboost"))
			{
				interstitialsHandler =  new CustomChartBoostInterstitialHandler();
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("belugaboost"))
			{
				// belugaboost and matomy request nothing; their handlers roll over immediately,
				// which recurses into this method.
				handleBelugaBoostInterstitials(mContext_,randomWeight,adType,placementId);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("applovin"))
			{
				interstitialsHandler = new CustomAppLovinInterstitialHandler();
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			/* Matomy */
			else if(fullScreenAdProvider.equalsIgnoreCase("matomy"))
			{
				handleMatomyInterstitials(mContext_,randomWeight,adType,placementId);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("mdotm"))
			{
				interstitialsHandler = new MdotMInterstitialHandler();
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("playhaven"))
			{
				interstitialsHandler = new CustomPlayHavenInterstitialHandler();
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			else if(fullScreenAdProvider.equalsIgnoreCase("heyzap"))
			{
				interstitialsHandler =  new CustomHeyzapInterstitialHandler();
				interstitialsHandler.requestForInterstitial(interstitialRequest.getCallBackHandler(), mContext_);
			}
			else
			{
				ZenrarelLogger.e(TAG, "Unrecognized ad provider "+fullScreenAdProvider+". Please check. Rolling over.");
				// An unrecognized name rolls over to the next network in the same way.
				rollOverInterstial(mContext_,randomWeight,adType, placementId);
			}
		} catch (Exception e) {
			// An exception is only logged, and the method still returns 1.
			ZenrarelLogger.e(TAG, "loadInterstial - Exception" + e.toString());
		}

		return 1;
	}

	/**
	 * Drops the failed network's index and tries the next one. Each call removes one entry, so the
	 * recursion through loadInterstitial ends once the list is empty.
	 */
	private final void rollOverInterstial(Activity mContext_,int randomWeight,int adType,String placementId) {
		try {
			
			// The boxed Integer makes remove match by value. An int argument would remove by
			// position and could drop a different network.
			if(adType == SCREEN_TRANSITION_INTERSTITIAL)
				providersListScreenTransAds.remove(new Integer(currentFullScreenPosition));
			else
				providersListLaunchAds.remove(new Integer(currentFullScreenPosition));
			
			loadInterstitial(mContext_, randomWeight, adType, placementId);

		} catch (Exception e) {
			ZenrarelLogger.e(TAG,
					"rollOverInterstial - Exception caught in Rollover: " + e.toString());
		}
	}
	
	/**
	 * Reads the caller's default params. Each key is optional except the three launchint keys at
	 * the end. Values must have the cast types (Boolean, Integer, String or String[]), and any
	 * exception skips the rest of the method while keeping the fields already read.
	 */
	private void setAdDefaultValues(HashMap<String,Object> adLibDefaultParams) {

		try
		{
			ZenrarelLogger.d(TAG, "Fetching the default values from setAdDefaultValues()");
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_AD_ENABLED_DEFAULT))
			{
				adsEnabled = (Boolean)adLibDefaultParams.get(ADLIB_PARAM_AD_ENABLED_DEFAULT);
			}
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_AD_TESTMODE_DEFAULT))
			{
				ad_testmode = (Boolean)adLibDefaultParams.get(ADLIB_PARAM_AD_TESTMODE_DEFAULT);
			}
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_AD_HEIGHT_DEFAULT))
			{
				adHeight = (Integer)adLibDefaultParams.get(ADLIB_PARAM_AD_HEIGHT_DEFAULT);
			}
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_AD_REFRESHINTERVAL_DEFAULT))
			{
				refreshInterval = (Integer)adLibDefaultParams.get(ADLIB_PARAM_AD_REFRESHINTERVAL_DEFAULT);
			}
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_AD_BGCOLOR_DEFAULT))
			{
				adBG = (Integer)adLibDefaultParams.get(ADLIB_PARAM_AD_BGCOLOR_DEFAULT);
			}

			if(adLibDefaultParams.containsKey(ADLIB_PARAM_FULL_SCREEN_ENABLED))
			{
				bTransitionIntEnabled = (Boolean)adLibDefaultParams.get(ADLIB_PARAM_FULL_SCREEN_ENABLED);
			}
			
			// Sums and partitions restart so a second call does not add to the first call's
			// totals.
			fullScreenWeightsPartition.clear();
			totalWeight = 0;
			totalWeightLaunchAds = 0;
			launchIntWeightsPartition.clear();
			
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_FULL_SCREEN_BACKFILL_ORDER_KEY)){
				
				// Each entry is "name:weight". "admob:50", "chartboost:30" and "houseInt:20" give
				// names admob, chartboost and houseInt, partitions 50, 80, 100, and totalWeight
				// 100.
				String[] intDefaultInfo = (String[])adLibDefaultParams.get(ADLIB_PARAM_FULL_SCREEN_BACKFILL_ORDER_KEY);
				fullScreenBackFillOrder = new String[intDefaultInfo.length];
				fullScreenWeights = new int[intDefaultInfo.length];
				
				ZenrarelLogger.d(TAG, "fullScreenBackFillOrder length--->"+fullScreenBackFillOrder.length);
				ZenrarelLogger.d(TAG, "fullScreenWeights length--->"+fullScreenWeights.length);
				
				for (int x = 0; x < fullScreenWeights.length; x++) {
					// An entry without ":" throws ArrayIndexOutOfBoundsException and a non-numeric
					// weight throws NumberFormatException. Either one ends this method in the
					// outer catch.
					String[] tempIntAds = intDefaultInfo[x].split(":");
					fullScreenBackFillOrder[x] = tempIntAds[0];
					fullScreenWeights[x] = Integer.parseInt(tempIntAds[1]);
					totalWeight = totalWeight + fullScreenWeights[x];
					
					if (x == 0)
						fullScreenWeightsPartition.add(fullScreenWeights[x]);
					else
						fullScreenWeightsPartition.add(fullScreenWeightsPartition.get(x - 1) + fullScreenWeights[x]);
				}
				ZenrarelLogger.d(TAG,"totalWeight in default params--->" + totalWeight);
			}
			
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_LAUNCH_AD_BACKFILL_ORDER_KEY)){
				
				// Launch entries use the same "name:weight" format. They fill the static
				// launchIntOrder and totalWeightLaunchAds, shared by every instance.
				String[] defaultInfo = (String[])adLibDefaultParams.get(ADLIB_PARAM_LAUNCH_AD_BACKFILL_ORDER_KEY);
				launchIntOrder = new String[defaultInfo.length];
				launchIntWeights = new int[defaultInfo.length];
				
				for (int x = 0; x < launchIntWeights.length; x++) {
					String[] tempLaunchAds = defaultInfo[x].split(":");
					launchIntOrder[x] = tempLaunchAds[0];
					launchIntWeights[x] = Integer.parseInt(tempLaunchAds[1]);
					totalWeightLaunchAds = totalWeightLaunchAds + launchIntWeights[x];
					
					if (x == 0)
						launchIntWeightsPartition.add(launchIntWeights[x]);
					else
						launchIntWeightsPartition.add(launchIntWeightsPartition.get(x - 1)
								+ launchIntWeights[x]);
				}
			}
			/**
			 * @brief Interstitial interval, frequency cap and skip params.
			 */
			if(adLibDefaultParams.containsKey("initial_interval")){
				// Seconds. It sets both the current interval and the value that init restores on
				// each later call.
				interstitialAdsInterval = (Integer)adLibDefaultParams.get("initial_interval");
				initialInterval = (Integer)adLibDefaultParams.get("initial_interval");
			}
			
			if(adLibDefaultParams.containsKey("frequency_cap")){
				currentFrequencyCap = (Integer)adLibDefaultParams.get("frequency_cap");
				frequencyCapNormal = currentFrequencyCap;
			}
			
			if(adLibDefaultParams.containsKey("session_threshold")){
				// Seconds converted to ms with int arithmetic before widening, so values above
				// 2147483 seconds wrap around.
				thresholdForSessionMillis = ((Integer)adLibDefaultParams.get("session_threshold")) * 1000;
			}
			
			if(adLibDefaultParams.containsKey("frequency_cap_low")){
				frequencyCapLow = (Integer)adLibDefaultParams.get("frequency_cap_low");
			}
			
			if(adLibDefaultParams.containsKey("max_interval_secs")){
				maxIntervalInterstitial = (Integer)adLibDefaultParams.get("max_interval_secs");
			}
			
			if(adLibDefaultParams.containsKey("delta_interval_secs")){
				deltaInterstitial = (Integer)adLibDefaultParams.get("delta_interval_secs");
			}
			
			if(adLibDefaultParams.containsKey("initial_skip_counter")){
				initialSkipCounter = (Integer)adLibDefaultParams.get("initial_skip_counter");
			}
			
			if(adLibDefaultParams.containsKey("skip_step")){
				skipStep = (Integer)adLibDefaultParams.get("skip_step");
			}
			
			if(adLibDefaultParams.containsKey("initial_skip_counter_screen_transition")){
				initialSkipCounterScreenTransition = (Integer)adLibDefaultParams.get("initial_skip_counter_screen_transition");
			}
			
			if(adLibDefaultParams.containsKey("skip_step_screen_transition")){
				skipStepScreenTransition = (Integer)adLibDefaultParams.get("skip_step_screen_transition");
			}

			try{
				// Cleared first so a params map without the key leaves no exclusions from an
				// earlier call.
				excludedPlacementIds.clear(); // Clear elements from previous session.
				if(adLibDefaultParams.containsKey("excluded_placement_ids"))
				{
					String excludedIds = (String)adLibDefaultParams.get("excluded_placement_ids");
					// Split on commas with no trimming, so spaces after commas become part of the
					// ids.
					String[] excludedList = excludedIds.split(",");
					for (String ex : excludedList) {
						excludedPlacementIds.add(ex);
					}
				}
			}catch(Exception e){
				ZenrarelLogger.e(TAG, "Issues in the excluded placement IDs section of the default params. Please check."
						+ e.getMessage());
				e.printStackTrace();
			}

			if(adLibDefaultParams.containsKey("interstitial_ads_interval")){
				interstitialAdsIntervalLater = (Integer)adLibDefaultParams.get("interstitial_ads_interval");
			}
			
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_PROVIDER_DEFAULT))
			{
				adProvider = (String)adLibDefaultParams.get(ADLIB_PARAM_PROVIDER_DEFAULT);
			}
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_ENABLE_FLURRY_EVENTS))
			{
				ENABLE_FLURRY_EVENTS = (Boolean)adLibDefaultParams.get(ADLIB_PARAM_ENABLE_FLURRY_EVENTS);
			}
			// The adwhirl key is read only while the provider is adwhirl.
			if(adProvider.equalsIgnoreCase("adwhirl"))
			{
				ZenrarelLogger.d(TAG, "Fetching the default values of AdWhirl");
				if(adLibDefaultParams.containsKey("adWhirlKey_default"))
				{
					adwhirl_key = (String)adLibDefaultParams.get("adWhirlKey_default");
				}
			}
			// bLaunchIntEnabled is set only at the end of this method, so this test sees the value
			// from the previous call, which is false on the first call.
			if(adProvider.equalsIgnoreCase("admob") || adProvider.equalsIgnoreCase("adwhirl") || bTransitionIntEnabled || bLaunchIntEnabled)
			{
				if(adLibDefaultParams.containsKey("id")) 
				{
					admobPubId = (String)adLibDefaultParams.get("id"); 
				}
				if(adLibDefaultParams.containsKey("interstitialsId")) 
				{
					admobInterstitialsPubId = (String)adLibDefaultParams.get("interstitialsId"); 
				}
			}
			if(adProvider.equalsIgnoreCase("mdotm") || adProvider.equalsIgnoreCase("adwhirl") )
			{
				if(adLibDefaultParams.containsKey(ADLIB_PARAM_MDOTM_APP_ID))
				{
					mdotmbanner_key = (String)adLibDefaultParams.get(ADLIB_PARAM_MDOTM_APP_ID);
				}
			}
			if(bTransitionIntEnabled || bLaunchIntEnabled)
			{
				if(adLibDefaultParams.containsKey("chartboost_app_id")) 
				{
					chartBoostAppId = (String)adLibDefaultParams.get("chartboost_app_id");
				}
				if(adLibDefaultParams.containsKey("chartboost_app_signature")) 
				{
					chartBoostAppSignature = (String)adLibDefaultParams.get("chartboost_app_signature");
				}
			}
			
			if(bTransitionIntEnabled || bLaunchIntEnabled)
			{
				if(adLibDefaultParams.containsKey(ADLIB_PARAM_PLAYHAVEN_TOKEN)) 
				{
					playHavenToken = (String)adLibDefaultParams.get(ADLIB_PARAM_PLAYHAVEN_TOKEN);
				}
				if(adLibDefaultParams.containsKey(ADLIB_PARAM_PLAYHAVEN_SECRET)) 
				{
					playHavenSecret = (String)adLibDefaultParams.get(ADLIB_PARAM_PLAYHAVEN_SECRET);
				}
			}

			if(adProvider.equalsIgnoreCase("a9") || adProvider.equalsIgnoreCase("adwhirl"))
			{
				if(adLibDefaultParams.containsKey(ADLIB_CFG_A9_APP_ID))
				{
					a9AppId = (String)adLibDefaultParams.get(ADLIB_CFG_A9_APP_ID);
				}
			}

			// The tremor id is read whenever present, whatever the provider or interstitial flags.
			if(adLibDefaultParams.containsKey(ADLIB_CFG_TREMOR_PUB_ID)) 
			{
				tremorAppId = (String)adLibDefaultParams.get(ADLIB_CFG_TREMOR_PUB_ID);     				
			}
			
			StringTokenizer stk;
			// Keywords such as "a+b+c" add tokens a, b and c to the shared AdMob set.
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_KEYWORDS)) 
			{
				adKeywords = (String)adLibDefaultParams.get(ADLIB_PARAM_KEYWORDS);
				if(adKeywords!=null)
				{
					stk = new StringTokenizer(adKeywords,"+");
					while( stk.hasMoreTokens() )
					{
						adMobKeywords.add(stk.nextToken());
					}
				}
			}

			// The greystripe id is also read when either interstitial type is enabled, since
			// greystripe can serve interstitials.
			if((adProvider.equalsIgnoreCase("greystripe") || adProvider.equalsIgnoreCase("adwhirl")|| bTransitionIntEnabled
					|| bLaunchIntEnabled) )
			{
				if(adLibDefaultParams.containsKey("greystripe_app_id"))
				{
					greystripeKey = (String)adLibDefaultParams.get("greystripe_app_id");
				}
			}

			// Custom partners from params: every listed partner gets the same check type and
			// country list, taken from the shared countryCheckType and countryList keys.
			if(adLibDefaultParams.containsKey(ADLIB_PARAM_CUSTOM_PARTNER_ADS)){

				customPartnersSupported = (String)adLibDefaultParams.get(ADLIB_PARAM_SUPPORTED_CUSTOM_PARTNERS);
				customPartnersAdUrl = (String)adLibDefaultParams.get(ADLIB_PARAM_CUSTOM_PARTNER_ADS_URL);
				customPartnersCountryCheck = (String)adLibDefaultParams.get(ADLIB_PARAM_CUSTOM_PARTNER_ADS_CC_CHECK);
				customPartnerAdsCCEnabled = (String)adLibDefaultParams.get(ADLIB_PARAM_CUSTOM_PARTNER_ADS_CC_ENABLED);
				customPartnersSupportedList = new ArrayList<String>();
				// With no country code, the partner list stays empty and
				// shouldDisplayCustomPartnerAd keeps its previous value.
				if(countryCodeForApp!=null && !"".equalsIgnoreCase(countryCodeForApp))
				{

					if(customPartnersSupported!=null && !customPartnersSupported.equalsIgnoreCase(""))
					{ 
						if(customPartnersSupported.contains(",")){
							stk = new StringTokenizer(customPartnersSupported, ",");
							while( stk.hasMoreTokens() )
							{
								customPartnersSupportedList.add(stk.nextToken());
							}
						}else{  
							customPartnersSupportedList.add(customPartnersSupported);
						}

						if(customPartnersSupportedList.size()>0)
						{
							customPartnerDetailsMap = new HashMap<String, ArrayList<String>>();
							for(int i=0;i<customPartnersSupportedList.size();i++)
							{
								ArrayList<String> partnerInfoArrayList = new ArrayList<String>();
								String partnerName = customPartnersSupportedList.get(i);
								String partnerCCCheckType = (String)adLibDefaultParams.get(ADLIB_PARAM_CUSTOM_PARTNER_ADS_CC_CHECK_TYPE);
								partnerInfoArrayList.add(partnerCCCheckType);
								String partnerCountryList = (String)adLibDefaultParams.get(ADLIB_PARAM_CUSTOM_PARTNER_ADS_COUNTRY_LIST);
								partnerInfoArrayList.add(partnerCountryList);
								customPartnerDetailsMap.put(partnerName, partnerInfoArrayList);
							}
						}
						// The country check runs only when the check is enabled with "yes". Any
						// other enabled value allows partner ads outright.
						if(customPartnerDetailsMap.size()>0 && "yes".equalsIgnoreCase(customPartnerAdsCCEnabled))
						{
							isCountrySupportedForCustomAds(countryCodeForApp);

						}
						else if("yes".equalsIgnoreCase(customPartnerAdsCCEnabled) == false)
						{
							shouldDisplayCustomPartnerAd = true;
						}
					}
				}
			}

			ZenrarelLogger.d(TAG, "Fetching DefaultOtherApp Values for House Ads");
			// These three keys are read unconditionally. A missing Boolean or Integer throws on
			// unboxing and ends the method in its catch, after every earlier field has already
			// been applied.
			houseAdsUrl = (String)adLibDefaultParams.get("launchint_url_default");
			bLaunchIntEnabled = (Boolean)adLibDefaultParams.get("launchint_on_off_default");
			launchIntFrequency = (Integer)adLibDefaultParams.get("launchint_freq_defalut");

			ZenrarelLogger.d(TAG, "Reached at the end of setAdDefaultValues");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ZenrarelLogger.e(TAG, "Exception in setAdDefaultValues() [" + e.getMessage() + "]");
		}
	}

	/**
	 * Sets shouldDisplayCustomPartnerAd for one country code. The code passes if any inclusion
	 * list names it, or if it is absent from the intersection of all exclusion lists. For example,
	 * A inclusion "IN,US", B exclusion "RU,SE" and C exclusion "RU" give included {IN,US} and
	 * excluded {RU}, so SE passes and RU does not. A flag that is already true stays true.
	 */
	private void isCountrySupportedForCustomAds(String ccodeToCheck) {

		HashMap<String, ArrayList<String>> map = customPartnerDetailsMap; 
		Set<Map.Entry<String, ArrayList<String>>> entrySet = map.entrySet();
		String includedCountries;
		StringTokenizer stk;
		Set<String> tempInSet;
		ArrayList<String> ccodesInList;
		Set<String> tempExSet;
		Set<String> includedCCodesSet = new HashSet<String>();		
		Set<String> excludedCCodesSet = new HashSet<String>();
		ArrayList<String> ccodesExList;
		boolean bFirstTime = true;

		String key;
		ArrayList<String> list;
		String tempCC; 
		for(Map.Entry<String, ArrayList<String>> entry : entrySet) 	       
		{  
			key  = entry.getKey();
			list = entry.getValue();

			// Types other than "inclusion" and "exclusion" contribute to neither set.
			if("inclusion".equalsIgnoreCase(list.get(0)))
			{
				// fetch list of countries eg:IN,US,SE,RU
				includedCountries = list.get(1);
				stk = new StringTokenizer(includedCountries, ",");
				ccodesInList = new ArrayList<String>();
				while(stk.hasMoreTokens())
				{
					tempCC = stk.nextToken();
					tempCC = tempCC.trim();
					ccodesInList.add(tempCC); 
				}

				tempInSet = new HashSet<String>(ccodesInList);
				includedCCodesSet.addAll(tempInSet);

			}
			else if("exclusion".equalsIgnoreCase(list.get(0)))
			{
				// fetch list of countries eg:IN,US,SE,RU
				String excludedCountries = list.get(1);
				stk = new StringTokenizer(excludedCountries, ",");
				ccodesExList = new ArrayList<String>();
				while(stk.hasMoreTokens())
				{
					tempCC = stk.nextToken();
					tempCC = tempCC.trim();
					ccodesExList.add(tempCC);
				}
				tempExSet = new HashSet<String>(ccodesExList);
				// The first exclusion list seeds the set, and later ones keep only the codes they
				// share. A code is therefore blocked only when every exclusion list names it.
				if(bFirstTime){
					bFirstTime = false;
					excludedCCodesSet = tempExSet;
				}else{
					excludedCCodesSet.retainAll(tempExSet);
				}
			} 
		} 

		// An inclusion match wins outright. Otherwise the exclusion set decides, and with no
		// exclusion lists at all the set is empty and the code passes.
		if(includedCCodesSet.contains(ccodeToCheck))
			shouldDisplayCustomPartnerAd = true;
		if(!shouldDisplayCustomPartnerAd)
		{
			if(excludedCCodesSet.contains(ccodeToCheck))
				shouldDisplayCustomPartnerAd = false;
			else
				shouldDisplayCustomPartnerAd = true;
		}
	}  

	/**
	 * Parses the JSON config and returns true only when the whole parse succeeds. Optional fields
	 * have their own try blocks and keep earlier values when absent. Provider sections read
	 * outside a try abort the parse, and then setAdDefaultValues reapplies the caller's defaults
	 * over anything partly applied.
	 */
	private boolean loadConfigParams(HashMap<String,Object> adLibDefaultParams,String jsonResponse) {
		boolean bResult = false;

		try {
			JSONObject json = new JSONObject(jsonResponse); 
			JSONObject adprovider_jsonObject;

			//Check for the root key.
			//If the above is null, then there is no point going further.
			if(json.isNull(ADLIB_CFG_PARAM_EXT_ADS_CONFIG))
			{
				ZenrarelLogger.e(TAG,"Config File Error. Root key not found");  
				throw new Exception("Config File Error. Root key not found");
			}

			JSONObject adconfig_json = json.getJSONObject(ADLIB_CFG_PARAM_EXT_ADS_CONFIG);
			/*------------------DirectTap------------------------------------------------------------*/
			JSONObject direct_tap;
			// The DirectTap section is optional, and each of its three fields falls back on its
			// own.
			try{
				direct_tap = adconfig_json.getJSONObject(ADLIB_CFG_PARAM_DIRECT_TAP);

				try{
					directTapEnabled = direct_tap.getBoolean(ADLIB_CFG_PARAM_DIRECT_TAP_ENABLED);

				}catch(Exception e){
					ZenrarelLogger.w(TAG, "Config.directTap.enabled not specified. Using default.");
				}

				try{
					directTapPercentage = direct_tap.getInt(ADLIB_CFG_PARAM_DIRECT_TAP_PERCENTAGE);

				}catch(Exception e){
					ZenrarelLogger.w(TAG, "Config.directTap.directapPercentage not specified. Using default.");
				}

				try{

					directTapID = direct_tap.getString(ADLIB_CFG_PARAM_DIRECT_TAP_ID);
				}catch(Exception e){
					ZenrarelLogger.w(TAG, "Config.directTap.directapID not specified. Using default.");
				}

			}catch(Exception e){
				ZenrarelLogger.d(TAG, "####### Issues with Direct Tap of Config file. PLEASE CHECK. #######");
				ZenrarelLogger.d(TAG, "Exception is: " + e.toString() + e.getMessage());
				e.printStackTrace();
			}

			/*------------------------------------------------------------------------------------------*/

			try{
				// A provider named here replaces the one from params, and it decides which
				// provider section is read below.
				adProvider = adconfig_json.getString(ADLIB_CFG_PARAM_PROVIDER);
			}catch(Exception e){
				ZenrarelLogger.w(TAG, "Config.adprovider not specified. Using default.");
			}

			try{

				adsEnabled =adconfig_json.getBoolean(ADLIB_CFG_PARAM_AD_ENABLED);
				Log.d("Config", "adsenabled = " + adsEnabled);
			}catch(Exception e){
				ZenrarelLogger.w(TAG, "Config.adsEnabled not specified. Using default.");
			}

			try{
				ad_testmode = adconfig_json.getBoolean(ADLIB_CFG_PARAM_AD_TESTMODE);
			}catch(Exception e){
				Log.w(TAG, "Config.adTestMode not specified. Taking the default value");
			}

			try{
				adHeight = adconfig_json.getInt(ADLIB_CFG_PARAM_AD_HEIGHT);
			}catch(Exception e){
				ZenrarelLogger.w(TAG, "Config.adHeight not specified. Using default.");
			}

			try{
				refreshInterval = adconfig_json.getInt(ADLIB_CFG_PARAM_AD_REFRESH_INTERVAL); 
			}catch(Exception e){
				ZenrarelLogger.w(TAG, "Config.refreshInterval not specified. Using default");
			}

			try{
				// Config keywords are added to the shared set, next to any from params.
				adKeywords = adconfig_json.getString(ADLIB_PARAM_KEYWORDS);
				StringTokenizer stk = new StringTokenizer(adKeywords,"+");
				while(stk.hasMoreTokens()){
					adMobKeywords.add(stk.nextToken());
				}

			}catch(Exception e){
				e.printStackTrace();
				ZenrarelLogger.w(TAG, "Ad keywords not specified. Using default");
			}

			// The parse stops here, with defaults reapplied, when the root object holds a non-null
			// entry named after the provider.
			if(!json.isNull(adProvider) )
			{
				ZenrarelLogger.d(TAG, " AdProvider====" + adProvider);
				ZenrarelLogger.e(TAG,"Configurations for configured adProvider not found");
				throw new Exception("Config File Error. Root key for adProvider config not found");
			}
			
			/*
			 * Interstitial Ads params
			 */
			try{
				
				// The screen-transition section sits under ext_ads_config, while the launch
				// section is looked up on the root object. Any required field missing from either
				// throws to the catch at the end of this block, leaving the fields read before it
				// set.
				JSONObject fullscreenJsonObject = adconfig_json.getJSONObject(ADLIB_CFG_INTERSTITIAL_SECTION);
				JSONObject launchAdsJsonObject = json.getJSONObject(ADLIB_CFG_LAUNCH_INTERSTITIAL_SECTION);
				
				bTransitionIntEnabled = fullscreenJsonObject.getBoolean(ADLIB_PARAM_FULL_SCREEN_ENABLED);
				ZenrarelLogger.d(TAG, "bTransitionIntEnabled--->"+bTransitionIntEnabled);
				
				/* reading mediation params for launch interstitials */
				String medType = launchAdsJsonObject.getString("mediation_type");
				// An empty or unrecognized mediation_type keeps the current type, and a missing
				// key throws to the section catch.
				if(!medType.trim().equalsIgnoreCase("")){
					if(medType.trim().equalsIgnoreCase("admob_mediation")){
						mediationTypeLaunchInterstitials = MEDIATION_ADMOB;
					}else if(medType.trim().equalsIgnoreCase("custom")){
						mediationTypeLaunchInterstitials = MEDIATION_CUSTOM;
					}
				}
				 
				/* reading mediation params for screen transition interstitials */
				String medTypeST = fullscreenJsonObject.getString("mediation_type");
				if(!medTypeST.trim().equalsIgnoreCase("")){
					if(medTypeST.trim().equalsIgnoreCase("admob_mediation")){
						mediationTypeScreenTransition = MEDIATION_ADMOB;
					}else if(medTypeST.trim().equalsIgnoreCase("custom")){
						mediationTypeScreenTransition = MEDIATION_CUSTOM;
					}
				}
				
				// Config values in seconds replace the params' values, and init restores
				// initialInterval on each later call.
				interstitialAdsInterval = fullscreenJsonObject.getInt("initial_interval"); 
				initialInterval = fullscreenJsonObject.getInt("initial_interval");
				
				currentFrequencyCap = fullscreenJsonObject.getInt("frequency_cap");
				frequencyCapNormal = currentFrequencyCap;
				
				// The same int-to-ms conversion as in the params, with the same wrap above 2147483
				// seconds.
				thresholdForSessionMillis = fullscreenJsonObject.getInt("session_threshold") * 1000;
				frequencyCapLow = fullscreenJsonObject.getInt("frequency_cap_low");				
				maxIntervalInterstitial = fullscreenJsonObject.getInt("max_interval_secs");
				deltaInterstitial = fullscreenJsonObject.getInt("delta_interval_secs");
				initialSkipCounter = launchAdsJsonObject.getInt("initial_skip_counter");
				skipStep = launchAdsJsonObject.getInt("skip_step");

				initialSkipCounterScreenTransition = fullscreenJsonObject.getInt("initial_skip_counter");
				skipStepScreenTransition = fullscreenJsonObject.getInt("skip_step");

				try{
					excludedPlacementIds.clear(); // Clear elements from previous session.
					// A missing key here is caught locally, leaving the exclusion list empty after
					// the clear.
					String excludedIds = fullscreenJsonObject.getString("excluded_placement_ids");
					if(!excludedIds.equals(""))
					{
						String[] excludedList = excludedIds.split(",");
						for (String ex : excludedList) {
							excludedPlacementIds.add(ex);
						}
					}
				}catch(Exception e){
					ZenrarelLogger.e(TAG, "Issues with the excluded placement IDs in the config file. Pls check."
							+ e.getMessage());
					e.printStackTrace();					
				}

				interstitialAdsIntervalLater = fullscreenJsonObject.getInt("interstitial_ads_interval");

				totalWeight = 0;
				// Fetching Full screen order details from config file.
				JSONArray jsonArray = fullscreenJsonObject.getJSONArray(ADLIB_CFG_INTERSTITIAL_ORDER);
				// The arrays keep the length set by the default params. A longer config array
				// throws ArrayIndexOutOfBoundsException into the section catch. A shorter one
				// overwrites only the first entries, and the trailing default names stay without
				// partition entries.
				String interstitialAdsInfo[] = new String[fullScreenBackFillOrder.length];
				if (jsonArray.length() != fullScreenBackFillOrder.length)
					ZenrarelLogger.e(TAG, "No. of interstial ads parameters in config or code is incorrect. Plz Check !!");
				
				fullScreenWeightsPartition.clear();
				totalWeight = 0;
				totalWeightLaunchAds = 0;
				launchIntWeightsPartition.clear();

				if (jsonArray != null && jsonArray.length() > 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						interstitialAdsInfo[i] = jsonArray.getString(i);

						String tempInterstialAds[] = interstitialAdsInfo[i]
								.split(":");

						// With config "admob:70" and "houseInt:30", index 0 becomes admob with
						// partition 70 and index 1 becomes houseInt with partition 100.
						fullScreenBackFillOrder[i] = tempInterstialAds[0];
						fullScreenWeights[i] = Integer
								.parseInt(tempInterstialAds[1]);
						totalWeight = totalWeight + fullScreenWeights[i];
						if (i == 0)
							fullScreenWeightsPartition.add(i,fullScreenWeights[i]);
						else
							fullScreenWeightsPartition.add(i,fullScreenWeightsPartition.get(i-1) + fullScreenWeights[i]);
					}
					ZenrarelLogger.d(TAG,"totalWeight in config params--->" + totalWeight);
				}

				try{
					// The launch flag, frequency and house-ads URL are optional, and each keeps
					// its params value when absent.
					bLaunchIntEnabled = launchAdsJsonObject.getBoolean(ADLIB_CFG_LAUNCH_INTERSTITIAL_ENABLED);
				}catch(Exception e){
					ZenrarelLogger.d(TAG, "Failed to fetch the launch interstitial ON/OFF value from config ... Taking the default value");
				}

				try{
					launchIntFrequency = launchAdsJsonObject.getInt(ADLIB_CFG_LAUNCH_INTERSTITIAL_FREQ);
				}catch(Exception e){
					ZenrarelLogger.d(TAG, "Failed to fetch the otherAppsFreq value from config ... Taking the default value");
				}

				try{
					// The house-ads URL is read from the root object, not from the launch section.
					houseAdsUrl = json.getString(ADLIB_CFG_LAUNCH_INTERSTITIAL_URL);
				}catch(Exception e){
					ZenrarelLogger.d(TAG, "Failed to fetch the houseAdsUrl value from config ... Taking the default value");
				}

				totalWeightLaunchAds = 0;
				// Fetching launch ads order details from config file.
				JSONArray launchOrderJsonArray = launchAdsJsonObject.getJSONArray(ADLIB_CFG_LAUNCH_INTERSTITIAL_ORDER);
				// Sized by the params' launch order, with the same length rules as the
				// screen-transition array above.
				String launchAdsInfo[] = new String[launchIntOrder.length];
				if (launchOrderJsonArray.length() != launchIntOrder.length)
					ZenrarelLogger.e(TAG, "No. of launch full screen ad parameters in config or code is incorrect. Plz Check !!");

				if (launchOrderJsonArray != null && launchOrderJsonArray.length() > 0) {

					for (int i = 0; i < launchOrderJsonArray.length(); i++) {
						launchAdsInfo[i] = launchOrderJsonArray.getString(i);

						String tempLaunchAds[] = launchAdsInfo[i].split(":");

						launchIntOrder[i] = tempLaunchAds[0];
						launchIntWeights[i] = Integer.parseInt(tempLaunchAds[1]);
						totalWeightLaunchAds = totalWeightLaunchAds + launchIntWeights[i];
						if (i == 0)
							launchIntWeightsPartition.add(i,launchIntWeights[i]);
						else
							launchIntWeightsPartition.add(i,launchIntWeightsPartition.get(i-1) + launchIntWeights[i]);
					}
				}
			}
			catch(Exception e){
				ZenrarelLogger.d(TAG, "####### Issues with Interstitials section of Config file. PLEASE CHECK. #######");
				ZenrarelLogger.d(TAG, "Exception is: " + e.toString() + e.getMessage());
				e.printStackTrace();
			}
			
			/* Fetching Custom Partners from config file */
			try{
				// Any missing partner field ends this block in its catch, keeping whatever was set
				// before.
				JSONObject customPartnersJSONObj = adconfig_json.getJSONObject("customPartnerAds");
				customPartnersSupported = customPartnersJSONObj.getString("supported_partners");
				customPartnersAdUrl = customPartnersJSONObj.getString("adFetchUrl");
				JSONObject countryCheckCustomPartners = customPartnersJSONObj.getJSONObject("countryCheck");
				customPartnerAdsCCEnabled = countryCheckCustomPartners.getString("enabled");   
				customPartnersSupportedList = new ArrayList<String>();
				if(countryCodeForApp!=null && !"".equalsIgnoreCase(countryCodeForApp))
				{
					if(customPartnersSupported!=null && !customPartnersSupported.equalsIgnoreCase(""))
					{ 
						if(customPartnersSupported.contains(",")){
							StringTokenizer stk = new StringTokenizer(customPartnersSupported, ",");
							while( stk.hasMoreTokens() )
							{
								customPartnersSupportedList.add(stk.nextToken());
							}
						}else{  
							customPartnersSupportedList.add(customPartnersSupported);
						}

						if(customPartnersSupportedList.size()>0)
						{
							customPartnerDetailsMap = new HashMap<String, ArrayList<String>>();
							for(int i=0;i<customPartnersSupportedList.size();i++)
							{
								ArrayList<String> partnerInfoArrayList = new ArrayList<String>();
								String partnerName = customPartnersSupportedList.get(i);
								// Unlike the params path, each partner has its own object under
								// countryCheck with its own check type and country list.
								JSONObject partnerInfoJSONObj = countryCheckCustomPartners.getJSONObject(partnerName);
								String partnerCCCheckType = partnerInfoJSONObj.getString("countryCheckType");
								partnerInfoArrayList.add(partnerCCCheckType);
								String partnerCountryList = partnerInfoJSONObj.getString("countryList");
								partnerInfoArrayList.add(partnerCountryList);
								customPartnerDetailsMap.put(partnerName, partnerInfoArrayList);
							}
						}
						if(customPartnerDetailsMap.size()>0 && "yes".equalsIgnoreCase(customPartnerAdsCCEnabled))
						{
							isCountrySupportedForCustomAds(countryCodeForApp);
						}
						else if("yes".equalsIgnoreCase(customPartnerAdsCCEnabled) == false)
						{
							shouldDisplayCustomPartnerAd = true;
						}
					}
				}
			}
			catch(Exception e){
				ZenrarelLogger.d(TAG, "####### Issues with custom partners section of Config file. PLEASE CHECK. #######");
			}   

			/*
			 * END OF INTERSTITIAL ADS PARAMS
			 */
			
			adprovider_jsonObject = null;
			try
			{
				// Stays null when the provider has no section. The mdotm branch below then throws
				// NullPointerException and the whole parse falls back to defaults.
				adprovider_jsonObject = adconfig_json.getJSONObject(adProvider);
			}
			catch(Exception e)
			{
				ZenrarelLogger.w(TAG,"There is no JSONObject found for the current adprovider in the config file.");
				ZenrarelLogger.w(TAG,"Plz check. ");
			}
			if(adProvider.equalsIgnoreCase("adwhirl"))
			{
				ZenrarelLogger.d(TAG, "Fetching the Adwhirl key");
				try
				{
					adwhirl_key = adprovider_jsonObject.getString(ADLIB_CFG_PARAM_KEY);
				}
				catch(Exception e)
				{
					Log.w(TAG,"Potential Config File Error. adwhirl key not specified. Application default will be used.");
				}
			}

			// The banner and leaderboard ids are required together, and the full-banner id is
			// optional.
			if(adProvider.equalsIgnoreCase("admob_mediation")){
				try{
					admobBannerMediationId = adconfig_json.getJSONObject("admob_mediation").getJSONObject("banner_devices").getString("id");
					admobLeaderboardMediationId = adconfig_json.getJSONObject("admob_mediation").getJSONObject("banner_leaderboard").getString("id");
					
					// Placement id for the 468x60 full banner
					try{
						adMobFullBannerMediationId = adconfig_json.getJSONObject("admob_mediation").getJSONObject("banner_full_banner").getString("id");										
					}catch(JSONException jsonEx){
						ZenrarelLogger.e(TAG, "AdMob Mediation Placement is not provided for FULL_BANNER 468x60 size. Will request NORMAL_BANNER for tablets with width<728.");
						adMobFullBannerMediationId = null;
					}catch(Exception ex){
						ZenrarelLogger.e(TAG, "Exception when fetching adMob mediation related params from config.");
					}
				}catch(Exception ex){
					ZenrarelLogger.e(TAG, "Exception when fetching adMob mediation related params from config.");
				}

			}

			// Read whenever either interstitial type is on, since the AdMob mediation path serves
			// both.
			if(bLaunchIntEnabled || bTransitionIntEnabled)
			{
				try{
					admobLaunchInterstitialMediationId = adconfig_json.getJSONObject("admob_mediation").getJSONObject("launch_interstitials").getString("id");
					admobScreenTransitionMediationId = adconfig_json.getJSONObject("admob_mediation").getJSONObject("screen_transition_interstitials").getString("id");
				}catch(Exception ex){ 
					ZenrarelLogger.e(TAG,"Exception when fetching adMob mediation placement ids for interstitials ads from config");
				}
			}

			// The section lookups from here on are outside any inner try. A missing greystripe,
			// admob, tremor, chartboost, playhaven or a9 section, where needed, fails the whole
			// parse and reapplies the defaults.
			if(adProvider.equalsIgnoreCase("greystripe") || (adProvider.equalsIgnoreCase("adwhirl")|| bTransitionIntEnabled
					|| bLaunchIntEnabled)  )
			{ 
				JSONObject gs_jsonObject = adconfig_json.getJSONObject("greystripe");
				greystripeKey = gs_jsonObject.getString(ADLIB_CFG_GREYSTRIPE_KEY);
			}

			if(adProvider.equalsIgnoreCase("mdotm"))
			{
				// Both MdotM keys are read from the provider's own section.
				mdotmbanner_key = adprovider_jsonObject.getString(ADLIB_CFG_MDOTM_BANNERKEY);
				mdotminterstitial_key =  adprovider_jsonObject.getString(ADLIB_CFG_MDOTM_INTERSTITIALKEY);
			}

			/**
			 * @brief Info needed for admob. Fetching publisher ID.
			 */
			if(adProvider.equalsIgnoreCase("admob") || adProvider.equalsIgnoreCase("adwhirl")|| bTransitionIntEnabled
					|| bLaunchIntEnabled )
			{
				// The admob section must have both id and interstitialsId whenever either
				// interstitial type is on.
				JSONObject admob_jsonObject = adconfig_json.getJSONObject("admob");
				admobPubId = admob_jsonObject.getString("id");
				admobInterstitialsPubId = admob_jsonObject.getString("interstitialsId");
			}



			/**
			 * @brief Info needed for Tremor interstitials. Fetching the Tremor app id.
			 */
			if(bTransitionIntEnabled || bLaunchIntEnabled)
			{
				// Interstitials need the tremor section even when tremor is not in any order list.
				JSONObject tremor_jsonObject = adconfig_json.getJSONObject("tremor");
				tremorAppId = tremor_jsonObject.getString(ADLIB_CFG_TREMOR_PUB_ID);
			}

			if(bLaunchIntEnabled || bTransitionIntEnabled)
			{ 
				JSONObject chartboost_jsonObject = adconfig_json.getJSONObject("chartboost");
				chartBoostAppId = chartboost_jsonObject.getString(ADLIB_CFG_CHARTBOOST_APP_ID);
				chartBoostAppSignature = chartboost_jsonObject.getString(ADLIB_CFG_CHARTBOOST_APP_SIGNATURE); 	
				ZenrarelLogger.d(TAG, "chartBoostAppId = "+chartBoostAppId);
				ZenrarelLogger.d(TAG, "chartBoostAppSignature loaded from config.");
			}

			if(bLaunchIntEnabled || bTransitionIntEnabled)
			{    
				JSONObject playhaven_jsonObject = adconfig_json.getJSONObject("playhaven");
				playHavenToken = playhaven_jsonObject.getString(ADLIB_PARAM_PLAYHAVEN_TOKEN);
				playHavenSecret = playhaven_jsonObject.getString(ADLIB_PARAM_PLAYHAVEN_SECRET);

				// PlayHaven reads its credentials from static PHConfig fields, so they are set
				// here as well as in the instance fields.
				PHConfig.token = playHavenToken;
				PHConfig.secret = playHavenSecret;
			}

			if(adProvider.equalsIgnoreCase("adwhirl") || adProvider.equalsIgnoreCase("a9"))
			{
				JSONObject a9_jsonObject = adconfig_json.getJSONObject("a9");
				a9AppId = a9_jsonObject.getString(ADLIB_CFG_A9_APP_ID);
			}

			// Reached only when every required section was read.
			bResult=true;
		} catch (JSONException err) {
			err.printStackTrace();
			ZenrarelLogger.e(TAG, "JSONException in loadConfigParams["
					+ err.getMessage() + "]");
		} catch (Exception e) {
			e.printStackTrace();
			ZenrarelLogger.e(TAG, "Exception in loadConfigParams["
					+ e.getMessage() + "]");
		}

		// Restores the params' values over anything this failed parse applied.
		if(!bResult)
		{
			ZenrarelLogger.w(TAG,"loadConfigParams - Reloading Default Configuration Params");
			setAdDefaultValues(adLibDefaultParams);
		} 

		return bResult;
	}

	/**
	 * Stops the refreshes and loads in progress. Banner views stay in adHolder, and nothing here
	 * restarts them.
	 */
	public void onPause() {   

		ZenrarelLogger.e(TAG,"AdLibrary onPause..");
		++numOnPauseCalled;
		ZenrarelLogger.d(TEST_TAG,"Num of On Pause Called ++ !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"+numOnPauseCalled);
		// Cancelled timers cannot be rescheduled, so a later banner needs a new getBannerAds call,
		// which creates a new Timer.
		if(adRefreshTimer != null) 
		{
			ZenrarelLogger.e(TAG,"Cancelling the timer task used for refreshing ads.");
			ZenrarelLogger.e(TEST_TAG, "Cancelling the timer task used for refreshing ads.");
			adRefreshTimer.cancel();
		}
		else
			ZenrarelLogger.e(TAG,"Ad Timer is null");

		if (mdotMView != null)
			mdotMView.endAdSession();

		if(adMobView!=null)
		{
			adMobView.stopLoading();
			ZenrarelLogger.e(TEST_TAG, "Stop loading adMob");
		}

		if(a9AdView!=null)
		{
			a9AdView.destroy();
			ZenrarelLogger.e(TEST_TAG, "Destroying a9 view");
		} 

		// Stops the ten-second rollover so no network is tried while paused.
		if(interstitialRequest!=null)
			interstitialRequest.cancelTimeOut();

	}

	/**
	 * Does nothing. Banner refresh resumes only when getBannerAds builds a new banner.
	 */
	public void onResume() {
	}

	/**
	 * Rolls straight over to the next network without requesting an ad. The handlers below,
	 * through handleMatomyInterstitials, do the same.
	 */
	private final void handleMobclixInterstitial(Activity mContext_, int randomWeight,int adType,String placementId) {
		ZenrarelLogger.d(TAG, "Rolling over as this Network is no more used");
		rollOverInterstial(mContext_,randomWeight,adType,placementId);
	}

	private final void handleMmediaInterstitial(Activity mContext_, int randomWeight,int adType,String placementId) {
		ZenrarelLogger.d(TAG, "Rolling over as this Network is no more used");
		rollOverInterstial(mContext_,randomWeight,adType,placementId);
	}

	private final void handleInmobiInterstitial(Activity mContext_, int randomWeight,int adType,String placementId) {
		ZenrarelLogger.d(TAG, "Rolling over as this Network is no more used");
		rollOverInterstial(mContext_,randomWeight,adType,placementId);
	}

	private final void handleSponsorpayInterstitial(Activity mContext_, int randomWeight,int adType,String placementId) {
		ZenrarelLogger.d(TAG, "Rolling over as this Network is no more used");
		rollOverInterstial(mContext_,randomWeight,adType,placementId);
	}

	private final void handleTapjoyInterstitial(Activity mContext_, int randomWeight,int adType,String placementId) {
		ZenrarelLogger.d(TAG, "Rolling over as this Network is no more used");
		rollOverInterstial(mContext_,randomWeight,adType,placementId);
	}

	private final void handleBelugaBoostInterstitials(Activity mContext_, int randomWeight,int adType,String placementId) {
		ZenrarelLogger.d(TAG, "Rolling over as this Network is no more used");
		rollOverInterstial(mContext_,randomWeight,adType,placementId);
	}

	private final void handleMatomyInterstitials(Activity mContext_, int randomWeight,int adType,String placementId) {
		ZenrarelLogger.d(TAG, "Rolling over as this Network is no more used");
		rollOverInterstial(mContext_,randomWeight,adType,placementId);
	}  

	/**
	 * Loads an MdotM interstitial with the interstitial key, shows it on receipt and rolls over on
	 * failure. It takes no InterstitialRequest callback, so no timeout or show counting applies to
	 * it.
	 */
	private final void handleMdotMInterstitials(final Activity mContext_, final int randomWeight, final int adType, final String placementId){

		final MdotMInterstitial interstitial = new MdotMInterstitial(mContext_);
		MdotMAdRequest adRequest = new MdotMAdRequest();
		adRequest.setAppKey(mdotminterstitial_key);
		adRequest.setAdSize(MdotMAdSize.BANNER_320_50);
		if(ad_testmode) {
			adRequest.setTestMode("1");
		}

		interstitial.loadInterstitial(new MdotMAdEventListener() {
			public void onReceiveInterstitialAd() {
				ZenrarelLogger.i(TAG, "handleMdotMInterstitials - onReceiveInterstitialAd - MdotM interstitial ad received.");
				interstitial.showInterstitial(mContext_);
			}  

			public void onReceiveBannerAd() {
				//  nothing here since this is interstitial.
			}

			public void onFailedToReceiveBannerAd() {
				//  nothing here since this is interstitial.
			}

			public void onFailedToReceiveInterstitialAd() {
				ZenrarelLogger.e(TAG, "handleMdotMInterstitials - Failed to receive MdotM interstitial ad. Rolling over.");
				rollOverInterstial(mContext_,randomWeight, adType, placementId);
			}

			public void onDismissScreen() {
			}

			public void onBannerAdClick() {

			}

			public void onInterstitialAdClick() {

			}

			public void onInterstitialDismiss() {

			}

			public void onLeaveApplicationFromBanner() {

			}

			public void onLeaveApplicationFromInterstitial() {

			}

			public void willShowInterstitial() {

			}

			public void didShowInterstitial() {

			}


		}, adRequest);
	}

	/**
	 * Builds an AdMob banner with admobPubId, adds it to adHolder, loads it, and refreshes it
	 * every refreshInterval seconds. On tablets the size follows the screen width.
	 */
	private final void handleAdmobBannerAds(Activity mContext_, int adHeightPx) {

		if(!customizeTablet){
			adMobView = new AdView(mContext_, AdSize.BANNER, admobPubId);
		}else{
			ZenrarelLogger.d(TAG, "handleAdMobBannerAds - Inside tablet ads");

			// Pixel width from getDeviceScreenWidth: below 728 the request uses IAB_BANNER,
			// otherwise the 728x90 leaderboard.
			if(getDeviceScreenWidth(mContext_)<728){
				ZenrarelLogger.i(TAG, "Will request for FULL_BANNER size ads.");
				adMobView = new AdView(mContext_, AdSize.IAB_BANNER, admobPubId);		
			}else{
				ZenrarelLogger.i(TAG, "Requesting for Leaderboard 728x90 Ads.");
				adMobView = new AdView(mContext_, AdSize.IAB_LEADERBOARD, admobPubId);				
			}
		}

		adMobView.setAdListener(new AdMobAdListener());

		ViewGroup.LayoutParams adMobLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		adMobView.setBackgroundColor(adBG);

		AdRequest adRequest=new AdRequest();
		if(ad_testmode)
		{
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR); 
		}

		adRequest.setKeywords(adMobKeywords);

		// Listener for banner ads.
		adMobView.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
			}

			@Override
			public void onPresentScreen(Ad arg0) {
			}

			@Override
			public void onReceiveAd(Ad arg0) { 
				ZenrarelLogger.i(TAG,"AdMob banner ads. onReceiveAd");
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0,
					AdRequest.ErrorCode arg1) {
				ZenrarelLogger.e(TAG, "AdMob banner ads. onFailedToReceiveAd. Error Code:"+arg1.toString());
			}
		});

		try{
			// Added to the holder before loading. If either step throws, the Timer below is still
			// scheduled for this view.
			adHolder.addView(adMobView, adMobLayoutParams);
			adMobView.loadAd(adRequest);
		}catch(Exception e){
			ZenrarelLogger.e(TAG, "Exception when loading AdMob banner ad.");
			e.printStackTrace();
		}


		// The first refresh and each later one come after refreshInterval seconds, so 30 gives a
		// 30000 ms delay and period.
		adRefreshTimer = new Timer();
		adRefreshTimer.schedule(new AdmobAdRefreshTimerTask(adMobView, adRequest), refreshInterval * 1000, refreshInterval * 1000);

	}

	/**
	 * Same layout as handleAdmobBannerAds but with mediation ids.
	 */
	private void handleAdMobMediationBanners(Activity mContext_,int adHeightPx){


		if(!customizeTablet){
			adMobView = new AdView(mContext_, AdSize.BANNER, admobBannerMediationId);
		}else{
			ZenrarelLogger.d(TAG, "handleAdMobMediationBanners - Inside tablet ads");

			if(getDeviceScreenWidth(mContext_)<728){
				ZenrarelLogger.i(TAG, "Will request for FULL_BANNER size ads. If the mediation id was not provided for FULL_BANNER in the config, will request NORMAL_BANNER.");
				// Without a full-banner mediation id, narrow tablets fall back to the normal
				// banner id and size.
				if(adMobFullBannerMediationId!=null)
				{
					adMobView = new AdView(mContext_, AdSize.IAB_BANNER, adMobFullBannerMediationId);	
				}
				else{
					adMobView = new AdView(mContext_, AdSize.BANNER, admobBannerMediationId);
				}
			}else{
				ZenrarelLogger.i(TAG, "Requesting for Leaderboard 728x90 Ads.");
				adMobView = new AdView(mContext_, AdSize.IAB_LEADERBOARD, admobLeaderboardMediationId);				
			}
		}

		adMobView.setAdListener(new AdMobAdListener());

		ViewGroup.LayoutParams adMobLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		adMobView.setBackgroundColor(adBG);

		AdRequest adRequest=new AdRequest();
		if(ad_testmode)
		{
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR); 
			adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		}

		adRequest.setKeywords(adMobKeywords);

		// Listener for banner ads.
		adMobView.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
			}

			@Override
			public void onPresentScreen(Ad arg0) {
			}

			@Override
			public void onReceiveAd(Ad arg0) { 
				ZenrarelLogger.i(TAG,"AdMob Mediation - banner ads. onReceiveAd");
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0,
					AdRequest.ErrorCode arg1) {
				ZenrarelLogger.e(TAG, "AdMob Mediation banner ads. onFailedToReceiveAd. Error Code:"+arg1.toString());
			}
		});

		// No Timer is created here, so after getBannerAds cancels the old one, this class does not
		// refresh this banner.
		try{
			adHolder.addView(adMobView, adMobLayoutParams);
			adMobView.loadAd(adRequest);
		}catch(Exception e){
			ZenrarelLogger.e(TAG, "Exception when loading AdMob banner ad.");
			e.printStackTrace();
		}

	}

	/**
	 * Only logs; the holder stays empty. The other handlers below that only log behave the same
	 * way.
	 */
	private final void handleMillMediaBannerAds(Activity mContext_, int adHeightPx) {
		ZenrarelLogger.d(TAG, "********WARNING********** MMedia Ad provider not supported now. Please check config");
	}

	/**
	 * The MdotM banner gets its refresh interval through the request, so no Timer is created here.
	 */
	private final void handleMdotmBannerAds(Activity mContext_, int adHeightPx) {
		try {
			ViewGroup.LayoutParams mdotmLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, adHeightPx);
			mdotMView = new MdotMAdView(mContext_);

			MdotMAdRequest adRequest = new MdotMAdRequest();
			adRequest.setAppKey(mdotmbanner_key);
			if(!customizeTablet){
				adRequest.setAdSize(MdotMAdSize.BANNER_320_50);
			}else{ 
				adRequest.setAdSize(MdotMAdSize.BANNER_728_90);
				ZenrarelLogger.d(TAG, "handleMdotmBannerAds - Inside tablet ads");
			}

			if(ad_testmode) {
				adRequest.setTestMode("1");
			}

			adRequest.setAdRefreshInterval(refreshInterval);

			mdotMView.loadBannerAd(new MdotMAdEventListener() {
				public void onReceiveInterstitialAd() {

				}
				public void onReceiveBannerAd() {
					ZenrarelLogger.e(TAG, "handleMdotmBannerAds - MDOTM banner ads received successfully.");
				}
				public void onFailedToReceiveInterstitialAd() {
				}
				public void onFailedToReceiveBannerAd() {
					ZenrarelLogger.e(TAG, "handleMdotmBannerAds - MDOTM banner ads failed.");
				}
				public void onDismissScreen() {
				}
				public void onBannerAdClick() {

				}

				public void onInterstitialAdClick() {

				}

				public void onInterstitialDismiss() {

				}

				public void onLeaveApplicationFromBanner() {

				}

				public void onLeaveApplicationFromInterstitial() {

				}

				public void willShowInterstitial() {

				}

				public void didShowInterstitial() {

				}
			}, adRequest);


			adHolder.addView(mdotMView, mdotmLayoutParams);

		} catch (Exception e) {
			ZenrarelLogger.e(TAG, "MdotM: Exception in AdLibrary.getAd [" + e.getMessage()
					+ "]");
			e.printStackTrace();
			// A new empty holder replaces the one with the failed view. getBannerAds returns
			// adHolder, so the caller receives this empty holder.
			adHolder = new LinearLayout(mContext_);
			adHolder.setGravity(Gravity.CENTER_HORIZONTAL);
			adHolder.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Builds a Greystripe banner with greystripeKey, fetches the first ad, adds it to adHolder,
	 * and schedules repeated refreshes.
	 */
	private final void handleGreystripeBannerAds(final Activity mContext_, int adHeightPx) {

		ViewGroup.LayoutParams greystripeParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, adHeightPx);
		try
		{
			ZenrarelLogger.e(TAG, "GreyStripe ID inside AdLib:"+greystripeKey);

			gsBannerView = new GSMobileBannerAdView(mContext_, greystripeKey);
			gsBannerView.addListener(new GSAdListener(){				
				public void onAdCollapse(GSAd arg0) {
				}				
				@Override
				public void onAdDismissal(GSAd arg0) {	
					ZenrarelLogger.i(TAG, "Greystripe Banner Ad dismissed!");
				}				
				public void onAdExpansion(GSAd arg0) {
				}			

				@Override
				public void onFetchedAd(GSAd arg0) {

					ZenrarelLogger.i(TAG, "GreyStripe Banner Ad fetched.");
				}

				@Override
				public void onFailedToFetchAd(GSAd arg0, GSAdErrorCode arg1) {
					ZenrarelLogger.e(TAG, "GreyStripe Banner Ad FAILED to fetch. ERROR CODE:"+arg1);
				}

				@Override
				public void onAdClickthrough(GSAd arg0)
				{
					ZenrarelLogger.i(TAG, "Greystripe Banner Ad Clickthrough!");
				}

			});		
			// refresh starts the first fetch, and the Timer task repeats it every refreshInterval
			// seconds.
			gsBannerView.refresh();
			adHolder.addView(gsBannerView,greystripeParams);
			adRefreshTimer = new Timer();
			adRefreshTimer.schedule(new GreystripeAdRefreshTimerTask(gsBannerView), refreshInterval * 1000, refreshInterval * 1000);
		}
		catch(Exception exception)
		{
			ZenrarelLogger.e(TAG, "Exception caught while trying to handle GreyStripe Banner Ads.");
			exception.printStackTrace();
		}
	}

	private final void handleInmobiBannerAds(Activity mContext_, int adHeightPx) {
		ZenrarelLogger.d(TAG, "********WARNING********** Inmobi Ad provider not supported now. Please check config");
	}

	private final void handleMobfoxBannerAds(Activity mContext_, int adHeightPx) {
		ZenrarelLogger.i(TAG, "Ignoring ad request as Mobfox is now removed from AdLib.");
	}

	private final void handleMobclixBannerAds(Activity mContext_, int adHeightPx) {
		ZenrarelLogger.d(TAG, "********WARNING********** Mobclix Ads not supported now. Please check config");
	}

	private final void handleTapjoyBannerAds(Activity mContext_, int adHeightPx) {
		ZenrarelLogger.d(TAG, "********WARNING********** Tapjoy Ad provider not supported now. Please check config");
	}

	/**
	 * Builds an AppLovin banner, shows it in a cleared holder, loads the first ad, and schedules
	 * refreshes every refreshInterval seconds.
	 */
	private final void handleAppLovinBannerAds(final Activity mContext_, final int adHeightPx) {

		appLovinSdk = AppLovinSdk.getInstance(mContext_);

		// Create a standard banner view
		appLovinBannerAdView = new AppLovinAdView(appLovinSdk, AppLovinAdSize.BANNER, mContext_);

		// Set the load listener
		appLovinBannerAdView.setAdLoadListener(new AppLovinAdLoadListener() {
			@Override
			public void failedToReceiveAd(final int errorCode) {
				ZenrarelLogger.e(TAG, "AppLovin Banner Ad Failed to Receive. Error code:"+errorCode);
			}

			@Override
			public void adReceived(final AppLovinAd newAd) {
				// Load callbacks may come from another thread, so the log is posted to the UI
				// thread.
				mContext_.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d("Banner","AppLovin Banner Ad Received.");
					}
				});
			}
		});

		// Clears the holder so only this banner is shown.
		adHolder.removeAllViews();
		adHolder.addView(appLovinBannerAdView);

		// Load the ad!
		appLovinBannerAdView.loadNextAd();

		adRefreshTimer = new Timer();
		adRefreshTimer.schedule(new AppLovinAdRefreshTimerTask(appLovinBannerAdView), refreshInterval * 1000, refreshInterval * 1000);

	}

	/* Matomy */
	private final void handleMatomyBannerAds(Activity mContext_, int adHeightPx) { 
	} 

	/**
	 * Registers the A9 app key, builds an A9 banner sized for phone or tablet, loads it, and
	 * schedules refresh messages to handlerA9Refresh.
	 */
	private final void handleA9BannerAds(Activity mContext_, int adHeightPx) {

		ZenrarelLogger.d(TAG, "Going to load A9 Banner Ads.");

		// A Handler built with no arguments binds to the calling thread's looper, so the first
		// call must come from a thread that has one.
		if(handlerA9Refresh==null){
			handlerA9Refresh = new Handler() { 
				@Override
				public void handleMessage(Message msg) {
					// On each refresh message, the current a9AdView is reloaded and re-added, but
					// only while both it and the holder exist.
					if(msg.what == MESSAGE_REFRESH_A9){
						if(a9AdView!=null && adHolder!=null){
							a9AdView.removeAllViews();
							a9AdView.loadAd(new AdTargetingOptions());
							adHolder.removeAllViews();
							adHolder.addView(a9AdView);
						}
					}
					super.handleMessage(msg);
				}
			};
		}
		// The app key is registered before the AdLayout is built and loaded.
		AdRegistration.setAppKey(mContext_, a9AppId);

		// A 320x50 banner on phones and a 600x90 banner on tablets.
		if(!customizeTablet){
			a9AdView = new AdLayout(mContext_,AdLayout.AdSize.AD_SIZE_320x50);
		}else{
			a9AdView = new AdLayout(mContext_,AdLayout.AdSize.AD_SIZE_600x90);
		}

		if(ad_testmode){
			AdRegistration.enableTesting(mContext_,true);
			AdRegistration.enableLogging(mContext_, true);
		}

		// Listen to the ad view events.
		a9AdView.setListener(new com.amazon.device.ads.AdListener() {
			@Override
			public void onAdCollapsed(AdLayout arg0) {
			}

			@Override
			public void onAdExpanded(AdLayout arg0) {
			}

			@Override
			public void onAdFailedToLoad(AdLayout view, AdError error) {
				ZenrarelLogger.e(TAG, "A9 Banner Ads. onAdFailedToLoad. ErrorCode:"+error.getResponseCode()+", Error Msg:"+error.getResponseMessage());
			}

			@Override
			public void onAdLoaded(AdLayout arg0, AdProperties arg1) {
				ZenrarelLogger.i(TAG, "A9 Banner Ads. onAdLoaded.");
			}
		});

		a9AdView.removeAllViews();
		a9AdView.loadAd(new AdTargetingOptions());

		adHolder.removeAllViews();
		adHolder.addView(a9AdView);

		adRefreshTimer = new Timer();
		adRefreshTimer.schedule(new A9RefreshTimerTask(handlerA9Refresh), refreshInterval * 1000, refreshInterval * 1000);
	}

	/**
	 * True only after the first init completed without an exception.
	 */
	public boolean isAdLibInitialized(){
		return m_bInitialized;
	}

	public void lowMemoryReported(){
		bLowMemoryReported = true;
		ZenrarelLogger.d(TAG, "Low memory device detected");
	}

	/**
	 * Forwards to the Chartboost instance when _cb is set. It returns true when forwarded and
	 * false when _cb is null or the call throws. The context must be an Activity, or the cast
	 * throws and false is returned.
	 */
	public boolean onStart(Context ctx) {

		try {
			if(_cb != null)
			{
				_cb.onStart((Activity) ctx);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean onStop(Context ctx) {

		try {
			if(_cb != null)
			{
				_cb.onStop((Activity) ctx);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true only when _cb exists and reports that it handled the back press. The caller
	 * then treats the press as consumed.
	 */
	public boolean onBackPressesd() {

		ZenrarelLogger.d(TAG, "onBackPressesd");
		ZenrarelLogger.d(TAG, "_cb = " +_cb);
		try {
			if(_cb != null && _cb.onBackPressed())
			{
				ZenrarelLogger.d(TAG, "_cb.onBackPressed is true");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean cbInitializatonDone = false;
	/**
	 * Chartboost instance used by onStart, onStop and onBackPressesd when non-null. This class
	 * only reads it.
	 */
	public Chartboost _cb = null;
	
	// Config params
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_DELTA_INTERSTITIAL = "delta_interval_secs";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_EXCLUDED_PLACEMENT_IDS = "excluded_placement_ids";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_FREQUENCY_CAP = "frequency_cap";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_INITIAL_INTERVAL = "initial_interval";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_INITIAL_SKIP_COUNTER = "initial_skip_counter";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_INTERVAL = "interstitial_ads_interval";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_MAX_INTERVAL = "max_interval_secs";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_SESSION_THRESHOLD = "session_threshold";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_SKIP_STEP = "skip_step";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_FREQUENCY_CAP_LOW = "frequency_cap_low";
	public final static String ADLIB_CFG_INTERSTITIAL_ADS_MEDIATION_TYPE = "mediation_type";
	
	// Params
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_INITIAL_INTERVAL = ADLIB_CFG_INTERSTITIAL_ADS_INITIAL_INTERVAL;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_MAX_INTERVAL = ADLIB_CFG_INTERSTITIAL_ADS_MAX_INTERVAL;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_DELTA_INTERVAL = ADLIB_CFG_INTERSTITIAL_ADS_DELTA_INTERSTITIAL;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_FREQUENCY_CAP = ADLIB_CFG_INTERSTITIAL_ADS_FREQUENCY_CAP;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_EXCLUDED_PLACEMENT_IDS = ADLIB_CFG_INTERSTITIAL_ADS_EXCLUDED_PLACEMENT_IDS;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_INTERVAL = ADLIB_CFG_INTERSTITIAL_ADS_INTERVAL;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_SESSION_THRESHOLD = ADLIB_CFG_INTERSTITIAL_ADS_SESSION_THRESHOLD;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_FREQUENCY_CAP_LOW = ADLIB_CFG_INTERSTITIAL_ADS_FREQUENCY_CAP_LOW;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_INITIAL_SKIP_COUNTER = ADLIB_CFG_INTERSTITIAL_ADS_INITIAL_SKIP_COUNTER;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_SKIP_STEP = ADLIB_CFG_INTERSTITIAL_ADS_SKIP_STEP;
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_INITIAL_SKIP_COUNTER_SCREEN_TRANSITION = "initial_skip_counter_screen_transition";
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_SKIP_STEP_SCREEN_TRANSITION = "skip_step_screen_transition";
	public static final String ADLIB_PARAM_INTERSTITIAL_ADS_MEDIATION_TYPE = ADLIB_CFG_INTERSTITIAL_ADS_MEDIATION_TYPE;
	
	// Interstitial request with a callback listener and a timeout that rolls over to the next provider
	class InterstitialRequest
	{
		/**
		 * Values captured when the request was made. Every rollover in the chain reuses the same
		 * type, random weight and placement.
		 */
		int adType;
		int randomWeight;
		String placementId;
		ApInterstitialCallbackListener callBackHandler;
		/**
		 * Executor running the pending ten-second timeout. It is replaced by each scheduleTimeout
		 * call and shut down on success, failure, timeout or cancelTimeOut.
		 */
		ScheduledExecutorService execService = null;
		
		/**
		 * Guards against showing twice when an adapter reports more than one received ad for the
		 * same request.
		 */
		boolean isCallbackReceived = false;

		InterstitialRequest(int adType, int randomWeight,String placementId)
		{
			this.adType = adType;
			this.randomWeight = randomWeight;
			this.placementId = placementId;
		}

		public ApInterstitialCallbackListener getCallBackHandler() {
			return callBackHandler;
		}

		public void setCallBackHandler(
				ApInterstitialCallbackListener callBackHandler) {
			this.callBackHandler = callBackHandler;
		}
		
		/**
		 * Installs the callback before loadInterstitial, because the first adapter receives it
		 * from getCallBackHandler. The timeout starts after that call returns.
		 */
		public void serve(final Activity activity)
		{
			callBackHandler = new ApInterstitialCallbackListener() {

				@Override
				public void onReceivedAd(String providerName) {
					//Stop timeout
					if(execService!=null)
					{
						execService.shutdownNow();
					}
					
					// Shows and counts only the first ad received. Later callbacks still shut the
					// timeout and leave the flag set.
					if(!isCallbackReceived)
					{
						ZenrarelLogger.d(TAG, "onReceivedAd - ApInterstitialCallbackListener");

						if(adType == SCREEN_TRANSITION_INTERSTITIAL){
							ZenrarelLogger.e(TAG, "NUM OF INTERSTITIALS SHOWN ++");
							numOfInterstitialsShowedInASession++;
							if(numOfInterstitialsShowedInASession == 1) //If first interstitial ad show, change interval to normal.
							{
								ZenrarelLogger.e(TAG, "Switching from initial interval to normal interval now!");
								interstitialAdsInterval = interstitialAdsIntervalLater;
							}
							else
							{
								applyDeltaInterval();
							}
						}
						
						// Shows through the adapter that is current when the callback runs.
						interstitialsHandler.showInterstitial();						
					}
					isCallbackReceived = true;					
				}

				@Override
				public void onPresented() {
					// No option for ad receive viewing
				}

				@Override
				public void onFailure(String adProviderName) {

					// Ignores failures named for a network other than the current adapter's, such
					// as a late report from one already rolled past.
					if(adProviderName != null && interstitialsHandler!=null && 
							!adProviderName.equalsIgnoreCase(interstitialsHandler.getProviderName()))
						return;
					
					//Stop timeout					
					if(execService!=null)
					{
						execService.shutdownNow();
					}
					
					ZenrarelLogger.e(TAG, "onFailure - ApInterstitialCallbackListener. Rolling over now.");
					if(interstitialsHandler!= null)
					{
						interstitialsHandler.destroy();
					}
					//Start timeout for next request
					if(execService!=null)
					{
						// Restarts the ten-second timeout for the next network, but only once
						// serve has created an executor.
						scheduleTimeout(activity);
					}
					
					// Moves on to the next network, or stops when none is left.
					rollOverInterstial(activity,randomWeight, adType, placementId);
				}

				@Override
				public void onDismiss() {
					if(interstitialsHandler!= null)
					{
						interstitialsHandler.destroy();
					}
				}
				
			};
			
			// Loading starts before the timeout exists. A failure reported during this call
			// therefore finds execService null and does not reschedule, and serve schedules one
			// timeout afterwards.
			loadInterstitial(activity,randomWeight,adType,placementId);
			scheduleTimeout(activity);
		}
		
		/**
		 * A new single-thread executor per call fires once after 10 seconds. This path itself
		 * never schedules another timeout; only onFailure does.
		 */
		private void scheduleTimeout(final Activity activity){
			
			execService = Executors.newSingleThreadScheduledExecutor();
			ZenrarelLogger.d(TAG, "Scheduling timout!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			execService.schedule(new Runnable() {
				@Override
				public void run() {
					ZenrarelLogger.w(TAG, "Intersitital Request - Timeout - Automatic Rollover!!");
					// Moves to the UI thread before shutting the executor and rolling over, so the
					// next network is requested from the UI thread.
					activity.runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							// This timeout's thread ends with it.
							execService.shutdownNow();
							rollOverInterstial(activity,randomWeight,adType,placementId);							
						}
					});
				}
			}, 10, TimeUnit.SECONDS);
		}
		
		/**
		 * Stops the pending timeout without touching the current adapter.
		 */
		public void cancelTimeOut()
		{			
			if(execService!=null)
				execService.shutdownNow();
		}
		
	}
	
	/**
	 * Grows the interval after the second and later shows while the result stays below the
	 * maximum. With interval 180, delta 30 and max 300, the values run 210, 240 and 270, then stay
	 * at 270 because 300 is not below 300.
	 */
	private void applyDeltaInterval()
	{
		if(numOfInterstitialsShowedInASession > 1 && 
				(interstitialAdsInterval + deltaInterstitial) < maxIntervalInterstitial)
		{
			interstitialAdsInterval += deltaInterstitial;
			ZenrarelLogger.d(TAG, "Delta added to the interval. Interval now:"+interstitialAdsInterval);
		}
		else
		{
			ZenrarelLogger.d(TAG,"Number of interstitials shown in this session <1 OR Interval already reached max value. Interval Now:"
					+interstitialAdsInterval+". Max:"+maxIntervalInterstitial);
		}
	}

	/**
	 * Width in pixels from the default display, compared by the AdMob handlers with 728 to choose
	 * the tablet banner size.
	 */
	private int getDeviceScreenWidth(Activity activity){
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
		int screenWidth = display.getWidth();
		ZenrarelLogger.i(TAG, "Width of the device:" + screenWidth);
		return screenWidth;
	}

}
