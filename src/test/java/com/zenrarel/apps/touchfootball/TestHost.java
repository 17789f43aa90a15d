package com.zenrarel.apps.touchfootball;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the host (Robolectric) needs before the game runs: every raw sound and video known to MediaPlayer. */
public final class TestHost {

	private TestHost() {
	}

	public static void registerMedia() throws IllegalAccessException {
		for (Field f : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + BuildConfig.class.getPackage().getName() + "/" + f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}
}
