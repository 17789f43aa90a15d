/*
 * A seek bar that also holds a caption string and two paint objects. Setting the caption also sets
 * the colours of both paints, while all drawing is left to the standard seek bar.
 */
package com.zenrarel.common.achievements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;

public class AchievementProgressBar extends AbsSeekBar {

	private String text = "";

	private Paint paint = new Paint();
	private Paint paint2 = new Paint();

	public AchievementProgressBar(Context context) {
		super(context);
	}

	public AchievementProgressBar(Context context, AttributeSet attribs) {
		super(context, attribs);
	}

	public AchievementProgressBar(Context context, AttributeSet attribs, int defStyle) {
		super(context, attribs, defStyle);
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
	}

	public String getText() {
		return text;
	}

	/**
	 * Each call applies the same grey to paint and the same white fill to paint2, so these colours
	 * never depend on the text passed in.
	 */
	public void setText(String text) {
		this.text = text;
		// defaults for the progress
		paint.setColor(Color.parseColor("#7e7d7d"));
		paint2.setStyle(Paint.Style.FILL);
		paint2.setColor(Color.WHITE);
	}
}
