/*
 * Keeps one LevelState in memory and a Base64 copy of its serialized bytes in the "lvlpacks"
 * preferences under "lvlStatePref". getState loads from preferences lazily, save updates memory at
 * once and writes preferences on a new thread, and deleteState clears both. _lastData links save
 * to those background writes.
 */
package com.jalreto.game.MissileDefense.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.utils.levels.LevelState;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public final class LevelsStateCache {

	/**
	 * Null means nothing loaded yet or the state was deleted, which makes getState read
	 * preferences again.
	 */
	private static LevelState _levelState;
	// The bytes of the newest save; a write of older bytes, or after a delete, is skipped.
	private static byte[] _lastData;

	private static void load(Context context) {
		LoadLevelStateFromPref(context);
	}

	public static void save(Context context, LevelState lvlState2Save) {
		if(lvlState2Save!=null){
			// Timings use this thread's CPU time, not wall-clock time; dividing by 1000 turns
			// milliseconds into the logged seconds.
			float tm = SystemClock.currentThreadTimeMillis();
			byte[] b = modCommon.Object2bytes(lvlState2Save);
			_levelState = lvlState2Save;
			// _lastData must be set before backupPref starts its thread, or that thread's check
			// would see older bytes and skip the write.
			_lastData = b;
			modCommon.Log_w("SAVE | savedata : " + (SystemClock.currentThreadTimeMillis() - tm) / 1000.0F+" sec");
			backupPref(context, b);
			modCommon.Log_w("SAVE | backuppref : " + (SystemClock.currentThreadTimeMillis() - tm) / 1000.0F+" sec");
			modCommon.Log_w("SAVE | end : " + (SystemClock.currentThreadTimeMillis() - tm) / 1000.0F+" sec");
		}
	}

	/**
	 * If preferences are empty or unreadable, _levelState stays null and every later call reads
	 * them again.
	 */
	public static LevelState getState(Context context) {
		if (_levelState == null)
			load(context);
		return _levelState;
	}

	public static boolean hasSavedStated(Context context) {
		return getState(context) != null;
	}

	/**
	 * Shares the class lock with backupPrefThread, so a pending write either runs before the
	 * removal or runs after it, sees _lastData null and writes nothing.
	 */
	public static synchronized void deleteState(Context context) {
		_levelState = null;
		_lastData = null;
		SharedPreferences settings = context.getSharedPreferences("lvlpacks",
				0);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("lvlStatePref");
		editor.commit();
	}
	
	public static void backupPref(final Context context, final byte[] data) {
		if (data != null) {
			// Each save starts its own thread, so save does not wait for the write. The threads
			// may run in any order, but only the newest save's bytes are written.
			final Thread mThread = new Thread() {
				public void run() {
					backupPrefThread(context, data);
				}
			};
			mThread.setPriority(Thread.MAX_PRIORITY);
			mThread.start();
		}
	}
	
	/**
	 * The check against _lastData compares references, not contents, so even two saves of equal
	 * bytes let only the later array through.
	 */
	public static synchronized void backupPrefThread(Context context, byte[] data) {
		if (data == null)
			modCommon.Log_e("backupPrefThread : DATA == NULL");
		else if (data == _lastData) {
			SharedPreferences settings = context.getSharedPreferences("lvlpacks",
					0);
			SharedPreferences.Editor editor = settings.edit();

			try {
				String str = modCommon.base64Encode(data);
				editor.putString("lvlStatePref", str);
				modCommon.Log_d("BACKUP PREF : OK ");
			} catch (Exception e) {
				modCommon.Log_e("BACKUP PREF : NOK ");
				e.printStackTrace();
			}
			// Runs even when encoding fails; the editor then holds no change, and the stored value
			// stays as it was.
			editor.commit();
		}

	}

	/**
	 * Decodes Base64, then uses Java deserialization; on an empty preference or any caught read
	 * failure, _levelState keeps its previous value.
	 */
	public static void LoadLevelStateFromPref(Context context) {
		SharedPreferences settings = context.getSharedPreferences("lvlpacks",
				0);
		String str = settings.getString("lvlStatePref", "");

		// getString's "" default makes a missing key and an empty stored string take the same
		// path.
		if (str.equals("")) {
			modCommon.Log_e("str [From PREF] : " + str);
			modCommon.Log_e("Restore from pref FAIL, pref is empty");
		} else {
			modCommon.Log_d("str [From PREF]");
			byte[] b = modCommon.base64Decode(str);
			ByteArrayInputStream fis;
			try {
				fis = new ByteArrayInputStream(b);
				ObjectInputStream ois = new ObjectInputStream(fis);
				_levelState = (LevelState) ois.readObject();
				ois.close();
				fis.close();

			} catch (StreamCorruptedException e) {
				modCommon.Log_e("Restore from pref FAIL, SOMETHING IS WRONG WITH PREF BACKUP");
				e.printStackTrace();
			} catch (OptionalDataException e) {
				modCommon.Log_e("Restore from pref FAIL, SOMETHING IS WRONG WITH PREF BACKUP");
				e.printStackTrace();
			} catch (IOException e) {
				modCommon.Log_e("Restore from pref FAIL, SOMETHING IS WRONG WITH PREF BACKUP");
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				modCommon.Log_e("Restore from pref FAIL, SOMETHING IS WRONG WITH PREF BACKUP");
				e.printStackTrace();
			}

		}
	}

}
