/*
 * Short effects loaded into one static SoundPool of eight streams, which the first Sound creates.
 * Loading is asynchronous, and an id of 0 marks a failed load, which play then skips.
 */
package com.jalreto.game.engine;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * A short sound effect from a raw resource, played on a shared SoundPool.
 */
public class Sound {

	static SoundPool pool;

	private final int soundId;

	public Sound(Context context, int rawId) {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(8)
					.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
							.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
					.build();
		int id = 0;
		try {
			id = pool.load(context, rawId, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		soundId = id;
	}

	public void play() {
		if (soundId != 0)
			pool.play(soundId, 1f, 1f, 1, 0, 1f);
	}
}
