/*
 * Holds the tuning values for one challenge level, which ChallengeLevel's constructor copies into
 * its own fields. It carries data only, with no behaviour.
 */
package com.jalreto.game.MissileDefense.engine.levels;

import com.jalreto.game.MissileDefense.engine.Enums;

public class LevelItem {
	
	public int maxMissileInLevel;
    public int missileSent;
    public float maxMissileBySec;
    public float maxMissileBySecBase;
    public long launcher1reloadTime;
    public long launcher2reloadTime;
    public long launcher3reloadTime;
    public long nukeTime;
    public float missileAndReloadFactor;
    public long factorTime;
    public int missileLaunchAtStart;
    public float missileVelocityMin;
    public float missileVelocityMax;
	public int levelNum;
	
	/**
	 * Assigns each argument to its field; the base rate starts equal to the rate, and the sent
	 * count starts at 0.
	 */
	public LevelItem(	int _levelNum,
						Enums.enumBackground _background,
						int _maxMissileInLevel,
						float _maxMissileBySec,
						long _launcher1reloadTime,
						long _launcher2reloadTime,
						long _launcher3reloadTime,
						long _nukeTime,
						float _missileAndReloadFactor,
						long _factorTime,
						int _missileLaunchAtStart,
						float _missileVelocityMin,
						float _missileVelocityMax ){
		
		
		 maxMissileInLevel = _maxMissileInLevel;
		 missileSent = 0;
		 maxMissileBySec = _maxMissileBySec;
		 maxMissileBySecBase = _maxMissileBySec;
		 launcher1reloadTime = _launcher1reloadTime;	        
		 launcher2reloadTime = _launcher2reloadTime;
		 launcher3reloadTime = _launcher3reloadTime;
		 nukeTime = _nukeTime;
		 missileAndReloadFactor = _missileAndReloadFactor;
		 factorTime = _factorTime;
		 missileLaunchAtStart = _missileLaunchAtStart;
		 missileVelocityMin = _missileVelocityMin;
		 missileVelocityMax = _missileVelocityMax;
		 levelNum = _levelNum;
	}
	

}
