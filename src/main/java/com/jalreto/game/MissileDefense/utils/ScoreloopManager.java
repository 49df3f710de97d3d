package com.jalreto.game.MissileDefense.utils;

import android.content.Context;

import com.jalreto.game.engine.ScoreItem;

public final class ScoreloopManager {
	
	private static class BaseObserver{
		
	}

	/**
	 * Callback for a score request: onData receives the results, onNoData is for an empty result,
	 * and onError receives the failure.
	 */
	public interface OnActionListener {
		public void onData(Object sender, ScoreItem[] score);
		public void onNoData(Object sender);
		public void onError(Object sender, Exception e);
	}
	
	public static class HighScoreRetreiver {
		
		private int _mode;
		private OnActionListener _listener;
		private boolean _loading;
		private ScoreItem[] _data;
		private int _pageSize;
		
		public HighScoreRetreiver(int mode, int pageSize, OnActionListener listener) {}
		public void retreive() {}		
	}	
	
	public static void stop() {}
	public static void start(Context context) {}
	/**
	 * Returns an empty string, never null.
	 */
	public static String getUserName() { return "";}
	public static void submit(int mode, double score) {}
	
}
