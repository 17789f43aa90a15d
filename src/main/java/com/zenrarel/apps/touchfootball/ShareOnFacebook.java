/*
 * Shares the game on Facebook. onCreate restores a saved token, then either posts straight away
 * when the session is valid or opens the login dialog, whose success saves the token and then
 * posts. The post is a stream.publish dialog built from Global's message and store link, and every
 * outcome of either dialog shows a toast and finishes the activity.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Logs in to Facebook if needed and opens the wall post dialog for the game.
 * The access token is kept in shared preferences.
 */
public class ShareOnFacebook extends Activity {

    /**
     * Store link placed in the post message, set in onCreate before any post.
     */
    private String WEB_URL_ANDROIDMARKET;

    // Your Facebook Application ID must be set before running this example
    private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
    private static final String[] PERMISSIONS = new String[] { "publish_stream" };

    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    /**
     * Preference file name; TOKEN and EXPIRES are the keys inside it.
     */
    private static final String KEY = "facebook-credentials";

    private Facebook facebook = null;

    private String messageToPost = null;
    private String imageUrl = null;

    /**
     * Stores token and expiry together; commit writes synchronously and returns whether it
     * succeeded.
     */
    public boolean saveCredentials(Facebook facebook) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putString(TOKEN, facebook.getAccessToken());
        editor.putLong(EXPIRES, facebook.getAccessExpires());
        return editor.commit();
    }

    /**
     * A missing token reads as null and a missing expiry as 0, and the result is isSessionValid
     * after loading.
     */
    public boolean restoreCredentials(Facebook facebook) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE);
        facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
        facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
        return facebook.isSessionValid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global must be initialized before its strings are read below.
        Global.init(this);
        facebook = new Facebook(APP_ID);
        restoreCredentials(facebook);
        // requestWindowFeature must run before any content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        WEB_URL_ANDROIDMARKET = Global.androidMarketURL;
        // The local shadows the field and is then copied into it, so the listeners can read it
        // later.
        String messageToPost = Global.facebookString;
        imageUrl = "http://images.example/apps/icon_72X72.png";
        this.messageToPost = messageToPost;

        // A valid restored session skips login.
        if (!facebook.isSessionValid()) {
            loginAndPostToWall();
        }
        else {
            postToWall(this.messageToPost, imageUrl);
        }
    }

    public void loginAndPostToWall() {
        // The login result arrives in LoginDialogListener.
        facebook.authorize(ShareOnFacebook.this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new LoginDialogListener());
    }

    public void postToWall(String message, String image_url) {
        Bundle parameters = new Bundle();
        // The message key gets a fixed promo line with the store link, while the message argument
        // goes to description and caption is left empty.
        parameters.putString("message", "Download and play Super Touchdown: " + WEB_URL_ANDROIDMARKET);
        parameters.putString("picture", image_url);
        parameters.putString("caption", "");
        parameters.putString("description", message);
        parameters.putString("name", "Super Touchdown");
        parameters.putString("link", Global.androidMarketURL);

        // The outcome arrives in WallPostDialogListener.
        facebook.dialog(this, "stream.publish", parameters, new WallPostDialogListener());
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    class LoginDialogListener implements Facebook.DialogListener {
        @Override
        public void onComplete(Bundle values) {
            saveCredentials(ShareOnFacebook.this.facebook);
            // Posts only when a message was set in onCreate.
            if (messageToPost != null)
              postToWall(ShareOnFacebook.this.messageToPost, imageUrl);
        }

        @Override
        public void onFacebookError(FacebookError error) {
            // Any login failure or cancel ends the activity without posting.
            showToast("Authentication with Facebook failed!");
            ShareOnFacebook.this.finish();
        }

        @Override
        public void onError(DialogError error) {
            showToast("Authentication with Facebook failed!");
            ShareOnFacebook.this.finish();
        }

        @Override
        public void onCancel() {
            showToast("Authentication with Facebook cancelled!");
            ShareOnFacebook.this.finish();
        }
    }

    class WallPostDialogListener implements Facebook.DialogListener {
        @Override
        public void onComplete(Bundle values) {
            final String postId = values.getString("post_id");
            // A post_id means the post went through, and its absence is reported as cancelled.
            if (postId != null) {
                showToast("Message posted to your facebook wall!");
            } else {
                showToast("Wall post cancelled!");
            }
            ShareOnFacebook.this.finish();
        }

        @Override
        public void onFacebookError(FacebookError e) {
            showToast("Failed to post to wall!");
            e.printStackTrace();
            ShareOnFacebook.this.finish();
        }

        @Override
        public void onError(DialogError e) {
            showToast("Failed to post to wall!");
            e.printStackTrace();
            ShareOnFacebook.this.finish();
        }

        @Override
        public void onCancel() {
            showToast("Wall post cancelled!");
            ShareOnFacebook.this.finish();
        }
    }
}
