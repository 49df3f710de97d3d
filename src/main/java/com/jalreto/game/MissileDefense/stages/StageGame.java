/*
 * Runs the missile-defence play screen. It keeps every entity pool, the HUD, the overlay layouts,
 * the music and the score as static state, which items, levels and layouts can read and change
 * through the static helpers here. onInitialize builds paints, pools, buttons and the first
 * "ready" layout, or only resumes when App.running shows the stage is already live. Each frame
 * onAction checks for game over, then runs buttons, texts, the active level, the nuke and the
 * pools, and turns a touch below the top bar into a launch from the nearest loaded launcher.
 * onRender draws that state back to front with overlays last, while quit and RestartArcade tear
 * the state down or rebuild it.
 */
package com.jalreto.game.MissileDefense.stages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.activities.HighScoresActivity;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.engine.items.bonus.CityShield;
import com.jalreto.game.MissileDefense.engine.items.bonus.Parachute;
import com.jalreto.game.MissileDefense.engine.items.buildings.Building;
import com.jalreto.game.MissileDefense.engine.items.explosions.Explode;
import com.jalreto.game.MissileDefense.engine.items.explosions.Explosion;
import com.jalreto.game.MissileDefense.engine.items.explosions.ExplosionBuilding;
import com.jalreto.game.MissileDefense.engine.items.explosions.ExplosionLauncher;
import com.jalreto.game.MissileDefense.engine.items.explosions.ExplosionNuke;
import com.jalreto.game.MissileDefense.engine.items.launchers.MissileLauncher;
import com.jalreto.game.MissileDefense.engine.items.malus.MissileFragment;
import com.jalreto.game.MissileDefense.engine.items.missiles.Missile;
import com.jalreto.game.MissileDefense.engine.items.missiles.MissileEnemy;
import com.jalreto.game.MissileDefense.engine.items.missiles.MissileNuke;
import com.jalreto.game.MissileDefense.engine.items.ufos.PlaneBomb;
import com.jalreto.game.MissileDefense.engine.items.ufos.Ufo;
import com.jalreto.game.MissileDefense.engine.layouts.arcade.GameEndArcadeLayout;
import com.jalreto.game.MissileDefense.engine.layouts.arcade.GameLevelArcadeReadyLayout;
import com.jalreto.game.MissileDefense.engine.layouts.arcade.GameOverArcadeLayout;
import com.jalreto.game.MissileDefense.engine.layouts.challenge.GameEndChallengeLayout;
import com.jalreto.game.MissileDefense.engine.layouts.challenge.GameLevelChallengeFinishedLayout;
import com.jalreto.game.MissileDefense.engine.layouts.challenge.GameLevelChallengeReadyLayout;
import com.jalreto.game.MissileDefense.engine.layouts.challenge.GameOverChallengeLayout;
import com.jalreto.game.MissileDefense.engine.layouts.common.GamePausedLayout;
import com.jalreto.game.MissileDefense.engine.levels.ArcadeLevel;
import com.jalreto.game.MissileDefense.engine.levels.ChallengeLevel;
import com.jalreto.game.MissileDefense.engine.levels.Levels;
import com.jalreto.game.MissileDefense.engine.texts.TextPile;
import com.jalreto.game.MissileDefense.engine.texts.bonus.TextLauncherRepaired;
import com.jalreto.game.MissileDefense.engine.texts.missiles.TextNoMoreMissile;
import com.jalreto.game.MissileDefense.engine.texts.nuke.TextNoNukeLoaded;
import com.jalreto.game.MissileDefense.engine.texts.nuke.TextNukeLaunched;
import com.jalreto.game.MissileDefense.engine.texts.nuke.TextNukeReady;
import com.jalreto.game.MissileDefense.engine.texts.shield.TextShieldActivated;
import com.jalreto.game.MissileDefense.engine.texts.shield.TextShieldDestroyed;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.modPreferences;
import com.jalreto.game.MissileDefense.utils.ScoreloopManager;
import com.jalreto.game.MissileDefense.utils.cache.LevelsStateCache;
import com.jalreto.game.MissileDefense.utils.levels.LevelState;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.FixedBackground;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Keyboard;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Music;
import com.jalreto.game.engine.RenderCounter;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.util.ArrayList;

public class StageGame extends GameStage {

	/**
	 * nukeAniationId is the frame counter stepped by setNukeImgbuttonId, and nukeButtonImgId keeps
	 * the drawable it last chose, which carries over on frames whose counter value picks no new
	 * image.
	 */
	public int secondsLeftBeforeStart, nukeAniationId, nukeButtonImgId;

	public long beforeStartClock;
	public static long startClock;

	public static TextPile textPile;

	public static Enums.enumGameDifficulty gameDifficulty;

	public static Enums.enumGameMode gameMode;

	/**
	 * isRunning is recomputed every frame in onAction: it is set true after the updates, then
	 * cleared by any enabled overlay layout, and it gates both touch launches and the nuke button.
	 */
	public static boolean isRunning, isFreezed, started, paused, readyToStart, musicOn, hasNuke, isGameOver;
	/**
	 * One-shot flag: when set, the next frame that would launch a player missile skips the launch
	 * and clears the flag instead.
	 */
	public static boolean dontSendMissileThisTime;

	/**
	 * ComboBonus is reset to 1 and ComboCount to 0 on every start and arcade restart.
	 */
	public static int BackGroundId, ComboCount, ComboBonus;

	public static Paint DefaultPaint, GameBasePaint, ScorePaint, MissileLinePaint, MissileLinePaintLineRed,
			MissileLinePaintLineYellow, BombLinePaint, MissileLauncherRectPaint, MissileLauncherEmptyRectPaint;

	public static Button PauseButton, MusicButton, NukeButton;
	public static GamePausedLayout LayoutGamePaused;

	public static Enums.enumBackground selectedBackground = Enums.enumBackground.mountains;

	/**
	 * Set by the MissileSpeedUp and MissileEnemySlowDown bonuses, and cleared by the matching
	 * Normal methods, by cleanBoardLevelFinished and by a fresh start.
	 */
	public static boolean isMissileFaster, isMissileEnemySlower;

	/**
	 * Each GameArray is a fixed-capacity pool created in initGameArrays; entities are taken with
	 * allocate(), and the launch helpers here treat a null result as a full pool and report false.
	 */
	public static GameArray<PlaneBomb> bombs;
	public static GameArray<Missile> missiles;
	public static GameArray<Ufo> ufos;
	public static GameArray<MissileEnemy> missilesEnemies;
	public static GameArray<MissileFragment> missilesFragment;
	public static GameArray<Explosion> explosions;
	public static GameArray<ExplosionBuilding> explosionsBuilding;
	public static GameArray<ExplosionLauncher> explosionsLauncher;
	public static GameArray<Explode> explodes;
	public static GameArray<Building> buildings;
	public static GameArray<MissileLauncher> launchers;
	public static GameArray<Parachute> parachutes;

	/**
	 * Set by setResumeGame and read by onInitialize in challenge mode; it is cleared only after
	 * ResumeChallengeLevel returns without an exception.
	 */
	public static boolean resumeGame;

	/**
	 * Null means no shield at all; a non-null shield still counts as active only once its isReady
	 * flag is set, see isCityShieldActivated.
	 */
	public static CityShield cityShield;
	public static Music gameZic, gameOverZic, gameEndZic;

	public static Typeface tfScore;
	public static Paint pScore1, pScore2, pMissile1, pMissile2, pDebug, pLauncher1, pLauncher2;

	/**
	 * HUD strings rebuilt every unpaused frame by onActionTexts and drawn by onRender; txtLevel is
	 * only filled in challenge mode, so it stays empty in arcade.
	 */
	public static String txtScore, txtLevel, txtTotalMissileLoaded, txtTotalMissileLeft;

	public static ChallengeLevel CurrentLevelChallenge;
	public static ArcadeLevel CurrentLevelArcade;

	/**
	 * Zero-based index into Levels; the HUD, analytics and the saved best level all show it plus
	 * one.
	 */
	public static int CurrentLevelChallengeIndex;
	/**
	 * A pending start index set by setLevelChallengeToStart; 0 means no override, and onInitialize
	 * consumes it by resetting it to 0.
	 */
	public static int ForceCurrentLevelChallengeIndex;

	public static GameLevelChallengeReadyLayout LayoutLevelChallengeReady;
	public static GameLevelArcadeReadyLayout LayoutLevelArcadeReady;
	public static GameLevelChallengeFinishedLayout LayoutLevelChallengeFinished;
	public static GameOverChallengeLayout LayoutGameOverChallenge;
	public static GameOverArcadeLayout LayoutGameOverArcade;
	public static GameEndChallengeLayout LayoutGameEndChallenge;
	public static GameEndArcadeLayout LayoutGameEndArcade;

	/**
	 * Bounds for random enemy speeds, set through setVelocity; both start at 1, which gives every
	 * enemy speed 1.
	 */
	public static float missileVelocityMin, missileVelocityMax;

	/**
	 * Sum of missileLoaded over intact launchers, recomputed by resetLaunchers;
	 * findNearestLauncher treats 0 as out of ammo.
	 */
	public static int totalMissileLoaded;

	/**
	 * ScoreTotal banks finished challenge levels, ScoreLevel collects gains in the current level
	 * and ScoreLevelMalus collects negative scores; getScoreTotal combines the three.
	 */
	public static int ScoreTotal, ScoreLevel, ScoreLevelMalus, missileDestroyedCount, missileDestroyedInLevelCount,
			missile2DestroyInLevel;

	public static String langString = "en";

	// Power-up
	public static ExplosionNuke nukeExplosion;
	/**
	 * Non-null only while a launched nuke exists; onActionNuke and onRender each drop it once it
	 * reports disabled.
	 */
	public static MissileNuke nukeMissile;
	/**
	 * Each on-screen message field holds at most one live instance: a new message disables and
	 * replaces the old one, and onActionTexts nulls it once it disables itself.
	 */
	public static TextNoMoreMissile noMoreMissileText;
	public static TextNukeReady nukeReadyText;
	public static TextNukeLaunched nukeLaunchedText;
	public static TextNoNukeLoaded nukeNotLoadedText;
	public static TextShieldActivated shieldActivatedText;
	public static TextShieldDestroyed shieldDestroyedText;
	public static TextLauncherRepaired launcherRepairedText;

