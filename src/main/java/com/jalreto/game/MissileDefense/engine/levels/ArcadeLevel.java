/*
 * Drives one arcade round of enemy fire from the game loop. The constructor picks tuning by
 * difficulty. setupLevel stamps the start time and pushes the missile total, speed range and a
 * 5000 ms reload into StageGame, and it must run before the first tick because startTime and the
 * event deadlines are only set there. Each onAction tick launches missiles toward a target rate;
 * that rate and the launcher reload are recomputed every factorTime ms, while parachutes,
 * fragments and UFOs follow their own deadlines. onPause and onResume shift every absolute time by
 * the pause length, and levelFinished acts once when nothing is left to send or destroy.
 */
package com.jalreto.game.MissileDefense.engine.levels;

import android.os.SystemClock;

import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.engine.layouts.arcade.GameEndArcadeLayout;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.GameObject;

public class ArcadeLevel extends GameObject {

    /**
     * Total enemy missiles for the level; once missileSent reaches it and the board is empty, the
     * level ends.
     */
    public int maxMissileInLevel;
    private int missileSent;
    private float maxMissileBySec;
    /**
     * Rate at level start; each ramp step adds base × missileAndReloadFactor, so the rate grows
     * linearly rather than compounding.
     */
    private float maxMissileBySecBase;
    private long launcher1reloadTime;
    private long launcher2reloadTime;
    private long launcher3reloadTime;
    private long nukeTime;
    private float missileAndReloadFactor;
    /**
     * Milliseconds between ramp steps; a step fires only when strictly more than this has passed
     * since lastFactorTime.
     */
    private long factorTime;
    private int missileLaunchAtStart;
    private float missileVelocityMin;
    private float missileVelocityMax;

    private long lastFactorTime;
    private long factorCount;
    /**
     * Missiles sent in the current ramp window; reset to 0 at each step so the rate is measured
     * over that window alone.
     */
    private int missileSentSinceFactor;

    public boolean _levelFinished;

    /**
     * Absolute SystemClock.elapsedRealtime() deadlines in ms; bonusTime, missileFragmentTime and
     * UfoTime below are the intervals added to the clock to set them.
     */
    public long nextBonusTime;
    public long nextMissileFragmentTime;
    public long nextUfoTime;

    /**
     * Clock value of the latest onAction tick; the getNext* methods measure from it.
     */
    public long currentTime;
    public long missileFragmentTime;
    public long UfoTime;
    public long bonusTime;

    public long pausedTime;
    private long startTime;

    public ArcadeLevel(Enums.enumGameDifficulty difficulty) {

        // Each case sets the same fields. A value matched by no case leaves them all at Java's
        // zero defaults, and a null difficulty throws NullPointerException at the switch.
        switch (difficulty) {
            case easy:
                maxMissileInLevel = 1000;
                missileSent = 0;
                maxMissileBySec = 1.5f;
                maxMissileBySecBase = 1.5f;
                launcher1reloadTime = 5000L;
                launcher2reloadTime = 5000L;
                launcher3reloadTime = 5000L;
                nukeTime = 10000L;
                missileAndReloadFactor = 0.2f;
                factorTime = 3000;
                missileLaunchAtStart = 1;
                missileVelocityMin = 1f;
                missileVelocityMax = 2f;
                bonusTime = 10000L;
                missileFragmentTime = 20000L;
                UfoTime = 45000L;
                break;
            case normal:
                maxMissileInLevel = 2000;
                missileSent = 0;
                maxMissileBySec = 2f;
                maxMissileBySecBase = 2f;
                launcher1reloadTime = 5000L;
                launcher2reloadTime = 5000L;
                launcher3reloadTime = 5000L;
                nukeTime = 10000L;
                missileAndReloadFactor = 0.3f;
                factorTime = 2500;
                missileLaunchAtStart = 2;
                missileVelocityMin = 1.2f;
                missileVelocityMax = 1.7f;
                bonusTime = 10000L;
                missileFragmentTime = 15000L;
                UfoTime = 40000L;
                break;
            case hard:
                maxMissileInLevel = 3000;
                missileSent = 0;
                maxMissileBySec = 3f;
                maxMissileBySecBase = 3f;
                launcher1reloadTime = 5000L;
                launcher2reloadTime = 5000L;
                launcher3reloadTime = 5000L;
                nukeTime = 10000L;
                missileAndReloadFactor = 0.4f;
                factorTime = 2000;
                missileLaunchAtStart = 3;
                missileVelocityMin = 1.5f;
                missileVelocityMax = 2.5f;
                bonusTime = 5000L;
                missileFragmentTime = 12000L;
                UfoTime = 20000L;
                break;
        }

    }

