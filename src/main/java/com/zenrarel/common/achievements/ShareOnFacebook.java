/*
 * Posts an achievement to the user's Facebook wall through the SDK's feed dialog, then closes.
 * onCreate builds the Facebook client, restores saved credentials, reads the "url" and "title"
 * extras and composes the message. With a valid session it posts at once. Otherwise it authorizes
 * first, and LoginDialogListener saves the credentials and then posts. WallPostDialogListener ends
 * the activity on every outcome, so the screen lives only as long as one dialog round trip.
 */
package com.zenrarel.common.achievements;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.zenrarel.common.ZenrarelUtil;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class ShareOnFacebook extends FacebookParent
{
	private String messageToPost=null;
	boolean isFromShop;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		facebook=new Facebook(AchievementManager.facebookId);
		restoreCredentials(facebook,this); 
		
		// Window features must be requested before any content is added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The launching intent must carry extras with "url" and "title"; without extras the
		// getString calls fail here.
		Bundle b=getIntent().getExtras();
		
		imageURL=b.getString("url");
		String title=b.getString("title");
		messageToPost="I earned "+title+" playing "+AchievementManager.appName;
		
		if(!facebook.isSessionValid()) 
		{
			loginAndPostToWall();
		}
		else
		{
			postToWall(messageToPost, imageURL);
		}
}

	public void loginAndPostToWall() 
	{
		// The result arrives through LoginDialogListener, which does the posting after a
		// successful login.
		facebook.authorize(this, PERMISSIONS, -1, new LoginDialogListener());
	}

	public void postToWall(String message, String imageUrl) 
	{
		// The achievement text goes into "description", while "message" carries only the download
		// line and "link" points at the app URL.
		Bundle parameters = new Bundle();
        parameters.putString("message", " Download from " + AchievementManager.appUrl );
        parameters.putString("picture", imageUrl);
        parameters.putString("caption", "");
        parameters.putString("description", message);
        parameters.putString("name", AchievementManager.appName);
        parameters.putString("link", AchievementManager.appUrl);
       	
        
		facebook.dialog(this, "stream.publish", parameters, new WallPostDialogListener());		
	}

	private void showToast(String message)
	{
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	class LoginDialogListener implements Facebook.DialogListener 
	{
		public void onComplete(Bundle values) 
		{
			saveCredentials(facebook,ShareOnFacebook.this);
			
			// messageToPost is set in onCreate before authorize is called, so on a normal login it
			// is non-null here.
			if(messageToPost!=null)
				postToWall(messageToPost,imageURL);			
		}
		public void onFacebookError(FacebookError error) 
		{
			finish();
		}
		public void onError(DialogError error) 
		{
			finish();
		}
		public void onCancel() 
		{
			finish();
		}
	}

	class WallPostDialogListener implements Facebook.DialogListener 
	{
		public void onComplete(Bundle values) 
		{
			// The activity finishes whether or not a post id comes back.
			String postId = values.getString("post_id");
			if (postId != null) 
			{
				finish();
			} 
			else 
			{
				finish();
			}
		}
		public void onFacebookError(FacebookError e) 
		{
			e.printStackTrace();
			finish();
		}
		public void onError(DialogError e) 
		{
			e.printStackTrace();
			finish();
		}
		public void onCancel() 
		{ 
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Records a page view each time the screen comes to the foreground.
		ZenrarelUtil.trackGAPageViews("/ShareonFBAchievements");
	}

}
