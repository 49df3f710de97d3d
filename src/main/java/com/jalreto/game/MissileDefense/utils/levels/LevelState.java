package com.jalreto.game.MissileDefense.utils.levels;

import java.io.Serializable;

// This class is used to save the state of a the level (which stuff were destroyed)
// It will be serialized and deserialized depending on the app state and as part of the saved game states
public class LevelState implements Serializable{
	// these booleans will save if a building or launcher was destroyed or not
	public boolean building1Destroyed = false;
	/**
	 * Renaming or retyping these fields can stop older saved states from being read;
	 * LevelsStateCache then logs the failure and keeps no state.
	 */
	public boolean building2Destroyed = false;
	public boolean building3Destroyed = false;
	public boolean building4Destroyed = false;
	public boolean building5Destroyed = false;
	public boolean building6Destroyed = false;
	public boolean launcher1Destroyed = false;
	public boolean launcher2Destroyed = false;
	public boolean launcher3Destroyed = false;
	/**
	 * No initializer, so this starts false like the flags above.
	 */
	public boolean nukeready; // should the nuke be ready to fire?
	public boolean shieldActivated = false; // should the shield be activated? (upgrade)
	public int totalScore = 0; // total score for this stage of play
	public int levelIndex; // which level?
	
	/**
	 * This UID is required for serialization
	 */
	private static final long serialVersionUID = 1L;
	
}
