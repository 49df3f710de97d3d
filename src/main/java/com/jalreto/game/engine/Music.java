/*
 * Wraps one MediaPlayer that play creates and release frees. play reads the context, so initialize
 * must come first. setContinuous takes effect only from the next play, while setVolume also
 * changes a track that is playing. paused records only pauses made here, so resume never restarts
 * a track that stopped on its own.
 */
package com.jalreto.game.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * One track on a MediaPlayer. A small id plays the asset sfx/id.ogg, any other the raw resource of
 * that id. Volumes run from 0 to 15. Failures are printed, never thrown.
 */
public class Music {

	private Context context;
	private MediaPlayer player;
	private float volume = 15f;
	private boolean continuous, paused;

	public void initialize(Context c) {
		context = c;
	}

	public void setVolume(float v) {
		volume = v;
		try {
			if (player != null)
				player.setVolume(v / 15f, v / 15f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContinuous(boolean loop) {
		continuous = loop;
	}

	public void play(int id) {
		// stop releases any previous player, so one Music plays only one track at a time.
		stop();
		try {
			AssetFileDescriptor fd = (id >= 0 && id < Game.MAX_INDEX)
					? context.getAssets().openFd("sfx/" + id + ".ogg")
					: context.getResources().openRawResourceFd(id);
			player = new MediaPlayer();
			try {
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			} finally {
				// The descriptor may be closed once setDataSource returns, and finally closes it
				// even when setDataSource fails.
				fd.close();
			}
			player.setLooping(continuous);
			player.setVolume(volume / 15f, volume / 15f);
			player.prepare();
			player.start();
		} catch (Exception e) {
			System.err.println("Music " + id + ": " + e);
			// Any failure leaves player null, so isPlaying is false and pause and resume do
			// nothing.
			release();
		}
	}

	public boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}

	public void stop() {
		try {
			if (player != null)
				player.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		release();
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void resume() {
		try {
			if (player != null && paused) {
				player.start();
				paused = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void release() {
		if (player != null)
			player.release();
		player = null;
		paused = false;
	}
}