    public void setupLevel() {
        // elapsedRealtime keeps counting while the game is paused, which is why onResume has to
        // shift the stored times.
        startTime = SystemClock.elapsedRealtime();
        lastFactorTime = startTime;
        factorCount = 0;
        missileSentSinceFactor = 0;
        StageGame.missile2DestroyInLevel = maxMissileInLevel;
        StageGame.setVelocity(missileVelocityMin, missileVelocityMax);
        _levelFinished = false;
        // Launchers start on a fixed 5000 ms reload until the first ramp step recomputes it.
        StageGame.launchers.array[0].setReloadTime(5000L);
        StageGame.launchers.array[1].setReloadTime(5000L);
        StageGame.launchers.array[2].setReloadTime(5000L);
        // First events come one interval after the start, e.g. the first parachute at 10000 ms in
        // easy.
        nextBonusTime = startTime + bonusTime;
        nextMissileFragmentTime = startTime + missileFragmentTime;
        nextUfoTime = startTime + UfoTime;
    }

    @Override
    public void onAction() {

        // A finished level or game over stops the whole tick, including currentTime, so the
        // getNext* values stop changing.
        if (_levelFinished == false && StageGame.isGameOver == false) {
            currentTime = SystemClock.elapsedRealtime();

            // Ends only when every missile has been sent and no enemy missile, UFO, fragment or
            // bomb is left.
            if (maxMissileInLevel <= missileSent && StageGame.missilesEnemies.total == 0
                    && StageGame.ufos.total == 0 && StageGame.missilesFragment.total == 0
                    && StageGame.bombs.total == 0) {
                levelFinished();
            } else {
                // on lance les missiles de debut

                if (missileSent == 0) {
                    // The opening burst counts each missile whatever launchEnemyMissile returns,
                    // and runs only on the first tick because missileSent is nonzero afterwards.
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
                        // Ramp example in easy after 3 steps: 1.5 + 1.5 × 0.2 × 3 = 2.4 missiles
                        // per second.
                        maxMissileBySec = maxMissileBySecBase + maxMissileBySecBase
                                * missileAndReloadFactor * factorCount;
                        missileSentSinceFactor = 0;

                        // Calcul du temps de recharge.

                        float temps_restant = 0;
                        float missile_restant = (float) maxMissileInLevel - missileSent;
                        // levelTime / missileSent is long division, so the average gap is
                        // truncated to whole ms before scaling to the full level. Example: 30000
                        // ms for 60 sent gives 500, projected total 500000, remaining 470000 over
                        // 940 missiles, so 500 ms each.
                        float temps_total_niveau = (levelTime / missileSent)
                                * maxMissileInLevel;
                        temps_restant = temps_total_niveau - levelTime;
                        float time_missile = temps_restant / missile_restant;
                        // A negative estimate, or 0 / 0 once every missile is sent, falls back to
                        // a 2000 ms gap, which gives a 6000 ms reload.
                        if (time_missile < 0 || Float.isNaN(time_missile))
                            time_missile = 2000;

                        // Reload spans three average gaps; the 500 ms example gives 1500 ms on all
                        // three launchers.
                        long reloadTime = (long) (3 * time_missile);

                        StageGame.launchers.array[0].setReloadTime(reloadTime);
                        StageGame.launchers.array[1].setReloadTime(reloadTime);
                        StageGame.launchers.array[2].setReloadTime(reloadTime);

                    }
                    // Time into the current ramp window; it is 0 right after a step because
                    // lastFactorTime was just set to currentTime.
                    long levelFactorTime = currentTime - lastFactorTime;
                    // on envoie les missiles

                    if (missileLeft() > 0) {
                        float missileSentBySec;
                        // Once the window has sent something its own rate is used; otherwise the
                        // rate falls back to the level-wide average.
                        if (missileSentSinceFactor != 0) {
                            missileSentBySec = missileSentSinceFactor
                                    / (((float) levelFactorTime) / 1000);
                        } else {
                            missileSentBySec = (missileSent)
                                    / (((float) levelTime) / 1000);
                        }
                        if (missileSentBySec < maxMissileBySec) {
                            int missileToLaunch;
                            if (missileSentSinceFactor != 0) {
                                // Rate shortfall times window length is the missile deficit.
                                // Example: 2 sent in 1500 ms is 1.33/s against 2.4/s, so (2.4 −
                                // 1.33) × 1.5 = 1.6, truncated to 1; at 1000 ms the same gives
                                // 0.4, so nothing launches yet.
                                missileToLaunch = (int) ((maxMissileBySec - missileSentBySec) * (((float) levelFactorTime) / 1000));
                            } else {
                                missileToLaunch = (int) ((maxMissileBySec - missileSentBySec) * (((float) levelTime) / 1000));
                            }
                            if (missileToLaunch > 0) {
                                // At most one missile per tick, so a large deficit is paid off
                                // over several ticks rather than in a burst.
                                if (missileToLaunch > 1) {
                                    missileToLaunch = 1;
                                }
                                for (int i = 0; i < missileToLaunch
                                        && missileSent < maxMissileInLevel; i++) {
                                    // Only a launch that returns true is counted, so a refused
                                    // launch leaves the deficit for the next tick.
                                    boolean missileSentOk = StageGame.launchEnemyMissile();
                                    if (missileSentOk) {
                                        missileSent++;
                                        missileSentSinceFactor++;
                                    }

                                }
                            }
                        }
                    }

                    // A parachute comes every bonusTime ms, rescheduled from the tick that noticed
                    // the deadline, so tick lag pushes later ones back instead of catching up.
                    if (nextBonusTime < currentTime) {
                        nextBonusTime = currentTime + bonusTime;
                        StageGame.parachutes.allocate();
                    }

                    if (nextMissileFragmentTime < currentTime) {
                        // (int)(random × 9) is uniform over 0–8, so a fragment appears with 1-in-9
                        // odds per deadline; the deadline is rescheduled either way.
                        if ((int) (Math.random() * 9) == 2) {
                            // ajouter un obus
                            StageGame.missilesFragment.allocate();
                        }
                        nextMissileFragmentTime = currentTime + missileFragmentTime;
                    }

                    if (nextUfoTime < currentTime) {
                        // Same scheme over 0–2, giving 1-in-3 odds of a UFO every UfoTime.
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
     * Counts missiles not yet launched, not those still on the board; onAction stops launching
     * once it is 0.
     */
    public int missileLeft() {
        return maxMissileInLevel - missileSent;
    }

    @Override
    public void onRender() {
    }

    public void levelFinished() {
        // The flag makes a second call do nothing, so the score is sent and the end layout built
        // only once.
        if (_levelFinished == false) {
            StageGame.sendScoreArcade();
            StageGame.LayoutGameEndArcade = new GameEndArcadeLayout();
            _levelFinished = true;
            StageGame.cleanBoardLevelFinished();
        }
    }

    public long getNextBonusTime() {
        // Ms until the next parachute, measured from the last tick's clock, so it holds still
        // between ticks and during a pause.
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
        // Marks the start of the pause; onResume measures the pause length from here.
        pausedTime = SystemClock.elapsedRealtime();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Deadlines, startTime and lastFactorTime move forward by the pause length, which keeps
        // paused time out of timers, averages and the next ramp step.
        nextBonusTime += SystemClock.elapsedRealtime() - pausedTime;
        nextMissileFragmentTime += SystemClock.elapsedRealtime() - pausedTime;
        nextUfoTime += SystemClock.elapsedRealtime() - pausedTime;
        startTime += SystemClock.elapsedRealtime() - pausedTime;
        lastFactorTime += SystemClock.elapsedRealtime() - pausedTime;
        super.onResume();
    }

    public long getLevelElapsedTime() {
        // Uses the live clock rather than currentTime; because startTime is shifted on resume,
        // time from finished pauses is left out.
        return SystemClock.elapsedRealtime() - startTime;
    }

}