	/**
	 * When App.running is already true the stage was set up before, so only onGameResume runs;
	 * otherwise every static field is reset and rebuilt. The order matters: initGameArrays must
	 * run before ResumeChallengeLevel and before the background explodes are allocated, because
	 * both index into the pools it creates.
	 */
	@Override
	public void onInitialize() {
		if (App.running) {
			onGameResume();
		} else {
			Game.setRate(GameRate.normal);
			// The graphics language code comes from the string resource, replacing the "en"
			// default.
			langString = Game.getContext().getString(R.string.gfxlang);
			isGameOver = false;
			isFreezed = false;
			isMissileEnemySlower = false;
			isMissileFaster = false;
			paused = false;
			musicOn = modPreferences.prefMusic;
			hasNuke = false;
			txtScore = "";
			txtLevel = "";
			txtTotalMissileLoaded = "";
			txtTotalMissileLeft = "";

			// GameBasePaint is left at defaults and is used for the title-bar bitmap; ScorePaint
			// only gets a colour here.
			GameBasePaint = new Paint();
			ScorePaint = new Paint();
			ScorePaint.setColor(Color.MAGENTA);

			MissileLinePaint = new Paint();
			MissileLinePaint.setColor(Color.WHITE);
			MissileLinePaint.setAntiAlias(Game.getAliasing());
			MissileLinePaint.setFilterBitmap(Game.getAliasing());

			MissileLinePaintLineRed = new Paint();
			MissileLinePaintLineRed.setColor(Color.RED);
			// Dash intervals {1, 1} with phase 1 give a fine red dotted line; the yellow paint
			// below uses {3, 3} for longer dashes.
			MissileLinePaintLineRed.setPathEffect(new DashPathEffect(
					new float[] { 1, 1 }, 1));
			MissileLinePaintLineRed.setAntiAlias(Game.getAliasing());
			MissileLinePaintLineRed.setFilterBitmap(Game.getAliasing());

			MissileLinePaintLineYellow = new Paint();
			MissileLinePaintLineYellow.setColor(Color.YELLOW);
			MissileLinePaintLineYellow.setPathEffect(new DashPathEffect(
					new float[] { 3, 3 }, 1));
			MissileLinePaintLineYellow.setAntiAlias(Game.getAliasing());
			MissileLinePaintLineYellow.setFilterBitmap(Game.getAliasing());

			BombLinePaint = new Paint();
			BombLinePaint.setColor(Color.GRAY);
			BombLinePaint.setAntiAlias(Game.getAliasing());
			BombLinePaint.setFilterBitmap(Game.getAliasing());
			// Alpha 100 of 255 makes bomb trails translucent; the launcher rectangles below use
			// 150, so they are less see-through.
			BombLinePaint.setAlpha(100);

			MissileLauncherRectPaint = new Paint();
			MissileLauncherRectPaint.setColor(Color.GREEN);
			MissileLauncherRectPaint.setAlpha(150);
			MissileLauncherRectPaint.setAntiAlias(Game.getAliasing());
			MissileLauncherRectPaint.setFilterBitmap(Game.getAliasing());

			MissileLauncherEmptyRectPaint = new Paint();
			MissileLauncherEmptyRectPaint.setColor(Color.RED);
			MissileLauncherEmptyRectPaint.setAlpha(150);
			MissileLauncherEmptyRectPaint.setAntiAlias(Game.getAliasing());
			MissileLauncherEmptyRectPaint.setFilterBitmap(Game.getAliasing());

			DefaultPaint = new Paint();
			DefaultPaint.setAntiAlias(Game.getAliasing());
			DefaultPaint.setFilterBitmap(Game.getAliasing());

			// Text is drawn in pairs: the "1" paint strokes a black or red outline and the "2"
			// paint fills white, both in the loaded typeface and drawn at the same point by
			// GameDrawTextStroke.
			pScore1 = new Paint();
			pScore2 = new Paint();
			pMissile1 = new Paint();
			pMissile2 = new Paint();
			pDebug = new Paint();
			pLauncher1 = new Paint();
			pLauncher2 = new Paint();
			tfScore = Label.loadTypeface("ethnocentricrg.ttf");
			pScore1.setStyle(Paint.Style.STROKE);
			pScore1.setStrokeWidth(1.0f);
			pScore1.setColor(Color.BLACK);
			pScore1.setTextSize(16f);
			pScore1.setTypeface(tfScore);
			pScore1.setAntiAlias(Game.getAliasing());
			pScore1.setFilterBitmap(Game.getAliasing());
			pScore2.setStyle(Paint.Style.FILL);
			pScore2.setColor(Color.WHITE);
			pScore2.setTextSize(16f);
			pScore2.setTypeface(tfScore);
			pScore2.setAntiAlias(Game.getAliasing());
			pScore2.setFilterBitmap(Game.getAliasing());

			pMissile1.setStyle(Paint.Style.STROKE);
			pMissile1.setStrokeWidth(1.0f);
			pMissile1.setColor(Color.BLACK);
			pMissile1.setTextSize(14f);
			pMissile1.setTypeface(tfScore);
			pMissile1.setAntiAlias(Game.getAliasing());
			pMissile1.setFilterBitmap(Game.getAliasing());
			pMissile2.setStyle(Paint.Style.FILL);
			pMissile2.setColor(Color.WHITE);
			pMissile2.setTextSize(14f);
			pMissile2.setTypeface(tfScore);
			pMissile2.setAntiAlias(Game.getAliasing());
			pMissile2.setFilterBitmap(Game.getAliasing());
			pDebug.setTextSize(10f);
			pDebug.setStyle(Paint.Style.FILL);
			pDebug.setColor(Color.WHITE);
			pDebug.setAntiAlias(Game.getAliasing());
			pDebug.setFilterBitmap(Game.getAliasing());

			pLauncher1.setStyle(Paint.Style.STROKE);
			pLauncher1.setStrokeWidth(0.5f);
			pLauncher1.setColor(Color.RED);
			pLauncher1.setTextSize(12f);
			pLauncher1.setTypeface(tfScore);
			pLauncher1.setAntiAlias(Game.getAliasing());
			pLauncher1.setFilterBitmap(Game.getAliasing());

			pLauncher2.setStyle(Paint.Style.FILL);
			pLauncher2.setColor(Color.WHITE);
			pLauncher2.setTextSize(12f);
			pLauncher2.setTypeface(tfScore);
			pLauncher2.setAntiAlias(Game.getAliasing());
			pLauncher2.setFilterBitmap(Game.getAliasing());

			textPile = new TextPile();

			cityShield = null;

			// The banner is hidden for play; it is hidden again on unpause and on dropping the
			// pause layout, unless the game is over.
			Game.hideBanner();

			ScoreLevel = 0;
			ScoreLevelMalus = 0;
			ScoreTotal = 0;
			ComboCount = 0;
			ComboBonus = 1;

			totalMissileLoaded = 0;
			missileDestroyedCount = 0;
			missileDestroyedInLevelCount = 0;
			missileVelocityMin = 1;
			missileVelocityMax = 1;

			// Challenge mode picks a random backdrop, and arcade keeps whatever selectedBackground
			// holds, starting from mountains.
			if (gameMode == Enums.enumGameMode.challenge)
				selectedBackground = randBackground();

			setBackground();

			initGameArrays();

			// The three buttons sit in the 40-pixel top strip at x 440, 380 and 340; onAction
			// ignores touches with y of 40 or less for launching, so taps on them never fire
			// missiles.
			PauseButton = new Button(440, 0, 40, 40, true, "", Game
					.getBitmap(R.drawable.iphonebuttonpause), null, null, null,
					null, 0);

			MusicButton = new Button(380, 0, 40, 40, true, "", Game
					.getBitmap(R.drawable.iphonebuttonsoundon), null, null,
					null, null, 0);

			NukeButton = new Button(340, 0, 40, 40, true, "", Game
					.getBitmap(R.drawable.iphonebuttonmuclear), null, null,
					null, null, 0);

			started = false;
			readyToStart = false;
			// All bitmap text after this uses the white font sheet with 16 by 16 glyph sizes.
			Game.setBmpTextBitmap(Game.getBitmap(R.drawable.iphone2_fontwhite));
			Game.setBmpTextSize(16, 16, 16, 16);
			// A null gameMode cannot be played, so both the stage and the game quit; setGameMode
			// itself maps null to challenge.
			if (gameMode == null) {
				quit();
				Game.Quit();
			} else {
				CurrentLevelChallenge = null;
				CurrentLevelArcade = null;
				switch (gameMode) {
				case challenge:
					// A forced index wins over both resume and a fresh start, and is reset to 0 so
					// it applies to one start only.
					if (ForceCurrentLevelChallengeIndex != 0) {
						CurrentLevelChallengeIndex = ForceCurrentLevelChallengeIndex;
						ForceCurrentLevelChallengeIndex = 0;
					} else {
						// Without resume play starts at index 0; with resume the saved state is
						// restored, and if that throws, the trace is printed and resumeGame stays
						// set.
						if (!resumeGame)
							CurrentLevelChallengeIndex = 0;
						else {
							try {
								ResumeChallengeLevel();
								resumeGame = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;

				case arcade:
					// Arcade has no level index; the arcade level object is created later by
					// launchLevelArcade.
					CurrentLevelArcade = null;
					break;
				}

				// These layout fields are static and outlive the stage, so any left from an
				// earlier session are disabled and dropped before new ones are made.
				if (LayoutLevelChallengeReady != null) {
					LayoutLevelChallengeReady.enabled = false;
					LayoutLevelChallengeReady = null;
				}
				if (LayoutLevelArcadeReady != null) {
					LayoutLevelArcadeReady.enabled = false;
					LayoutLevelArcadeReady = null;
				}
				if (LayoutLevelChallengeFinished != null) {
					LayoutLevelChallengeFinished.enabled = false;
					LayoutLevelChallengeFinished = null;
				}
				if (LayoutGamePaused != null) {
					LayoutGamePaused.enabled = false;
					LayoutGamePaused = null;
				}
				if (LayoutGameOverChallenge != null) {
					LayoutGameOverChallenge.enabled = false;
					LayoutGameOverChallenge = null;
				}
				if (LayoutGameOverArcade != null) {
					LayoutGameOverArcade.enabled = false;
					LayoutGameOverArcade = null;
				}
				if (LayoutGameEndChallenge != null) {
					LayoutGameEndChallenge.enabled = false;
					LayoutGameEndChallenge = null;
				}
				if (LayoutGameEndArcade != null) {
					LayoutGameEndArcade.enabled = false;
					LayoutGameEndArcade = null;
				}

				// Only the ready layout is created here; the level object itself stays null until
				// launchLevelChallenge or launchLevelArcade builds it.
				if (gameMode == Enums.enumGameMode.challenge) {
					LayoutLevelChallengeReady = new GameLevelChallengeReadyLayout();
				} else if (gameMode == Enums.enumGameMode.arcade) {
					LayoutLevelArcadeReady = new GameLevelArcadeReadyLayout();
				}

				// started must be true before onGameResume does anything, which is why resume
				// calls are no-ops before this point.
				started = true;
				if (musicOn) {
					playZic(Enums.enumZic.intro);
				} else {
					// With music off the button shows the muted icon and any leftover track is
					// stopped.
					MusicButton.setIcon(Game
							.getBitmap(R.drawable.iphonebuttonsoundoff));
					stopZic();
				}

				// Background explosions
				explodes.allocate().setBackGroundExplode();
				// Five ambient explosions are taken from the 20-slot explodes pool; they are only
				// updated and drawn while the frame rate is above 20.
				explodes.allocate().setBackGroundExplode();
				explodes.allocate().setBackGroundExplode();
				explodes.allocate().setBackGroundExplode();
				explodes.allocate().setBackGroundExplode();
				// Marks the stage as live, so a later onInitialize only resumes; quit clears it
				// again.
				App.running = true;
			}
		}
	}

	/**
	 * Creates every pool with a fixed capacity (100 player missiles, 60 enemy missiles, 200
	 * explosions, 50 bombs, 8 buildings, 3 launchers and so on), each supplying its typed object
	 * and array factories. Replacing the static pools drops every entity from a previous round.
	 * Buildings and launchers are filled right after their pools exist, so the buildings occupy
	 * indices 0 to 5 and the launchers 0 to 2, the layout SaveChallengeState and
	 * ResumeChallengeLevel index directly.
	 */
	private static void initGameArrays() {
		missiles = new GameArray<Missile>(100) {
			@Override
			public Missile createObject() {
				return new Missile();
			}

			@Override
			public Missile[] createArray(int size) {
				return new Missile[size];
			}
		};

		missilesEnemies = new GameArray<MissileEnemy>(60) {
			@Override
			public MissileEnemy createObject() {
				return new MissileEnemy();
			}

			@Override
			public MissileEnemy[] createArray(int size) {
				return new MissileEnemy[size];
			}
		};

		missilesFragment = new GameArray<MissileFragment>(5) {
			@Override
			public MissileFragment createObject() {
				return new MissileFragment();
			}

			@Override
			public MissileFragment[] createArray(int size) {
				return new MissileFragment[size];
			}
		};

		bombs = new GameArray<PlaneBomb>(50) {
			@Override
			public PlaneBomb createObject() {
				return new PlaneBomb();
			}

			@Override
			public PlaneBomb[] createArray(int size) {
				return new PlaneBomb[size];
			}
		};

		explosions = new GameArray<Explosion>(200) {
			@Override
			public Explosion createObject() {
				return new Explosion();
			}

			@Override
			public Explosion[] createArray(int size) {
				return new Explosion[size];
			}
		};

		explosionsBuilding = new GameArray<ExplosionBuilding>(10) {
			@Override
			public ExplosionBuilding createObject() {
				return new ExplosionBuilding();
			}

			@Override
			public ExplosionBuilding[] createArray(int size) {
				return new ExplosionBuilding[size];
			}
		};

		explosionsLauncher = new GameArray<ExplosionLauncher>(3) {
			@Override
			public ExplosionLauncher createObject() {
				return new ExplosionLauncher();
			}

			@Override
			public ExplosionLauncher[] createArray(int size) {
				return new ExplosionLauncher[size];
			}
		};

		explodes = new GameArray<Explode>(20) {
			@Override
			public Explode createObject() {
				return new Explode();
			}

			@Override
			public Explode[] createArray(int size) {
				return new Explode[size];
			}
		};

		buildings = new GameArray<Building>(8) {
			@Override
			public Building createObject() {
				return new Building();
			}

			@Override
			public Building[] createArray(int size) {
				return new Building[size];
			}
		};
		// Fills the six building slots as soon as their pool exists.
		setupBuildings();

		launchers = new GameArray<MissileLauncher>(3) {
			@Override
			public MissileLauncher createObject() {
				return new MissileLauncher();
			}

			@Override
			public MissileLauncher[] createArray(int size) {
				return new MissileLauncher[size];
			}
		};
		// Fills the three launcher slots right after their pool is created.
		setupLaunchers();

		ufos = new GameArray<Ufo>(5) {

			@Override
			public Ufo createObject() {
				return new Ufo();
			}

			@Override
			public Ufo[] createArray(int size) {
				return new Ufo[size];
			}
		};

		parachutes = new GameArray<Parachute>(5) {

			@Override
			public Parachute createObject() {
				return new Parachute();
			}

			@Override
			public Parachute[] createArray(int size) {
				return new Parachute[size];
			}
		};

	}

	/**
	 * Code 0 is the quit prompt used while play gets paused: it pauses the game track, stops the
	 * game-over and end tracks, and resumes play on No or cancel. Code 1 is the prompt shown when
	 * already paused, and its No and cancel leave everything as it is.
	 */
	@Override
	public void onCall(int code) {
		switch (code) {
		case 0:
			// The game track is only paused so it can resume; the game-over and end tracks are
			// stopped and nulled, so they do not come back after the dialog.
			if (gameZic != null) {
				gameZic.pause();
			}
			if (gameOverZic != null) {
				stopGameOverZic();
			}
			if (gameEndZic != null) {
				stopGameEndZic();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(Game
					.getContext());
			builder.setCancelable(true);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(Game.getContext().getString(
					R.string.quit_the_game));
			builder.setPositiveButton(Game.getContext().getString(
					R.string.yes), new DialogInterface.OnClickListener() {
				// isGameOver is set first so that score and game-over logic stop reacting during
				// the shutdown.
				public void onClick(DialogInterface dialog, int which) {
					isGameOver = true;
					Game.Quit();
					StageGame.quit();
				}
			});
			builder.setNegativeButton(Game.getContext().getString(R.string.no),
					new DialogInterface.OnClickListener() {
						// Choosing No clears the pause, resumes levels, pools and music, and
						// restores the pause icon.
						public void onClick(DialogInterface dialog, int which) {
							paused = false;
							onGameResume();
							PauseButton
									.setIcon(Game
											.getBitmap(R.drawable.iphonebuttonpause));
							if (gameZic != null) {
								gameZic.resume();
							}
							if (gameOverZic != null) {
								gameOverZic.resume();
							}
						}
					});

			// setCancelable(true) lets the back key or an outside tap close the dialog; that path
			// unpauses like No.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					paused = false;
					onGameResume();
					PauseButton.setIcon(Game
							.getBitmap(R.drawable.iphonebuttonpause));
				}
			});

			builder.show();
			break;

		// Used when the game is already paused: Yes quits, while No and cancel keep the pause
		// untouched.
		case 1:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(Game
					.getContext());
			builder2.setCancelable(true);
			builder2.setIcon(R.drawable.icon);
			builder2.setTitle(Game.getContext().getString(
					R.string.quit_the_game));
			builder2.setPositiveButton(Game.getContext().getString(
					R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isGameOver = true;
					Game.Quit();
					StageGame.quit();
				}
			});
			builder2.setNegativeButton(Game.getContext().getString(R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			builder2.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});

			builder2.show();
			break;
		}
	}

