/*
 * Runs one challenge level of enemy fire, configured from a LevelItem rather than a difficulty,
 * with event intervals fixed at 10000, 20000 and 45000 ms. setupLevel has to run first to set the
 * start time, the deadlines, and StageGame's missile total, speeds and 5000 ms reloads. Each
 * onAction tick then launches missiles toward a target rate that steps up every factorTime ms,
 * with a new launcher reload at each step, and parachutes, fragments and UFOs follow separate
 * deadlines. When everything is sent and the board is clear, levelFinished shows the finished
 * layout, plays the intro music and saves the challenge state, once.
 */
package com.jalreto.game.MissileDefense.engine.levels;

import android.os.SystemClock;

import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.engine.layouts.challenge.GameLevelChallengeFinishedLayout;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.GameObject;

public class ChallengeLevel extends GameObject {

    public int maxMissileInLevel;
    private int missileSent;
    private float maxMissileBySec;
    private float maxMissileBySecBase;
    private long launcher1reloadTime;
    private long launcher2reloadTime;
    private long launcher3reloadTime;
    private long nukeTime;
    private float missileAndReloadFactor;
    private long factorTime;
    private int missileLaunchAtStart;
    private float missileVelocityMin;
    private float missileVelocityMax;
    /**
     * Copied from the LevelItem.
     */
    public int levelNum;
    private long lastFactorTime;
    private long factorCount;
    /**
     * Missiles sent since the last ramp step; cleared at each step so the rate is judged over that
     * window.
     */
    private int missileSentSinceFactor;

    public boolean _levelFinished;

    public long nextBonusTime;
    public long nextMissileFragmentTime;
    public long nextUfoTime;

    /**
     * Clock value of the last onAction tick, the reference point for the getNext* methods.
     */
    public long currentTime;
    public long missileFragmentTime;
    public long UfoTime;
    public long bonusTime;

    public long pausedTime;
    private long startTime;

    /**
     * Copies the item's tuning; the base rate is kept separately because maxMissileBySec is raised
     * during play.
     */
    public ChallengeLevel(LevelItem lvl) {
        maxMissileInLevel = lvl.maxMissileInLevel;
        missileSent = 0;
        maxMissileBySec = lvl.maxMissileBySec;
        maxMissileBySecBase = lvl.maxMissileBySec;
        launcher1reloadTime = lvl.launcher1reloadTime;
        launcher2reloadTime = lvl.launcher2reloadTime;
        launcher3reloadTime = lvl.launcher3reloadTime;
        nukeTime = lvl.nukeTime;
        missileAndReloadFactor = lvl.missileAndReloadFactor;
        factorTime = lvl.factorTime;
        missileLaunchAtStart = lvl.missileLaunchAtStart;
        missileVelocityMin = lvl.missileVelocityMin;
        missileVelocityMax = lvl.missileVelocityMax;
        levelNum = lvl.levelNum;
        // These intervals are the same for every challenge level, whatever the LevelItem holds.
        bonusTime = 10000L;
        missileFragmentTime = 20000L;
        UfoTime = 45000L;
    }

    public void nextLevel() {

    }

    public void setupLevel() {
        // Deadlines and rate averages all measure from this value, so it must be set before the
        // first onAction.
        startTime = SystemClock.elapsedRealtime();
        lastFactorTime = startTime;
        factorCount = 0;
        missileSentSinceFactor = 0;
        // StageGame gets the level's missile total and speed range, and every launcher gets a 5000
        // ms reload until the first ramp step.
        StageGame.missile2DestroyInLevel = maxMissileInLevel;
        StageGame.setVelocity(missileVelocityMin, missileVelocityMax);
        _levelFinished = false;
        StageGame.launchers.array[0].setReloadTime(5000L);
        StageGame.launchers.array[1].setReloadTime(5000L);
        StageGame.launchers.array[2].setReloadTime(5000L);
        nextBonusTime = startTime + bonusTime;
        nextMissileFragmentTime = startTime + missileFragmentTime;
        nextUfoTime = startTime + UfoTime;
    }

