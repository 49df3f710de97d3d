/*
 * A plain data holder for a score row; its fields are public and unchecked.
 */
package com.jalreto.game.engine;

/**
 * One row of a score list.
 */
public class ScoreItem {

	public Object tag;
	public String user;
	public long score;
	public boolean mine;
}
