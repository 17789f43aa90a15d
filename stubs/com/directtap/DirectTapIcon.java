// Stand-in for the DirectTap SDK: an empty icon view.
package com.directtap;

import android.content.Context;
import android.view.View;

public class DirectTapIcon extends View {
	public DirectTapIcon(Context context) {
		super(context);
	}
}
