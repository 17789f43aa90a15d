package com.zenrarel.apps.touchfootball;

import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host (Robolectric) needs before the game runs: every raw sound and video known to MediaPlayer,
 * and a SurfaceView whose holder reports a surface frame.
 */
public final class TestHost {

	private TestHost() {
	}

	public static void registerMedia() throws IllegalAccessException {
		for (Field f : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + BuildConfig.class.getPackage().getName() + "/" + f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}

	/**
	 * Host setup: the host's SurfaceView holder reports a null surface frame, where a real surface
	 * reports its size; the winner's fireworks (GameScreen.update) keep their particles inside it.
	 */
	@Implements(SurfaceView.class)
	public static class SurfaceViewWithFrame extends ShadowSurfaceView {
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Rect getSurfaceFrame() {
				return new Rect(0, 0, realView.getWidth(), realView.getHeight());
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}
}