	/**
	 * Casts the current stage, so calling it while another stage is current throws
	 * ClassCastException.
	 */
	public static void askQuit() {
		((StageGame) (Game.getCurrentStage())).call(0);
	}

	public static void askQuitWithouPauseAndUnpause() {
		((StageGame) (Game.getCurrentStage())).call(1);
	}

	/**
	 * Per-frame update. Game over is checked first so a game-over layout created this frame is
	 * already run by onActionLayouts below.
	 */
	@Override
	public void onAction() {
		checkGameOver();

		// While the key polled with Keyboard.isDown(0) is held, the frame does only this: the
		// first press pauses without showing the pause layout and opens the quit prompt, and later
		// frames open the prompt variant that leaves the pause alone.
		if (Keyboard.isDown(0)) {
			if (!paused) {
				paused = true;
				onGamePause(false);
				call(0);
			} else {
				call(1);
			}
		} else {
			onActionButtons();
			// A pause layout that has disabled itself is dropped and the banner hidden unless the
			// game is over; an enabled one runs and blocks launching.
			if (LayoutGamePaused != null) {
				if (!LayoutGamePaused.enabled) {
					LayoutGamePaused = null;
					if (!isGameOver) {
						Game.hideBanner();
					}
				} else {
					isRunning = false;
					LayoutGamePaused.onAction();
				}
			}

			if (!paused) {

				onActionTexts();

				// launchLevelChallenge and launchLevelArcade each set only the field for the
				// current gameMode, so at most one of these runs.
				if (CurrentLevelChallenge != null)
					CurrentLevelChallenge.onAction();

				if (CurrentLevelArcade != null)
					CurrentLevelArcade.onAction();

				onActionNuke();

				onActionGameArrays();
				if (cityShield != null)
					cityShield.onAction();

				// isRunning is set true here so that onActionLayouts can clear it when any overlay
				// is showing; launches below only happen if it stays true.
				isRunning = true;

				onActionLayouts();

				if (isRunning) {
					if (!dontSendMissileThisTime) {
						// A launch needs a touch-down event below the 40-pixel top bar and a
						// launcher chosen by findNearestLauncher; -1 means none could fire.
						if (TouchScreen.eventDown && TouchScreen.y > 40) {
							int n = findNearestLauncher(TouchScreen.x,
									TouchScreen.y);
							if (n > -1) {
								MissileLauncher l = launchers.array[n];
								l.launchMissile(TouchScreen.x, TouchScreen.y);
								App.SoundMissileLaunch.play();
							}
						}
					} else {
						// The skipped launch consumes the one-shot flag, so the next touch fires
						// normally.
						dontSendMissileThisTime = false;
					}
				}
			}
		}
	}

	/**
	 * Shows the pause layout, since the no-argument onGamePause passes true, and swaps the button
	 * to the play icon.
	 */
	public static void pauseGame() {
		paused = true;
		StageGame.onGamePause();
		PauseButton.setIcon(Game.getBitmap(R.drawable.iphonebuttonplay));
	}