    @Override
    public void onAction() {

        if (_levelFinished == false && StageGame.isGameOver == false) {
            currentTime = SystemClock.elapsedRealtime();

            // Finishing needs every missile sent and no enemy missile, UFO, fragment or bomb still
            // on the board.
            if (maxMissileInLevel <= missileSent && StageGame.missilesEnemies.total == 0
                    && StageGame.ufos.total == 0 && StageGame.missilesFragment.total == 0
                    && StageGame.bombs.total == 0) {
                levelFinished();
            } else {
                // on lance les missiles de debut

                if (missileSent == 0 && missileLaunchAtStart > 0) {
                    // Start missiles count whether or not the launch succeeds. With
                    // missileLaunchAtStart of 0, the rate below sends the first missile.
                    for (int i = 0; i < missileLaunchAtStart; i++) {
                        missileSent++;
                        missileSentSinceFactor++;
                        StageGame.launchEnemyMissile();
                    }
                } else {
                    long levelTime = currentTime - startTime;
                    // on regarde si on est à un facteur MAX

                    if (currentTime - lastFactorTime > factorTime) {
                        factorCount++;
                        lastFactorTime = currentTime;
                        // Example with base 2 and factor 0.5 after 2 steps: 2 + 2 × 0.5 × 2 = 4
                        // missiles per second.
                        maxMissileBySec = maxMissileBySecBase + maxMissileBySecBase
                                * missileAndReloadFactor * factorCount;
                        missileSentSinceFactor = 0;

                        // Calcul du temps de recharge.

                        float temps_restant = 0;
                        float missile_restant = (float) maxMissileInLevel - missileSent;
                        // Long division truncates the per-missile average to whole ms. Example:
                        // 12000 ms for 25 sent gives 480, ×100 missiles = 48000 projected, 36000
                        // remaining over 75 missiles, so 480 ms each.
                        float temps_total_niveau = (levelTime / missileSent)
                                * maxMissileInLevel;
                        temps_restant = temps_total_niveau - levelTime;
                        float time_missile = temps_restant / missile_restant;
                        // A negative estimate, or 0 / 0 once every missile is sent, falls back to
                        // a 2000 ms gap, which means a 6000 ms reload.
                        if (time_missile < 0 || Float.isNaN(time_missile))
                            time_missile = 2000;

                        // Three average gaps; the 480 ms example sets a 1440 ms reload on all
                        // three launchers.
                        long reloadTime = (long) (3 * time_missile);

                        StageGame.launchers.array[0].setReloadTime(reloadTime);
                        StageGame.launchers.array[1].setReloadTime(reloadTime);
                        StageGame.launchers.array[2].setReloadTime(reloadTime);

                    }
                    // Zero just after a step, since lastFactorTime was set to currentTime.
                    long levelFactorTime = currentTime - lastFactorTime;
                    // on envoie les missiles

                    if (missileLeft() > 0) {
                        float missileSentBySec;
                        if (missileSentSinceFactor != 0) {
                            // Window rate once the window has sent a missile, else the average
                            // over the whole level.
                            missileSentBySec = missileSentSinceFactor
                                    / (((float) levelFactorTime) / 1000);
                        } else {
                            missileSentBySec = (missileSent)
                                    / (((float) levelTime) / 1000);
                        }
                        if (missileSentBySec < maxMissileBySec) {
                            int missileToLaunch;
                            if (missileSentSinceFactor != 0) {
                                // Deficit = (target − actual rate) × elapsed seconds, truncated;
                                // e.g. 4/s target and 3 sent in 1000 ms gives 1.
                                missileToLaunch = (int) ((maxMissileBySec - missileSentBySec) * (((float) levelFactorTime) / 1000));
                            } else {
                                missileToLaunch = (int) ((maxMissileBySec - missileSentBySec) * (((float) levelTime) / 1000));
                            }
                            if (missileToLaunch > 0) {
                                if (missileToLaunch > 1) {
                                    // Capped at one launch per tick.
                                    missileToLaunch = 1;
                                }
                                for (int i = 0; i < missileToLaunch
                                        && missileSent < maxMissileInLevel; i++) {
                                    // A false return leaves the counters unchanged, so the same
                                    // deficit is retried next tick.
                                    boolean missileSentOk = StageGame.launchEnemyMissile();
                                    if (missileSentOk) {
                                        missileSent++;
                                        missileSentSinceFactor++;
                                    }

                                }
                            }
                        }
                    }

                    // A parachute is always allocated once per bonusTime, timed from the tick that
                    // saw the deadline pass.
                    if (nextBonusTime < currentTime) {
                        nextBonusTime = currentTime + bonusTime;
                        StageGame.parachutes.allocate();
                    }

                    if (nextMissileFragmentTime < currentTime) {
                        // 1-in-9 odds of a fragment per deadline, since (int)(random × 9) takes
                        // 0–8 evenly.
                        if ((int) (Math.random() * 9) == 2) {
                            // ajouter un obus
                            StageGame.missilesFragment.allocate();
                        }
                        nextMissileFragmentTime = currentTime + missileFragmentTime;
                    }

                    if (nextUfoTime < currentTime) {
                        // 1-in-3 odds of a UFO per deadline; the next deadline is set whether or
                        // not one appears.
                        if ((int) (Math.random() * 3) == 2) {
                            // ajouter un ufo
                            StageGame.ufos.allocate();
                        }
                        nextUfoTime = currentTime + UfoTime;
                    }
                }
            }

        }

    }

    /**
     * Missiles still to be launched, not those still flying.
     */
    public int missileLeft() {
        return maxMissileInLevel - missileSent;
    }

    @Override
    public void onRender() {
    }

    public void levelFinished() {
        // Guarded by the flag so the layout, music, cleanup and save happen once per level.
        if (_levelFinished == false) {
            StageGame.LayoutLevelChallengeFinished = new GameLevelChallengeFinishedLayout();
            StageGame.playZic(Enums.enumZic.intro);
            _levelFinished = true;
            StageGame.cleanBoardLevelFinished();
            StageGame.SaveChallengeState();
        }
    }

    /**
     * Ms left before the next parachute, counted from the last tick rather than the live clock.
     */
    public long getNextBonusTime() {
        return nextBonusTime - currentTime;
    }

    public long getNextMissileFragmentTime() {
        return nextMissileFragmentTime - currentTime;
    }

    public long getNextUfoTime() {
        return nextUfoTime - currentTime;
    }

    @Override
    public void onPause() {
        // Start of the pause, read back by onResume to get its length.
        pausedTime = SystemClock.elapsedRealtime();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The pause length shifts the deadlines, startTime and lastFactorTime, so the pause
        // counts toward neither the rates nor the next ramp step.
        nextBonusTime += SystemClock.elapsedRealtime() - pausedTime;
        nextMissileFragmentTime += SystemClock.elapsedRealtime() - pausedTime;
        nextUfoTime += SystemClock.elapsedRealtime() - pausedTime;
        startTime += SystemClock.elapsedRealtime() - pausedTime;
        lastFactorTime += SystemClock.elapsedRealtime() - pausedTime;
        super.onResume();
    }

    public long getLevelElapsedTime() {
        // Live clock minus the resume-shifted startTime, so completed pauses are not counted.
        return SystemClock.elapsedRealtime() - startTime;
    }

}
