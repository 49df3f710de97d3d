/*
 * On process start, sets up the engine before any game activity can run: a main-thread handler,
 * the application context, the single game stage, then the sound effects. setApplicationContext
 * must come before the Sound constructors, because it clears Sound.pool and the first Sound after
 * it builds a new shared pool.
 */
package com.jalreto.game.MissileDefense;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sound;

/**
 * The application: global game state and sounds; registers the game stage with the engine.
 */
public class App extends Application {

	/** True while a game is alive, until StageGame.quit(). */
	public static boolean running;
	/** Runs work on the main thread. */
	public static Handler handler;

	public static Sound SoundMissileLaunch, SoundBuzz, SoundExplosionSmall, SoundExplosionBig, SoundNuke,
			SoundShield, SoundFreeze, SoundRepair, SoundReload;

	@Override
	public void onCreate() {
		super.onCreate();
		// Built on the main looper, so work posted here from any thread runs on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		Game.setApplicationContext(this);
		Game.setStage(new StageGame());
		SoundMissileLaunch = new Sound(this, R.raw.sound_missile_launch);
		SoundBuzz = new Sound(this, R.raw.sound_buzz);
		SoundExplosionSmall = new Sound(this, R.raw.sound_explosion_small);
		SoundExplosionBig = new Sound(this, R.raw.sound_explosion_big);
		SoundNuke = new Sound(this, R.raw.sound_nuke);
		SoundShield = new Sound(this, R.raw.sound_shield);
		SoundFreeze = new Sound(this, R.raw.sound_freeze);
		SoundRepair = new Sound(this, R.raw.sound_repair);
		SoundReload = new Sound(this, R.raw.sound_reload);
	}
}