	public static void unpauseGame() {
		paused = false;
		StageGame.onGameResume();
		PauseButton.setIcon(Game.getBitmap(R.drawable.iphonebuttonpause));
		if (!isGameOver) {
			Game.hideBanner();
		}
	}

	/**
	 * A pause click is handled alone; the music button is not polled in the same frame. The music
	 * toggle saves the preference at once, and turning music on picks the game track while
	 * isRunning and the intro track otherwise.
	 */
	public void onActionButtons() {
		PauseButton.onAction();
		if (PauseButton.onClick) {
			paused = !paused;
			if (paused) {
				pauseGame();
			} else {
				// The pause layout is dropped before unpausing, so it is not drawn again.
				LayoutGamePaused = null;
				unpauseGame();
			}
		} else {
			MusicButton.onAction();
			if (MusicButton.onClick) {
				if (musicOn) {
					musicOn = !musicOn;
					stopZic();
					MusicButton.setIcon(Game
							.getBitmap(R.drawable.iphonebuttonsoundoff));
					modPreferences.prefMusic = false;
					modPreferences.savePreferences(Game.getContext());
				} else {
					musicOn = !musicOn;
					if (isRunning)
						playZic(Enums.enumZic.game);
					else
						playZic(Enums.enumZic.intro);
					MusicButton.setIcon(Game
							.getBitmap(R.drawable.iphonebuttonsoundon));
					modPreferences.prefMusic = true;
					modPreferences.savePreferences(Game.getContext());
				}
			}
		}
	}

	/**
	 * Runs whichever overlays are enabled and drops the disabled ones. The ready and
	 * level-finished layouts only run before game over, while the game-over and game-end layouts
	 * always run. Any enabled overlay clears isRunning, which blocks launches and the nuke button
	 * for this frame.
	 */
	public void onActionLayouts() {
		if (!isGameOver) {
			if (LayoutLevelChallengeFinished != null) {
				if (!LayoutLevelChallengeFinished.enabled) {
					LayoutLevelChallengeFinished = null;
				} else {
					isRunning = false;
					LayoutLevelChallengeFinished.onAction();
				}
			}
			if (LayoutLevelChallengeReady != null) {
				if (!LayoutLevelChallengeReady.enabled) {
					LayoutLevelChallengeReady = null;
				} else {
					isRunning = false;
					LayoutLevelChallengeReady.onAction();
				}
			}
			if (LayoutLevelArcadeReady != null) {
				if (!LayoutLevelArcadeReady.enabled) {
					LayoutLevelArcadeReady = null;
				} else {
					isRunning = false;
					LayoutLevelArcadeReady.onAction();
				}
			}

		}

		if (LayoutGameOverChallenge != null) {
			if (!LayoutGameOverChallenge.enabled) {
				LayoutGameOverChallenge = null;
			} else {
				isRunning = false;
				LayoutGameOverChallenge.onAction();
			}
		}
		if (LayoutGameOverArcade != null) {
			if (!LayoutGameOverArcade.enabled) {
				LayoutGameOverArcade = null;
			} else {
				isRunning = false;
				LayoutGameOverArcade.onAction();
			}
		}
		if (LayoutGameEndChallenge != null) {
			if (!LayoutGameEndChallenge.enabled) {
				LayoutGameEndChallenge = null;
			} else {
				isRunning = false;
				LayoutGameEndChallenge.onAction();
			}
		}
		if (LayoutGameEndArcade != null) {
			if (!LayoutGameEndArcade.enabled) {
				LayoutGameEndArcade = null;
			} else {
				isRunning = false;
				LayoutGameEndArcade.onAction();
			}
		}
	}

	/**
	 * Animates the loaded nuke button: one call per running frame, with a new image only on even
	 * counter values. Frames go 1, 2, 3, 4, 5, 4, 3, 2 on values 0 to 14; at 16 the image returns
	 * to 1 and the counter resets to 0, then the final increment makes it 1, so later cycles take
	 * 16 calls. Odd values keep the previous image.
	 */
	public void setNukeImgbuttonId() {
		switch (nukeAniationId) {
		case 0:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz1;
			break;

		case 2:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz2;
			break;

		case 4:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz3;
			break;

		case 6:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz4;
			break;

		case 8:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz5;
			break;

		case 10:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz4;
			break;

		case 12:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz3;
			break;

		case 14:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz2;
			break;

		case 16:
			nukeButtonImgId = R.drawable.iphonebuttonmuclearanimz1;
			nukeAniationId = 0;
			break;
		default:
			break;
		}
		nukeAniationId++;
	}

	/**
	 * The nuke button is polled only while isRunning, so clicks under an overlay do nothing. A
	 * click calls launchNuke and returns, so a new nuke gets its first update on the next frame.
	 */
	public void onActionNuke() {
		if (isRunning) {
			if (hasNuke) {
				setNukeImgbuttonId();
				NukeButton.setIcon(Game.getBitmap(nukeButtonImgId));
			}

			NukeButton.onAction();
			if (NukeButton.onClick) {
				launchNuke();
				return;
			}
		}

		// Live nuke objects are updated even while not running, and are dropped once they report
		// disabled.
		if (nukeMissile != null) {
			if (!nukeMissile.enabled) {
				nukeMissile = null;
			} else {
				nukeMissile.onAction();
			}
		}
		if (nukeExplosion != null) {
			if (!nukeExplosion.enabled) {
				nukeExplosion = null;
			} else {
				nukeExplosion.onAction();
			}
		}

	}

	/**
	 * Updates every pool once per frame.
	 */
	public void onActionGameArrays() {
		missiles.onAction();
		missilesEnemies.onAction();
		bombs.onAction();
		explosions.onAction();
		explosionsBuilding.onAction();
		explosionsLauncher.onAction();
		// Above 20 fps the ambient explodes are updated and global aliasing is switched off; at 20
		// fps or less they are frozen and aliasing is switched on. onRender uses the same check to
		// decide whether to draw them.
		if (RenderCounter.getFPS() > 20) {
			explodes.onAction();
			Game.setAliasing(false);
		} else
			Game.setAliasing(true);
		buildings.onAction();
		ufos.onAction();
		parachutes.onAction();
		launchers.onAction();
		// The fragment pool is guarded against null here and in onRender, unlike the other pools.
		if (missilesFragment != null)
			missilesFragment.onAction();
	}

	/**
	 * Steps each live message and nulls those that have disabled themselves, then rebuilds the HUD
	 * strings from the resource formats. Only challenge mode fills txtLevel; arcade uses its own
	 * level's missileLeft for the remaining count.
	 */
	public void onActionTexts() {

		if (noMoreMissileText != null) {
			if (noMoreMissileText.enabled)
				noMoreMissileText.onAction();
			else
				noMoreMissileText = null;
		}
		if (nukeReadyText != null) {
			if (nukeReadyText.enabled)
				nukeReadyText.onAction();
			else
				nukeReadyText = null;
		}
		if (nukeLaunchedText != null) {
			if (nukeLaunchedText.enabled)
				nukeLaunchedText.onAction();
			else
				nukeLaunchedText = null;
		}
		if (nukeNotLoadedText != null) {
			if (nukeNotLoadedText.enabled)
				nukeNotLoadedText.onAction();
			else
				nukeNotLoadedText = null;
		}
		if (shieldActivatedText != null) {
			if (shieldActivatedText.enabled)
				shieldActivatedText.onAction();
			else
				shieldActivatedText = null;
		}
		if (shieldDestroyedText != null) {
			if (shieldDestroyedText.enabled)
				shieldDestroyedText.onAction();
			else
				shieldDestroyedText = null;
		}
		if (launcherRepairedText != null) {
			if (launcherRepairedText.enabled)
				launcherRepairedText.onAction();
			else
				launcherRepairedText = null;
		}

		if (CurrentLevelChallenge != null) {
			txtScore = String.format(Game.getResString(R.string.inGame_score),
					String.valueOf(getScoreTotal()));
			txtLevel = String.format(Game.getResString(R.string.inGame_level),
					CurrentLevelChallenge.levelNum);
			txtTotalMissileLoaded = String.format(Game
					.getResString(R.string.inGame_missileCountReady), String
					.valueOf(totalMissileLoaded));
			txtTotalMissileLeft = String.format(Game
					.getResString(R.string.inGame_missileCountLeft), String
					.valueOf(CurrentLevelChallenge.missileLeft()));
		} else if (CurrentLevelArcade != null) {
			txtScore = String.format(Game.getResString(R.string.inGame_score),
					String.valueOf(getScoreTotal()));
			txtTotalMissileLoaded = String.format(Game
					.getResString(R.string.inGame_missileCountReady), String
					.valueOf(totalMissileLoaded));
			txtTotalMissileLeft = String.format(Game
					.getResString(R.string.inGame_missileCountLeft), String
					.valueOf(CurrentLevelArcade.missileLeft()));
		}
	}

	/**
	 * Launches an enemy from a random x on the top edge toward a target chosen by
	 * findBuildingTarget. The speed adds a truncated random integer to the minimum: with min 1 and
	 * max 3, (int)(random * 2) is 0 or 1, giving speed 1 or 2, so max itself is never reached.
	 * Returns false when the 60-slot pool has no free slot.
	 */
	public static boolean launchEnemyMissile() {
		boolean r = false;
		MissileEnemy me = missilesEnemies.allocate();
		if (me != null) {
			me.x = (int) (Math.random() * Game.mBufferWidth);
			me.y = 0;
			me.xFrom = me.x;
			me.yFrom = 0;
			me.velocity = missileVelocityMin
					+ ((int) (Math.random() * (missileVelocityMax - missileVelocityMin)));
			me = findBuildingTarget(me);
			me.moveMissile();
			r = true;
		}
		return r;
	}

	/**
	 * Like launchEnemyMissile but with a given origin. A velocity of -1 or less means a random
	 * speed in the same range, and a target is used as given only when _xFrom and _yToGo are both
	 * above -1; otherwise findBuildingTarget picks one.
	 */
	public static boolean launchEnemyMissileCustom(int _xFrom, int _yFrom,
			int _xToGo, int _yToGo, float _velocity) {
		boolean r = false;
		MissileEnemy me = missilesEnemies.allocate();
		if (me != null) {
			me.x = _xFrom;
			me.y = _yFrom;
			me.xFrom = me.x;
			me.yFrom = _yFrom;
			if (_velocity > -1) {
				me.velocity = _velocity;
			} else {
				me.velocity = missileVelocityMin
						+ ((int) (Math.random() * (missileVelocityMax - missileVelocityMin)));
			}
			if (_xFrom > -1 && _yToGo > -1) {
				me.xToGo = _xToGo;
				me.yToGo = _yToGo;
			} else {
				me = findBuildingTarget(me);
			}
			me.moveMissile();
			r = true;
		}
		return r;
	}

