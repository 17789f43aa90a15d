/*
 * Shows a custom toast built from the toast_layout resource and centred vertically. One method
 * shows text from a string resource and hides the image; the other shows a plain message with an
 * image resource as the image's background. Both cast the context to Activity, so any other
 * context throws ClassCastException.
 */
package com.zenrarel.common.achievements;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.common.R;

public class CustomToast {

	public static void createToast(Context context, int textRes, int duration)
	{
		Activity activity = (Activity) context;
		LayoutInflater inflater = activity.getLayoutInflater();
		// The layout is inflated with the activity's toast_layout_root view as its parent when
		// that view is in the current content, or with null when it is not.
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) activity.findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setText(textRes);
		// Only when one of these version checks is true is the text enlarged to 36sp; on other
		// versions it keeps the size set in the layout.
		if(ZenrarelUtil.isIceCreamSandwich() || ZenrarelUtil.isJellyBean())
		{
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		}
		
		// GONE also removes the image's space from the layout, so the text-only toast has no blank
		// area where the picture would be.
		layout.findViewById(R.id.toast_image).setVisibility(View.GONE);

		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}

	public static void createToastWithImage(Context context, String message, int duration, int ImageId)
	{
		Activity activity = (Activity) context;
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) activity.findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setText(message);
		if(ZenrarelUtil.isIceCreamSandwich() || ZenrarelUtil.isJellyBean())
		{
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		}
		
		ImageView iv = (ImageView) layout.findViewById(R.id.toast_image);
		iv.setBackgroundResource(ImageId);

		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}
}
