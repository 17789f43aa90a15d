/*
 * Base activity for Facebook screens that runs full screen without a title bar. Its static helpers
 * save and restore a session's access token and expiry in the private facebook-credentials
 * preferences.
 */
package com.zenrarel.common.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.android.Facebook;

public class FacebookParent extends Activity {
    protected final static String KEY = "facebook-credentials";
    protected final static String TOKEN = "access_token";
    protected final static String EXPIRES = "expires_in";

    protected static final String[] PERMISSIONS = new String[] { "publish_stream" };
    protected static String imageURL = null;
    protected Facebook facebook = null;

    public static boolean saveCredentials(Facebook facebook, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putString(TOKEN, facebook.getAccessToken());
        editor.putLong(EXPIRES, facebook.getAccessExpires());
        return editor.commit();
    }

    /**
     * When nothing was saved, the token is restored as null and the expiry as 0. The result is
     * whatever the session then reports as valid.
     */
    public static boolean restoreCredentials(Facebook facebook, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
        facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
        return facebook.isSessionValid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so subclasses should call
        // this onCreate before their own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