	/**
	 * Sets up a player missile from a launcher position to the touched point. Unlike the enemy
	 * helpers it does not call a move method. Returns false when the 100-slot pool is full.
	 */
	public static boolean launchMissileFromLauncher(int _xFrom, int _yFrom,
			int _xToGo, int _yToGo) {
		boolean r = false;
		Missile m = missiles.allocate();
		if (m != null) {
			m.x = _xFrom;
			m.y = _yFrom;
			m.xFrom = _xFrom;
			m.yFrom = _yFrom;
			m.xToGo = _xToGo;
			m.yToGo = _yToGo;
			r = true;
		}
		return r;
	}

	/**
	 * Defaults to a non-silent explosion that can destroy UFOs.
	 */
	public static boolean explosionAllocate(float _x, float _y, int _combo) {
		return explosionAllocate(_x, _y, _combo, false, true);
	}

	public static boolean explosionAllocate(float _x, float _y, int _combo,
			boolean _silent, boolean _canDestroyUfo) {
		// Returns false when all 200 explosion slots are in use, and the explosion is simply not
		// shown.
		boolean r = false;
		Explosion e = explosions.allocate();
		if (e != null) {
			e.x = _x;
			e.y = _y;
			e.combo = _combo;
			e.silent = _silent;
			e.canDestroyUfo = _canDestroyUfo;
			r = true;
		}
		return r;
	}

	/**
	 * Places an ambient explode; returns false when the pool has no free slot.
	 */
	public static boolean explodeAllocate(float _x, float _y) {
		boolean r = false;
		Explode e = explodes.allocate();
		if (e != null) {
			e.x = _x;
			e.y = _y;
			r = true;
		}
		return r;
	}

	public static MissileEnemy findBuildingTarget(MissileEnemy me) {
		// (int)(random * 2) gives 0 or 1, an even split between aiming at a building and aiming at
		// a launcher.
		int randTargetType = (int) (Math.random() * 2);
		switch (randTargetType) {
		case 0:
		default:
			int pos = getRandomBuildingNotDestroyed();
			// A building position maps to the centre of a 52-pixel slot: position 3 gives x = (3 -
			// 1) * 52 + 26 = 130. Position 0 means no intact building is left, so a random x on
			// the bottom edge is used instead.
			if (pos == 0) {
				me.xToGo = (float) (Math.random() * Game.mBufferWidth);
			} else {
				// Centre of the building slot (52 px wide)
				me.xToGo = ((pos - 1) * 52) + 26;
			}
			me.yToGo = Game.mBufferHeight;
			break;
		case 1:
			int[] posMl = getRandomMissileLauncherNotDestroyed();
			// With no intact launcher left, the missile falls back to a random point on the bottom
			// edge.
			if (posMl != null) {
				me.xToGo = posMl[0];
				me.yToGo = posMl[1];
			} else {
				me.xToGo = (float) (Math.random() * Game.mBufferWidth);
				me.yToGo = Game.mBufferHeight;
			}
			break;
		}
		return me;
	}

	/**
	 * Finds what lies directly below a UFO by testing a zero-size rectangle at the UFO's x and
	 * each target's own y. The first enabled building found wins, then the first enabled launcher,
	 * and {-1, -1} means nothing is below.
	 */
	public static float[] findBuildingTargetVertical(Ufo ufo) {
		for (int i = 0, n = buildings.total; i < n; i++) {
			Building bl = buildings.array[i];
			if (bl.intersectRect((int) ufo.x, (int) bl.y, (int) ufo.x,
					(int) bl.y)) {
				if (bl.enabled)
					return new float[] { bl.x, bl.y };
			}
		}
		for (int i = 0, n = launchers.total; i < n; i++) {
			MissileLauncher ml = launchers.array[i];
			if (ml.intersectRect((int) ufo.x, (int) ml.y, (int) ufo.x,
					(int) ml.y)) {
				if (ml.enabled)
					return new float[] { ml.x, ml.y };
			}
		}
		return new float[] { -1, -1 };
	}

	/**
	 * Picks uniformly among buildings that are enabled and not destroyed, and returns the chosen
	 * building's position value, which is 2 to 4 or 6 to 8 as set by setupBuildings. It returns 0
	 * when none is left.
	 */
	public static int getRandomBuildingNotDestroyed() {
		ArrayList<Building> buildingList = new ArrayList<Building>();
		for (int i = 0, n = buildings.total; i < n; i++) {
			Building b = buildings.array[i];
			if (!b.isDestroy && b.enabled) {
				buildingList.add(b);
			}
		}
		return (buildingList.size() == 0) ? 0 : buildingList
				.get((int) (Math.random() * buildingList.size())).position;
	}

	/**
	 * Picks uniformly among enabled, undestroyed launchers and returns their integer {x, y}, or
	 * null when none is left.
	 */
	public static int[] getRandomMissileLauncherNotDestroyed() {
		ArrayList<MissileLauncher> launcherList = new ArrayList<MissileLauncher>();
		for (int i = 0, n = launchers.total; i < n; i++) {
			MissileLauncher ml = launchers.array[i];
			if (!ml.isDestroy && ml.enabled) {
				launcherList.add(ml);
			}
		}
		if (launcherList.size() == 0)
			return null;
		final int rnd = (int) (Math.random() * launcherList.size());
		return new int[] { (int) launcherList.get(rnd).x,
				(int) launcherList.get(rnd).y };
	}

