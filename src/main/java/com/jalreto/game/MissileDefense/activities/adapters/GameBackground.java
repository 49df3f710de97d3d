/*
 * Describes one selectable background: its title, the drawable shown in the gallery and its
 * enumBackground value. mapFilename stays empty because the constructor never sets it.
 */
package com.jalreto.game.MissileDefense.activities.adapters;

import com.jalreto.game.MissileDefense.engine.Enums.enumBackground;

public class GameBackground {
	public String title = "Title of background";
	public int DrawableResID = 0;
	public enumBackground KBackground = enumBackground.mountains;
	public String mapFilename = "";

	public GameBackground(String _title, int _mapDrawableResID, enumBackground _KBackground) {
		this.title = _title;
		this.DrawableResID = _mapDrawableResID;
		this.KBackground = _KBackground;
	}
}
