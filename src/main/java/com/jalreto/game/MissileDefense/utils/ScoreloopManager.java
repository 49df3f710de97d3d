/*
 * Gives the game a small front over ScoreBoard: start opens a scores session named by the device
 * id, submit forwards a score for a mode, and stop closes the session. HighScoreRetreiver fetches
 * the best entries for a mode on the calling thread, copies them into ScoreItem objects and
 * reports through its OnActionListener.
 */
package com.jalreto.game.MissileDefense.utils;

import android.content.Context;

import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.scores.ScoreBoard;
import com.jalreto.game.engine.ScoreItem;

import java.util.List;

public final class ScoreloopManager {
	
	private static class BaseObserver{
		
	}

	/**
	 * Callbacks for HighScoreRetreiver.retreive; each call to it ends in exactly one of these
	 * three methods, with sender set to the retriever itself.
	 */
	public interface OnActionListener {
		public void onData(Object sender, ScoreItem[] score);
		public void onNoData(Object sender);
		public void onError(Object sender, Exception e);
	}
	
	/**
	 * Keeps the mode, page size and listener given at construction, so one instance can be asked
	 * again; each retreive replaces _data with a new array.
	 */
	public static class HighScoreRetreiver {
		
		private int _mode;
		private OnActionListener _listener;
		private boolean _loading;
		private ScoreItem[] _data;
		private int _pageSize;
		
		public HighScoreRetreiver(int mode, int pageSize, OnActionListener listener) {
			_mode = mode;
			_pageSize = pageSize;
			_listener = listener;
		}

		/**
		 * Asks the service for the best scores of the mode and answers the listener.
		 */
		public void retreive() {
			_loading = true;
			// Any exception thrown while fetching or copying goes to onError instead of to the
			// caller, and _data is then left unanswered.
			try {
				List<ScoreBoard.Entry> best = ScoreBoard.best(_mode, _pageSize);
				// Each entry is copied field by field into a fresh ScoreItem; for example, three
				// entries give an array of length 3.
				_data = new ScoreItem[best.size()];
				for (int i = 0; i < _data.length; i++) {
					_data[i] = new ScoreItem();
					_data[i].user = best.get(i).user;
					_data[i].score = best.get(i).score;
					_data[i].mine = best.get(i).mine;
				}
			}
			catch (Exception e) {
				_loading = false;
				_listener.onError(this, e);
				return;
			}
			_loading = false;
			// An empty result is reported through onNoData, not through onData with a zero-length
			// array.
			if (_data.length == 0)
				_listener.onNoData(this);
			else
				_listener.onData(this, _data);
		}
	}	
	
	public static void stop() {
		ScoreBoard.close();
	}

	/**
	 * Opens the session with the scores service, the device id naming the player.
	 */
	public static void start(Context context) {
		ScoreBoard.open(context, modCommon.getDeviceID(context));
	}
	public static String getUserName() { return "";}
	public static void submit(int mode, double score) {
		ScoreBoard.submit(mode, score);
	}
	
}
