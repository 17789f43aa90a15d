// Stand-in for the Facebook SDK: authorize stores a local session token and dialog answers with a post_id, both posted to the main looper; nothing reaches Facebook.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;
	private static final String TAG = "Facebook";
	private static final long SESSION_LENGTH = 60 * 60 * 1000L;

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	// An expiry of 0 never expires.
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Makes a local token without any login; the Facebook SDK gets it through a login dialog or
	 * the Facebook app.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		Log.d(TAG, "authorize " + appId);
		accessToken = "stand-in-token-" + appId;
		accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		complete(listener, values);
	}

	/**
	 * Answers at once with a made-up post_id; the SDK first shows a Facebook web dialog.
	 */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.d(TAG, "dialog " + action + " " + parameters);
		Bundle values = new Bundle();
		values.putString("post_id", "stand-in-post-" + System.currentTimeMillis());
		complete(listener, values);
	}

	private static void complete(final DialogListener listener, final Bundle values) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}
}
