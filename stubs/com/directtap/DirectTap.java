// Stand-in for the DirectTap SDK: start only logs, and an icon is an empty view.
package com.directtap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DirectTap {
	public static class Starter {
		public Starter(Context context, String appId) {
		}

		public Starter setIconPosition(int gravity) {
			return this;
		}

		public Starter setTestMode(boolean testMode) {
			return this;
		}

		public void start() {
			Log.d("DirectTap", "start");
		}
	}

	public static class Icon {
		private final Activity activity;

		public Icon(Activity activity) {
			this.activity = activity;
		}

		public Icon setIconNumber(int number) {
			return this;
		}

		public Icon setIconSize(int size) {
			return this;
		}

		public Icon setIconPosition(int gravity) {
			return this;
		}

		public Icon setIconOrientation(int orientation) {
			return this;
		}

		public DirectTapIcon build() {
			return new DirectTapIcon(activity);
		}
	}
}
