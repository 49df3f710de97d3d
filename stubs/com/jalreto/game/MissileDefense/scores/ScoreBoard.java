package com.jalreto.game.MissileDefense.scores;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the online scores service (it cannot be had here): a local score board in a
 * SQLite database. It keeps each submitted score with its mode and player, and answers the best
 * scores of a mode, best first. A session must be open to use it.
 */
public final class ScoreBoard {

	public static class Entry {
		public final String user;
		public final long score;
		public final boolean mine;

		Entry(String user, long score, boolean mine) {
			this.user = user;
			this.score = score;
			this.mine = mine;
		}
	}

	private static SQLiteOpenHelper helper;
	private static String player;

	public static void open(Context context, String playerName) {
		close();
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "scoreboard.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE scores (mode INTEGER NOT NULL, user TEXT NOT NULL, score REAL NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		player = playerName;
	}

	public static void close() {
		if (helper != null) {
			helper.close();
		}
		helper = null;
	}

	private static SQLiteDatabase db() {
		if (helper == null) {
			throw new IllegalStateException("No session with the score service");
		}
		return helper.getWritableDatabase();
	}

	public static void submit(int mode, double score) {
		ContentValues values = new ContentValues();
		values.put("mode", mode);
		values.put("user", player);
		values.put("score", score);
		db().insertOrThrow("scores", null, values);
	}

	/** The best scores of a mode, best first, at most count of them. */
	public static List<Entry> best(int mode, int count) {
		List<Entry> list = new ArrayList<Entry>();
		Cursor c = db().rawQuery("SELECT user, score FROM scores WHERE mode = ? ORDER BY score DESC LIMIT ?",
				new String[] { String.valueOf(mode), String.valueOf(count) });
		try {
			while (c.moveToNext()) {
				list.add(new Entry(c.getString(0), c.getLong(1), c.getString(0).equals(player)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The modes that have scores, in order. */
	public static List<Integer> modes() {
		List<Integer> list = new ArrayList<Integer>();
		Cursor c = db().rawQuery("SELECT DISTINCT mode FROM scores ORDER BY mode", null);
		try {
			while (c.moveToNext()) {
				list.add(c.getInt(0));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