	/**
	 * Draws back to front: background, text pile, nuke, buildings and wreckage, enemies, bombs,
	 * UFOs, parachutes, explosions, player missiles and launchers, then the HUD, the buttons and
	 * the shield. Overlay layouts come last, with the pause layout on top.
	 */
	@Override
	public void onRender() {
		// If the background draw runs out of memory, the error is printed and a collection is
		// requested, and the frame goes on without a background.
		try {
			FixedBackground.onRender();
		} catch (OutOfMemoryError oome) {
			oome.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		textPile.DisplayTexts();

		// Nuke objects are drawn only while enabled, and disabled ones are dropped here too, not
		// only in onActionNuke.
		if (nukeMissile != null) {
			if (!nukeMissile.enabled) {
				nukeMissile = null;
			} else {
				nukeMissile.onRender();
			}
		}
		if (nukeExplosion != null) {
			if (!nukeExplosion.enabled) {
				nukeExplosion = null;
			} else {
				nukeExplosion.onRender();
			}
		}

		buildings.onRender();
		explosionsBuilding.onRender();
		explosionsLauncher.onRender();

		if (RenderCounter.getFPS() > 20) {
			explodes.onRender();
		}

		missilesEnemies.onRender();

		if (missilesFragment != null)
			missilesFragment.onRender();

		bombs.onRender();
		ufos.onRender();

		parachutes.onRender();
		explosions.onRender();
		missiles.onRender();
		launchers.onRender();

		try {
			// A failing message render is printed and skipped so the HUD and overlays still draw.
			onRenderTexts();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The title bar covers the full 480 by 40 strip where the buttons sit.
		Game.drawBitmap(Game.getBitmap(R.drawable.iphone2_title), 0, 0,
				480, 40, GameBasePaint);

		// The HUD only appears once a level object exists, so nothing is shown during the first
		// ready layout.
		if (CurrentLevelChallenge != null || CurrentLevelArcade != null) {

			GameDrawTextStroke(txtScore, 10, 12, pScore2, pScore1);
			GameDrawTextStroke(txtLevel, 200, 12, pScore2, pScore1);

			Game.drawBitmap(Game.getBitmap(R.drawable.iphonemissilelauncher),
					10, 14);

			Game.drawBitmap(Game.getBitmap(R.drawable.iphone2_missile), 10, 20);

			GameDrawTextStroke(txtTotalMissileLoaded, 20, 30, pMissile2,
					pMissile1);

			Game.drawBitmap(Game.getBitmap(R.drawable.iphone2_fond_jauge), 175,
					26, 180, DefaultPaint);

			Game.drawBitmap(Game.getBitmap(R.drawable.iphone2_jauge_bleu), 175,
					26, 180, DefaultPaint);

			GameDrawTextStroke(txtTotalMissileLeft, 180, 30, pMissile2,
					pMissile1);
		}

		PauseButton.onRender();
		NukeButton.onRender();
		MusicButton.onRender();

		if (cityShield != null)
			cityShield.onRender();

		if (LayoutLevelChallengeFinished != null)
			LayoutLevelChallengeFinished.onRender();

		if (LayoutLevelChallengeReady != null)
			LayoutLevelChallengeReady.onRender();

		if (LayoutLevelArcadeReady != null)
			LayoutLevelArcadeReady.onRender();

		if (LayoutGameOverChallenge != null)
			LayoutGameOverChallenge.onRender();

		if (LayoutGameOverArcade != null)
			LayoutGameOverArcade.onRender();

		if (LayoutGameEndChallenge != null)
			LayoutGameEndChallenge.onRender();

		if (LayoutGameEndArcade != null)
			LayoutGameEndArcade.onRender();

		if (LayoutGamePaused != null)
			LayoutGamePaused.onRender();
	}

	/**
	 * Only enabled messages are drawn; nulling finished ones is left to onActionTexts.
	 */
	public void onRenderTexts() {
		if (noMoreMissileText != null) {
			if (noMoreMissileText.enabled) {
				noMoreMissileText.onRender();
			}
		}
		if (nukeReadyText != null) {
			if (nukeReadyText.enabled) {
				nukeReadyText.onRender();
			}
		}
		if (nukeLaunchedText != null) {
			if (nukeLaunchedText.enabled) {
				nukeLaunchedText.onRender();
			}
		}
		if (nukeNotLoadedText != null) {
			if (nukeNotLoadedText.enabled) {
				nukeNotLoadedText.onRender();
			}
		}
		if (shieldActivatedText != null) {
			if (shieldActivatedText.enabled) {
				shieldActivatedText.onRender();
			}
		}
		if (shieldDestroyedText != null) {
			if (shieldDestroyedText.enabled) {
				shieldDestroyedText.onRender();
			}
		}
		if (launcherRepairedText != null) {
			if (launcherRepairedText.enabled) {
				launcherRepairedText.onRender();
			}
		}
	}

	/**
	 * Arms the nuke and restarts the ready message, disabling any previous one so only one shows.
	 */
	public static void enableNuke() {
		hasNuke = true;
		NukeButton
				.setIcon(Game.getBitmap(R.drawable.iphonebuttonmuclearanimz1));
		if (nukeReadyText != null) {
			nukeReadyText.enabled = false;
			nukeReadyText = null;
		}
		nukeReadyText = new TextNukeReady();
	}

	/**
	 * With a nuke armed it launches a MissileNuke, disarms, resets the icon and restarts the
	 * launched message. Without one it only restarts the "not loaded" message.
	 */
	public static void launchNuke() {
		if (hasNuke) {
			App.SoundMissileLaunch.play();
			hasNuke = false;
			NukeButton.setIcon(Game.getBitmap(R.drawable.iphonebuttonmuclear));
			nukeMissile = new MissileNuke();
			if (nukeLaunchedText != null) {
				nukeLaunchedText.enabled = false;
				nukeLaunchedText = null;
			}
			nukeLaunchedText = new TextNukeLaunched();
		} else {
			if (nukeNotLoadedText != null) {
				nukeNotLoadedText.enabled = false;
				nukeNotLoadedText = null;
			}
			nukeNotLoadedText = new TextNoNukeLoaded();
		}
	}

	/**
	 * Ignored once the game is over. A combo of -1 adds the raw score, with negatives going to
	 * ScoreLevelMalus. Otherwise the score gets a tenth per combo step: score 15 with combo 3
	 * gives 15 + 4.5 = 19.5, and the compound assignment truncates the new total to int.
	 */
	public static void addScore(int score, int combo) {
		if (!isGameOver) {
			if (combo == -1) {
				if (score < 0) {
					ScoreLevelMalus += score;
				} else {
					ScoreLevel += score;
				}
			} else {
				ScoreLevel += (score + (score * (combo / 10f)));
			}
			// Only the level score is floored at 0; the malus can keep going negative.
			if (ScoreLevel < 0)
				ScoreLevel = 0;
		}
	}

	/**
	 * Example: ScoreTotal 500, ScoreLevel 200 and malus -800 give -100, which is reported as 0.
	 */
	public static int getScoreTotal() {
		int total = ScoreTotal + ScoreLevel + ScoreLevelMalus;
		if (total <= 0)
			total = 0;
		return total;
	}

	/**
	 * Counts are frozen once the game is over.
	 */
	public static void missileDestroyed() {
		if (!isGameOver) {
			missileDestroyedCount++;
			missileDestroyedInLevelCount++;
		}
	}

	public static void onGamePause() {
		onGamePause(true);
	}

	/**
	 * Pauses the active level and only the missile, bomb, launcher, UFO and parachute pools, plus
	 * the game and game-over tracks. When displayLayout is true the pause layout is created, or
	 * re-enabled if it exists.
	 */
	public static void onGamePause(boolean displayLayout) {
		if (CurrentLevelChallenge != null)
			CurrentLevelChallenge.onPause();
		if (CurrentLevelArcade != null)
			CurrentLevelArcade.onPause();
		if (displayLayout) {
			if (LayoutGamePaused == null) {
				LayoutGamePaused = new GamePausedLayout();
			} else {
				LayoutGamePaused.enabled = true;
			}

		}
		missiles.onPause();
		bombs.onPause();
		launchers.onPause();
		ufos.onPause();
		parachutes.onPause();
		if (gameZic != null) {
			gameZic.pause();
		}
		if (gameOverZic != null) {
			gameOverZic.pause();
		}
	}

	/**
	 * Does nothing before started is set by onInitialize or RestartArcade. The pause layout is
	 * only disabled here; onAction drops it on its next frame.
	 */
	public static void onGameResume() {
		if (started) {
			if (CurrentLevelChallenge != null)
				CurrentLevelChallenge.onResume();
			if (CurrentLevelArcade != null)
				CurrentLevelArcade.onResume();
			if (LayoutGamePaused != null) {
				LayoutGamePaused.enabled = false;
			}
			missiles.onResume();
			bombs.onResume();
			launchers.onResume();
			ufos.onResume();
			parachutes.onResume();
			if (gameZic != null) {
				gameZic.resume();
			}
			if (gameOverZic != null) {
				gameOverZic.resume();
			}
		}
	}

	@Override
	public void onTerminate() {
		quit();
	}

	/**
	 * Stops all three tracks, clears player missiles, drops the pause layout and stops each UFO's
	 * music. Clearing App.running makes the next onInitialize rebuild everything instead of
	 * resuming.
	 */
	public static void quit() {
		stopZic();
		stopGameOverZic();
		stopGameEndZic();
		missiles.clear();
		if (LayoutGamePaused != null) {
			LayoutGamePaused.enabled = false;
			LayoutGamePaused = null;
		}
		if (ufos.total > 0) {
			for (int i = 0; i < ufos.total; i++) {
				ufos.array[i].stopMusic();
			}
		}
		App.running = false;
	}

	/**
	 * Disables every explosion slot up to the pool's total.
	 */
	public static void cleanExplosions() {
		for (int i = 0, n = explosions.total; i < n; i++) {
			explosions.array[i].enabled = false;
		}
	}

	/**
	 * A null mode falls back to challenge.
	 */
	public static void setGameMode(Enums.enumGameMode mode) {
		if (mode == null) {
			gameMode = Enums.enumGameMode.challenge;
		} else {
			gameMode = mode;
		}
		switch (gameMode) {
		case arcade:
		case challenge:
		default:
			break;
		}
	}

	/**
	 * Converts a 1-based level number to an index: 3 gives 2. Level 1 gives 0, which onInitialize
	 * reads as no override, so play starts on the normal path at index 0.
	 */
	public static void setLevelChallengeToStart(int levelNum) {
		ForceCurrentLevelChallengeIndex = levelNum - 1; // Index start by 0
	}

	/**
	 * A null difficulty falls back to normal.
	 */
	public static void setGameDifficulty(Enums.enumGameDifficulty difficulty) {
		if (difficulty == null) {
			gameDifficulty = Enums.enumGameDifficulty.normal;
		} else {
			gameDifficulty = difficulty;
		}
	}

	/**
	 * Loads the backdrop for selectedBackground; running out of memory or any exception is printed
	 * and the old backdrop stays in place.
	 */
	public static void setBackground() {
		try {
			switch (selectedBackground) {
			case mountains:
				FixedBackground
						.onInitialize(R.drawable.iphone2_background_mountain);
				break;
			case hawai:
				FixedBackground
						.onInitialize(R.drawable.iphone2_background_hawai);
				break;
			case egypte:
				FixedBackground
						.onInitialize(R.drawable.iphone2_background_egypt);
				break;
			case cloud:
				FixedBackground
						.onInitialize(R.drawable.iphone2_background_cloud);
				break;
			case space:
				FixedBackground
						.onInitialize(R.drawable.iphone2_background_space);
				break;
			case city:
				FixedBackground.onInitialize(R.drawable.iphone2_background_city);
				break;
			}
		} catch (OutOfMemoryError oome) {
			System.gc();
			oome.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * (int)(random * 6) is 0 to 5, giving each of the six backdrops a one-in-six chance.
	 */
	public static Enums.enumBackground randBackground() {
		Enums.enumBackground currBackground = Enums.enumBackground.mountains;
		switch ((int) (Math.random() * 6)) {
		case 0:
			currBackground = Enums.enumBackground.mountains;
			break;
		case 1:
			currBackground = Enums.enumBackground.hawai;
			break;
		case 2:
			currBackground = Enums.enumBackground.cloud;
			break;
		case 3:
			currBackground = Enums.enumBackground.egypte;
			break;
		case 4:
			currBackground = Enums.enumBackground.space;
			break;
		case 5:
			currBackground = Enums.enumBackground.city;
			break;
		}
		return currBackground;
	}

	/**
	 * Positions 2 to 4 and 6 to 8 leave slots 1 and 5 empty; with the 52-pixel slot formula their
	 * centres are x 78, 130, 182, 286, 338 and 390.
	 */
	private static void setupBuildings() {
		buildings.allocate().position = 2;
		buildings.allocate().position = 3;
		buildings.allocate().position = 4;

		buildings.allocate().position = 6;
		buildings.allocate().position = 7;
		buildings.allocate().position = 8;
	}

	/**
	 * Places the left, centre and right launchers 40 pixels above the bottom edge; the centre one
	 * gets the 10000 reload time and the others 5000. Index order 0 to 2 is what resetLaunchers
	 * and the save and resume code assume.
	 */
	public static void setupLaunchers() {
		launchers.clear();
		MissileLauncher m1 = launchers.allocate();
		m1.x = 40;
		m1.y = Game.mBufferHeight - 40;
		m1.setReloadTime(5000);

		MissileLauncher m2 = launchers.allocate();
		m2.x = 240;
		m2.y = Game.mBufferHeight - 40;
		m2.setReloadTime(10000);

		MissileLauncher m3 = launchers.allocate();
		m3.x = 440;
		m3.y = Game.mBufferHeight - 40;
		m3.setReloadTime(5000);
	}

	/**
	 * Reloads every enabled, intact launcher for a new level and sums its ammo into
	 * totalMissileLoaded. Challenge index 0 loads 30 each, index 1 loads 10, index 2 loads 5, and
	 * later levels and arcade load 1. With three intact launchers at index 0 the total is 90.
	 */
	public static void resetLaunchers() {

		totalMissileLoaded = 0;
		for (int i = 0, n = launchers.total; i < n; i++) {
			MissileLauncher ml = launchers.array[i];
			if (ml.enabled) {
				if (!ml.isDestroy) {
					if (i == 0) {
						ml.setReloadTime(5000);
					}
					if (i == 1) {
						ml.setReloadTime(10000);
					}
					if (i == 2) {
						ml.setReloadTime(5000);
					}

					if (gameMode == Enums.enumGameMode.challenge) {
						if (CurrentLevelChallengeIndex == 0) {
							ml.missileLoaded = 30;
						} else if (CurrentLevelChallengeIndex == 1) {
							ml.missileLoaded = 10;
						} else if (CurrentLevelChallengeIndex == 2) {
							ml.missileLoaded = 5;
						} else {
							ml.missileLoaded = 1;
						}
					} else if (gameMode == Enums.enumGameMode.arcade) {
						ml.missileLoaded = 1;
					} else {
						ml.missileLoaded = 1;
					}
					ml.resetTimeBar();
					totalMissileLoaded += ml.missileLoaded;
				}

			}
		}
	}

	public int findNearestLauncher(float xToGo, float yToGo) {
		// With nothing loaded anywhere it buzzes, restarts the no-missile message and returns -1
		// without looking at launchers.
		if (totalMissileLoaded == 0) {
			App.SoundBuzz.play();
			if (noMoreMissileText != null) {
				noMoreMissileText.enabled = false;
				noMoreMissileText = null;
			}
			noMoreMissileText = new TextNoMoreMissile();
			return -1;
		}
		// Picks the enabled, undestroyed launcher with a missile loaded at the smallest
		// straight-line distance. The strict comparison keeps the lower index on ties: a touch at
		// x 140 on the launchers' row is 100 from both index 0 and index 1, so index 0 wins.
		// Returns -1 if no launcher qualifies.
		float nearstDistance = 1000000000;
		int idx = -1;

		for (int n = launchers.total, i = 0; i < n; i++) {
			MissileLauncher l = launchers.array[i];
			if (l.enabled) {
				if (l.hasMissileLoaded() && !l.isDestroy) {
					float x1 = xToGo;
					float x2 = l.x;
					float y1 = yToGo;
					float y2 = l.y;
					float dx = x1 - x2;
					float dy = y1 - y2;
					float longueur = (float) (Math.sqrt(dx * dx + dy * dy));
					if (longueur < nearstDistance) {
						nearstDistance = longueur;
						idx = i;
					}
				}
			}
		}
		return idx;
	}

	public static void setVelocity(float min, float max) {
		missileVelocityMin = min;
		missileVelocityMax = max;
	}

	/**
	 * These counts look only at isDestroy, so a disabled slot still counts as available unless it
	 * is flagged destroyed.
	 */
	public static int buildingsDestroyedCount() {
		int c = 0;
		for (int i = 0, n = buildings.total; i < n; i++) {
			Building b = buildings.array[i];
			if (b.isDestroy)
				c++;
		}
		return c;
	}

	public static int launchersDestroyedCount() {
		int c = 0;
		for (int i = 0, n = launchers.total; i < n; i++) {
			MissileLauncher ml = launchers.array[i];
			if (ml.isDestroy)
				c++;
		}
		return c;
	}

	public static int launchersAvailableCount() {
		int c = 0;
		for (int i = 0, n = launchers.total; i < n; i++) {
			MissileLauncher ml = launchers.array[i];
			if (!ml.isDestroy)
				c++;
		}
		return c;
	}

	public static int buildingsAvailableCount() {
		int c = 0;
		for (int i = 0, n = buildings.total; i < n; i++) {
			Building b = buildings.array[i];
			if (!b.isDestroy)
				c++;
		}
		return c;
	}

	/**
	 * Only acts in challenge mode. It spawns a UFO slot, builds the level at the current index and
	 * then reloads the launchers, which must follow so ammo matches that index.
	 */
	public static void launchLevelChallenge() {
		if (gameMode == Enums.enumGameMode.challenge) {
			ufos.allocate();
			CurrentLevelChallenge = Levels
					.getLevel(CurrentLevelChallengeIndex);
			CurrentLevelChallenge.setupLevel();
			resetLaunchers();
		}
	}

	/**
	 * Only acts in arcade mode, with a fresh ArcadeLevel for the chosen difficulty, followed by
	 * the same UFO and launcher setup as challenge.
	 */
	public static void launchLevelArcade() {
		if (gameMode == Enums.enumGameMode.arcade) {
			ufos.allocate();
			CurrentLevelArcade = new ArcadeLevel(gameDifficulty);
			CurrentLevelArcade.setupLevel();
			resetLaunchers();
		}
	}

	public static void nextLevelChallenge() {
		if (!isGameOver) {
			if (gameMode == Enums.enumGameMode.challenge) {
				// prefPalierBest keeps the highest 1-based level finished: finishing index 2
				// stores 3 if it was lower.
				if (modPreferences.prefPalierBest < CurrentLevelChallengeIndex + 1) {
					modPreferences.prefPalierBest = CurrentLevelChallengeIndex + 1;
					modPreferences.savePreferences(Game.getContext());
				}
				// After the last level the score is submitted, the end layout is shown and the
				// save is cleared; otherwise play moves to the next index.
				if (CurrentLevelChallengeIndex + 1 == Levels.levelsCount()) {
					// Send high score to Scoreloop
					sendScore(modCommon.getGameMode4ScoreLoop(gameMode,
							gameDifficulty), getScoreTotal());
					// Store and dispatch google analytics
					try {
						GoogleAnalytics.trackAndDispatch("Mode/Challenge/FINISHED/"
								+ (CurrentLevelChallengeIndex + 1));
					} catch (Exception e) {
						e.printStackTrace();
					}
					LayoutGameEndChallenge = new GameEndChallengeLayout();
					ClearSaveState();
				} else {
					// Banks the level through getScoreTotal, so the malus is folded in and the
					// floor at 0 applied, before the level counters reset.
					ScoreTotal = getScoreTotal();
					ScoreLevel = 0;
					ScoreLevelMalus = 0;
					CurrentLevelChallengeIndex++;
					missileDestroyedInLevelCount = 0;
					LayoutLevelChallengeReady = new GameLevelChallengeReadyLayout();
					selectedBackground = randBackground();
					setBackground();
					// Reaching index 4, the fifth level, saves the arcade-unlocked preference.
					if (CurrentLevelChallengeIndex == 4) {
						modPreferences.prefArcadeModeON = true;
						modPreferences.savePreferences(Game.getContext());
					}
					try {
						GoogleAnalytics.trackAndDispatch("Mode/Challenge/NextLevel/"
								+ (CurrentLevelChallengeIndex + 1));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Always stops the current track, then starts a new looping one only if both musicOn and
	 * Game.opSound are true; otherwise gameZic stays null.
	 */
	public static void playZic(Enums.enumZic zic) {
		stopZic();
		if (musicOn && Game.opSound) {
			gameZic = new Music();
			gameZic.initialize(Game.getContext());
			gameZic.setVolume(2.0f);
			switch (zic) {
			case intro:
				gameZic.setContinuous(true);
				gameZic.play(R.raw.game_sound_background_intro);
				break;
			case game:
				gameZic.setContinuous(true);
				gameZic.play(R.raw.game_sound_background);
				break;
			}

		}
	}

	public static void stopZic() {
		if (gameZic != null) {
			if (gameZic.isPlaying())
				gameZic.stop();
			gameZic = null;
		}
	}

	/**
	 * Plays the game-over track once, only when Game.opSound is set; unlike playZic it ignores
	 * musicOn.
	 */
	public static void playGameOverZic() {
		if (Game.opSound) {
			stopGameOverZic();
			gameOverZic = new Music();
			gameOverZic.initialize(Game.getContext());
			gameOverZic.setContinuous(false);
			gameOverZic.setVolume(15.0f);
			gameOverZic.play(R.raw.game_sound_game_over);
		}
	}

	public static void stopGameOverZic() {
		if (gameOverZic != null) {
			if (gameOverZic.isPlaying())
				gameOverZic.stop();
			gameOverZic = null;
		}
	}

	/**
	 * Plays the end track once under the same Game.opSound rule, replacing any previous end track.
	 */
	public static void playGameEndZic() {
		if (Game.opSound) {
			stopGameEndZic();
			gameEndZic = new Music();
			gameEndZic.initialize(Game.getContext());
			gameEndZic.setContinuous(false);
			gameEndZic.play(R.raw.game_sound_game_end);
			gameEndZic.setVolume(15.0f);
		}
	}

	public static void stopGameEndZic() {
		if (gameEndZic != null) {
			if (gameEndZic.isPlaying())
				gameEndZic.stop();
			gameEndZic = null;
		}
	}

	/**
	 * The fill is drawn first and the stroke second, so the outline sits on top of the letters.
	 */
	public static void GameDrawTextStroke(String text, int x, int y,
			Paint paint, Paint paintStroke) {
		Game.drawText(text, x, y, paint);
		Game.drawText(text, x, y, paintStroke);
	}

	/**
	 * The vertical gradient runs from one text size above the baseline down to the baseline and
	 * clamps beyond it. The shader stays set on the paint for later draws.
	 */
	public static void GameDrawTextStrokeGradientVertical(String text, int x,
			int y, Paint paint, Paint paintStroke, int color1, int color2) {
		paint.setShader(new LinearGradient(0, y - paint.getTextSize(), 0, y,
				color1, color2, Shader.TileMode.CLAMP));
		Game.drawText(text, x, y, paint);
		Game.drawText(text, x, y, paintStroke);
	}

	/**
	 * Creates a shield only if none exists, so repeated bonuses do not stack.
	 */
	public static void activateCityShield() {
		if (cityShield == null)
			cityShield = new CityShield();
	}

	public static void activatedCityShield() {
		shieldActivatedText = new TextShieldActivated();
	}

	/**
	 * A shield that exists but is not yet ready counts as inactive, both for callers and for the
	 * saved state.
	 */
	public static boolean isCityShieldActivated() {
		return (cityShield != null) ? cityShield.isReady : false;
	}

	/**
	 * Blows up and drops any shield; the destroyed message is shown even when there was none.
	 */
	public static void cityShieldBadaboom() {
		if (cityShield != null) {
			cityShield.exploseMe();
			cityShield = null;
		}
		shieldDestroyedText = new TextShieldDestroyed();
	}

	/**
	 * Removes parachutes carrying a freeze bonus, so it cannot be collected again while active,
	 * and freezes every enabled bomb.
	 */
	public static void Freeze() {
		for (int i = 0, n = parachutes.total; i < n; i++) {
			Parachute pr = parachutes.array[i];
			if (pr.bonusFreeze != null) {
				pr.bonusFreeze.enabled = false;
				pr.enabled = false;
			}
		}
		for (int i = 0, n = bombs.total; i < n; i++) {
			PlaneBomb pb = bombs.array[i];
			if (pb.enabled) {
				pb.onFreeze();
			}
		}
		isFreezed = true;
	}

	/**
	 * Only unfreezes bombs; parachutes removed by Freeze stay gone.
	 */
	public static void UnFreeze() {
		for (int i = 0, n = bombs.total; i < n; i++) {
			PlaneBomb pb = bombs.array[i];
			if (pb.enabled) {
				pb.onUnFreeze();
			}
		}
		isFreezed = false;
	}

	/**
	 * Removes parachutes carrying the missile-faster bonus before turning the effect on.
	 */
	public static void MissileSpeedUp() {
		for (int i = 0, n = parachutes.total; i < n; i++) {
			Parachute pr = parachutes.array[i];
			if (pr.bonusMissileFaster != null) {
				pr.bonusMissileFaster.enabled = false;
				pr.enabled = false;
			}
		}
		isMissileFaster = true;
	}

	public static void MissileSpeedNormal() {
		isMissileFaster = false;
	}

	/**
	 * Removes parachutes carrying the enemy-slow bonus before turning the effect on.
	 */
	public static void MissileEnemySlowDown() {
		for (int i = 0, n = parachutes.total; i < n; i++) {
			Parachute pr = parachutes.array[i];
			if (pr.bonusMissileEnemySlower != null) {
				pr.bonusMissileEnemySlower.enabled = false;
				pr.enabled = false;
			}
		}
		isMissileEnemySlower = true;
	}

	public static void MissileEnemyNormal() {
		isMissileEnemySlower = false;
	}

	public static void launcherRepaired() {
		launcherRepairedText = new TextLauncherRepaired();
	}

	/**
	 * Disables every parachute and clears all three timed bonus flags between levels.
	 */
	public static void cleanBoardLevelFinished() {
		for (int i = 0, n = parachutes.total; i < n; i++) {
			parachutes.array[i].enabled = false;
		}
		isFreezed = false;
		isMissileEnemySlower = false;
		isMissileFaster = false;
	}

	/**
	 * The game ends in either mode once every launcher or every building is flagged destroyed. It
	 * then shows the mode's game-over layout, submits the score, sends an analytics event and
	 * deletes the challenge save. isGameOver makes this run at most once per game.
	 */
	public void checkGameOver() {
		if (!isGameOver) {
			if (gameMode == Enums.enumGameMode.challenge) {
				if (launchersAvailableCount() == 0
						|| buildingsAvailableCount() == 0) {
					isGameOver = true;
					LayoutGameOverChallenge = new GameOverChallengeLayout();
					// Send high score to Scoreloop
					sendScore(modCommon.getGameMode4ScoreLoop(gameMode,
							gameDifficulty), getScoreTotal());
					// Store and dispatch google analytics
					try {
						GoogleAnalytics
								.trackAndDispatch("Mode/Challenge/GameOver/Level/"
										+ (CurrentLevelChallengeIndex + 1));
					} catch (Exception e) {
						e.printStackTrace();
					}
					ClearSaveState();
				}
			} else if (gameMode == Enums.enumGameMode.arcade) {
				if (launchersAvailableCount() == 0
						|| buildingsAvailableCount() == 0) {
					isGameOver = true;
					LayoutGameOverArcade = new GameOverArcadeLayout();
					// Send high score to Scoreloop
					sendScore(modCommon.getGameMode4ScoreLoop(gameMode,
							gameDifficulty), getScoreTotal());
					// Store and dispatch google analytics
					try {
						GoogleAnalytics
								.trackAndDispatch("Mode/Arcade/GameOver/"
										+ gameDifficulty.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					ClearSaveState();
				}
			}
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void onLeave() {
		super.onLeave();
	}

	// Challenge
	public static void SaveChallengeState() {
		// Saves a challenge snapshot unless the game is over: which of the six buildings and three
		// launchers are destroyed, the nuke and shield state, the current index and the combined
		// score. It relies on the fixed slots from setupBuildings and setupLaunchers, and also
		// submits the score.
		if (!isGameOver) {
			LevelState state = new LevelState();
			state.building1Destroyed = buildings.array[0].isDestroy;
			state.building2Destroyed = buildings.array[1].isDestroy;
			state.building3Destroyed = buildings.array[2].isDestroy;
			state.building4Destroyed = buildings.array[3].isDestroy;
			state.building5Destroyed = buildings.array[4].isDestroy;
			state.building6Destroyed = buildings.array[5].isDestroy;
			state.launcher1Destroyed = launchers.array[0].isDestroy;
			state.launcher2Destroyed = launchers.array[1].isDestroy;
			state.launcher3Destroyed = launchers.array[2].isDestroy;
			state.nukeready = hasNuke;
			state.shieldActivated = isCityShieldActivated();
			state.levelIndex = CurrentLevelChallengeIndex;
			state.totalScore = getScoreTotal();
			LevelsStateCache.save(Game.getContext(), state);
			// Send high score to Scoreloop
			sendScore(modCommon.getGameMode4ScoreLoop(gameMode, gameDifficulty),
					state.totalScore);
		}
	}

	public static void ClearSaveState() {
		LevelsStateCache.deleteState(Game.getContext());
	}

	public static void setResumeGame() {
		resumeGame = true;
	}

	/**
	 * Restores a saved challenge and starts at the level after the saved one: a saved index of 2
	 * resumes at 3, provided 3 is within Levels.levelsCount() - 1. If the saved level was the
	 * last, nothing is restored and the index is left as it was. Destroyed pieces are rebuilt with
	 * destroyMe(false), then the score, nuke and shield are restored.
	 */
	public static void ResumeChallengeLevel() {
		LevelState state = LevelsStateCache.getState(Game.getContext());
		int level2Resume = state.levelIndex + 1;
		if (level2Resume <= (Levels.levelsCount() - 1)) {
			CurrentLevelChallengeIndex = level2Resume;
			if (state.launcher1Destroyed) {
				launchers.array[0].destroyMe(false);
			}
			if (state.launcher2Destroyed) {
				launchers.array[1].destroyMe(false);
			}
			if (state.launcher3Destroyed) {
				launchers.array[2].destroyMe(false);
			}
			if (state.building1Destroyed) {
				buildings.array[0].destroyMe(false);
			}
			if (state.building2Destroyed) {
				buildings.array[1].destroyMe(false);
			}
			if (state.building3Destroyed) {
				buildings.array[2].destroyMe(false);
			}
			if (state.building4Destroyed) {
				buildings.array[3].destroyMe(false);
			}
			if (state.building5Destroyed) {
				buildings.array[4].destroyMe(false);
			}
			if (state.building6Destroyed) {
				buildings.array[5].destroyMe(false);
			}
			ScoreTotal = state.totalScore;
			hasNuke = state.nukeready;
			if (state.shieldActivated) {
				activateCityShield();
			}
		}
	}

	/**
	 * The submit is posted to App.handler instead of running inline, and failures there are only
	 * printed.
	 */
	private static void sendScore(final int mode, final long score) {
		App.handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					ScoreloopManager.submit(mode, score);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void sendScoreArcade() {
		// Send high score to Scoreloop
		sendScore(modCommon.getGameMode4ScoreLoop(gameMode, gameDifficulty),
				getScoreTotal());
	}

	/**
	 * Opens the high-score screen with the mode as an extra, then shuts down the game and this
	 * stage.
	 */
	public static void launchChallengeScoreGameFinished() {
		Intent intent = new Intent(Game.getContext(), HighScoresActivity.class);
		intent.putExtra("mode", gameMode.toString());
		Game.getContext().startActivity(intent);
		Game.Quit();
		quit();
	}

	/**
	 * Same as the challenge version but also passes the difficulty.
	 */
	public static void launchArcadeScoreGameFinished() {
		Intent intent = new Intent(Game.getContext(), HighScoresActivity.class);
		intent.putExtra("mode", gameMode.toString());
		intent.putExtra("difficulty", gameDifficulty.toString());
		Game.getContext().startActivity(intent);
		Game.Quit();
		quit();
	}

	/**
	 * Resets an arcade game in place: it stops UFO music and the game-over track, resets the same
	 * fields as onInitialize and rebuilds all pools, discarding every entity. Paints, buttons and
	 * App.running are left as they are. started is cleared during the reset and set again at the
	 * end, so onGameResume has no effect until the new state is complete.
	 */
	public static void RestartArcade() {
		for (int i = 0; i < ufos.array.length; i++) {
			if (ufos.array[i].enabled) {
				ufos.array[i].stopMusic();
			}
		}
		stopGameOverZic();
		isGameOver = false;
		isFreezed = false;
		isMissileEnemySlower = false;
		isMissileFaster = false;
		paused = false;
		musicOn = modPreferences.prefMusic;
		hasNuke = false;
		txtScore = "";
		txtLevel = "";
		txtTotalMissileLoaded = "";
		txtTotalMissileLeft = "";
		started = false;
		readyToStart = false;
		textPile = new TextPile();
		cityShield = null;
		Game.hideBanner();
		ScoreLevel = 0;
		ScoreLevelMalus = 0;
		ScoreTotal = 0;
		ComboCount = 0;
		ComboBonus = 1;
		totalMissileLoaded = 0;
		missileDestroyedCount = 0;
		missileDestroyedInLevelCount = 0;
		missileVelocityMin = 1;
		missileVelocityMax = 1;
		if (gameMode == Enums.enumGameMode.challenge)
			selectedBackground = randBackground();
		setBackground();
		initGameArrays();
		CurrentLevelChallenge = null;
		CurrentLevelArcade = null;
		if (LayoutLevelChallengeReady != null) {
			LayoutLevelChallengeReady.enabled = false;
			LayoutLevelChallengeReady = null;
		}
		if (LayoutLevelArcadeReady != null) {
			LayoutLevelArcadeReady.enabled = false;
			LayoutLevelArcadeReady = null;
		}
		if (LayoutLevelChallengeFinished != null) {
			LayoutLevelChallengeFinished.enabled = false;
			LayoutLevelChallengeFinished = null;
		}
		if (LayoutGamePaused != null) {
			LayoutGamePaused.enabled = false;
			LayoutGamePaused = null;
		}
		if (LayoutGameOverChallenge != null) {
			LayoutGameOverChallenge.enabled = false;
			LayoutGameOverChallenge = null;
		}
		if (LayoutGameOverArcade != null) {
			LayoutGameOverArcade.enabled = false;
			LayoutGameOverArcade = null;
		}
		if (LayoutGameEndChallenge != null) {
			LayoutGameEndChallenge.enabled = false;
			LayoutGameEndChallenge = null;
		}
		if (LayoutGameEndArcade != null) {
			LayoutGameEndArcade.enabled = false;
			LayoutGameEndArcade = null;
		}
		if (gameMode == Enums.enumGameMode.challenge) {
			LayoutLevelChallengeReady = new GameLevelChallengeReadyLayout();
		} else if (gameMode == Enums.enumGameMode.arcade) {
			LayoutLevelArcadeReady = new GameLevelArcadeReadyLayout();
		}

		if (musicOn) {
			playZic(Enums.enumZic.intro);
		}
		started = true;
	}

}
