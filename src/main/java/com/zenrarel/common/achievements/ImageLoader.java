package com.zenrarel.common.achievements;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zenrarel.common.HttpRequest;
import com.zenrarel.common.ZenrarelLogger;

import java.io.InputStream;

/**
 * Loads achievement images off the UI thread. A recycled row may already show another
 * achievement, so the image is set only while the view's tag still holds its URL.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream in = HttpRequest.OpenHttpConnection(url);
					if (in == null)
						return;
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null)
						return;
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (url.equals(imageView.getTag()))
								imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					ZenrarelLogger.e("AchievementManager", "Could not load image " + url + ": " + e);
				}
			}
		}).start();
	}
}
