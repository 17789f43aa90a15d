/*
 * Runnable that completes a flip between two image views. It hides the outgoing view, shows and
 * focuses the other, and rotates the shown view back to 0 degrees over 500 ms with deceleration.
 * The rotation starts from -90 when mIsFirstView is true and from 90 otherwise.
 */
package com.zenrarel.apps.touchfootball;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class SwapViews implements Runnable {
    private boolean mIsFirstView;
    ImageView image1, image2;
    private boolean rotatearoundX;

    public SwapViews(boolean isFirstView, ImageView imageiew1, ImageView imageview2, boolean rorateX) {
        mIsFirstView = isFirstView;
        this.image1 = imageiew1;
        this.image2 = imageview2;
        this.rotatearoundX = rorateX;
    }

    @Override
    public void run() {
        // The pivot comes from image1's size, read before any visibility change.
        final float centerX = image1.getWidth() / 2.0f;
        final float centerY = image1.getHeight() / 2.0f;
        Flip3dAnimation rotation;

        if (mIsFirstView) {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
            image2.requestFocus();

            rotation = new Flip3dAnimation(-90, 0, centerX, centerY);

        } else {
            image2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
            image1.requestFocus();

            rotation = new Flip3dAnimation(90, 0, centerX, centerY);
        }

        rotation.rotatearoundX = this.rotatearoundX;
        rotation.setDuration(500);
        // fillAfter keeps the final rotation applied after the animation ends.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());

        if (mIsFirstView) {
            image2.startAnimation(rotation);
        } else {
            image1.startAnimation(rotation);
        }
    }
}
