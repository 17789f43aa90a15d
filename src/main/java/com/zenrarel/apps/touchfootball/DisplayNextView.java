package com.zenrarel.apps.touchfootball;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Ends the first half of a flip: when the turn to edge-on is over, SwapViews swaps the two images
 * and turns the other one in.
 */
public final class DisplayNextView implements Animation.AnimationListener {
	private boolean mIsFirstImage;
	ImageView image1, image2;
	private boolean rotateAroundX;

	public DisplayNextView(boolean isFirstImage, ImageView image1,
			ImageView image2, boolean rotateAroundX) {
		mIsFirstImage = isFirstImage;
		this.image1 = image1;
		this.image2 = image2;
		this.rotateAroundX = rotateAroundX;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		image1.post(new SwapViews(mIsFirstImage, image1, image2, rotateAroundX));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
