/*
 * Builds a fixed table of 200 level definitions the first time it is needed and hands them out one
 * at a time, each wrapped in a new ChallengeLevel. Both public methods check the shared static
 * list for null and call loadLevels before touching it, so whichever one runs first fills the
 * table and every later call reuses the same list. Entries are added in level order, so an entry's
 * position in the list is one less than the level number passed to its constructor. Every row uses
 * the mountains background, and most of the other numeric arguments rise in steps as the level
 * number grows.
 */
package com.jalreto.game.MissileDefense.engine.levels;

import com.jalreto.game.MissileDefense.engine.Enums.enumBackground;

import java.util.ArrayList;

/**
 * All members are static, so callers use the class directly and never need an instance. The only
 * state is the level list, which is filled once and read by both accessors.
 */
public class Levels {

	/**
	 * Null until the first call to getLevel or levelsCount. After loadLevels runs it holds exactly
	 * 200 LevelItem objects ordered by level number, and the accessors rely on that order to turn
	 * a zero-based index into a level.
	 */
	private static ArrayList<LevelItem> levelItems;

	/**
	 * Creates a new list and fills it with one LevelItem per level, from level 1 to level 200. The
	 * rows must stay in this order because lvlcount is read and incremented once per add, so
	 * moving a row would change both its level number and its list position. In the shown code it
	 * is only called when the field is still null.
	 */
	private static void loadLevels() {
		// The new list is stored in the field before any rows are added, so every add below goes
		// into the same object that getLevel and levelsCount later read.
		levelItems = new ArrayList<LevelItem>();

		// Post-increment means each row receives the current value before it goes up by one: the
		// first row gets 1, the second 2, and after all 200 adds the counter holds 201. So the
		// entry at list index i always carries level number i + 1.
		int lvlcount = 1;

		// Level 1. The third argument is always ten times the level number (10 here, 2000 in the
		// last row). This row is the only one whose tenth argument is 60000; from the next row
		// that argument starts at 5000. The fifth to seventh arguments are 5000, 10000, 5000, and
		// the twelfth and thirteenth are both 0.8.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 10, 0.5f, 5000, 10000, 5000, 10, 0.0f, 60000, 1, 0.8f, 0.8f));
		// Level 2 swaps the fifth to seventh arguments to 10000, 5000, 10000. Its tenth argument
		// of 5000 starts a run that falls by 100 per row, so level n for n from 2 to 42 has 5000 -
		// 100 * (n - 2).
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 20, 0.5f, 10000, 5000, 10000, 10, 0.1f, 5000, 1, 0.9f, 0.9f));
		// Level 3 returns to 5000, 10000, 5000 in the fifth to seventh arguments, and its
		// thirteenth argument reaches 1.0.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 30, 0.5f, 5000, 10000, 5000, 10, 0.2f, 4900, 1, 0.8f, 1.f));
		// Level 4 is the last row that uses 10000, 5000, 10000. Its thirteenth argument becomes
		// 1.1 and stays there through level 8.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 40, 0.5f, 10000, 5000, 10000, 10, 0.3f, 4800, 1, 0.8f, 1.1f));
		// From level 5 to level 200 the fifth to seventh arguments are always 5000, 10000, 5000.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 50, 0.5f, 5000, 10000, 5000, 10, 0.4f, 4700, 1, 0.9f, 1.1f));
		// From level 6 the twelfth argument is 1 and holds that value through level 99.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 60, 0.5f, 5000, 10000, 5000, 10, 0.5f, 4600, 1, 1f, 1.1f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 70, 0.5f, 5000, 10000, 5000, 10, 0.6f, 4500, 1, 1f, 1.1f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 80, 0.5f, 5000, 10000, 5000, 10, 0.7f, 4400, 1, 1f, 1.1f));
		// At level 9 the thirteenth argument becomes 1.2. From here it rises by 0.1 every five
		// levels (at 14, 19, 24 and so on) until it reaches 3.0 at level 99.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 90, 0.5f, 5000, 10000, 5000, 10, 0.8f, 4300, 1, 1f, 1.2f));
		// Level 10 is the first row where the fourth argument is 1 instead of 0.5. The fourth
		// argument rises by 0.5 at levels 10, 20, 30 and 40, then at 60 and 80. Levels 10 to 19
		// share 1.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 100, 1f, 5000, 10000, 5000, 10, 0.9f, 4200, 1, 1f, 1.2f));
		// Level 11 starts the second block of ten: the eighth argument rises from 10 to 20, the
		// eleventh from 1 to 2, and the ninth drops back to 0.1. Within each block of ten up to
		// level 100 the ninth argument goes 0.1, 0.2 and so on, up to 1 on the level that is a
		// multiple of ten.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 110, 1f, 5000, 10000, 5000, 20, 0.1f, 4100, 2, 1f, 1.2f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 120, 1f, 5000, 10000, 5000, 20, 0.2f, 4000, 2, 1f, 1.2f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 130, 1f, 5000, 10000, 5000, 20, 0.3f, 3900, 2, 1f, 1.2f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 140, 1f, 5000, 10000, 5000, 20, 0.4f, 3800, 2, 1f, 1.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 150, 1f, 5000, 10000, 5000, 20, 0.5f, 3700, 2, 1f, 1.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 160, 1f, 5000, 10000, 5000, 20, 0.6f, 3600, 2, 1f, 1.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 170, 1f, 5000, 10000, 5000, 20, 0.7f, 3500, 2, 1f, 1.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 180, 1f, 5000, 10000, 5000, 20, 0.8f, 3400, 2, 1f, 1.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 190, 1f, 5000, 10000, 5000, 20, 0.9f, 3300, 2, 1f, 1.4f));
		// Level 20 ends the block with a ninth argument of 1, and the fourth argument becomes 1.5
		// for levels 20 to 29.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 200, 1.5f, 5000, 10000, 5000, 20, 1f, 3200, 2, 1f, 1.4f));
		// Level 21 raises the eleventh argument to 3 and restarts the ninth argument at 0.1.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 210, 1.5f, 5000, 10000, 5000, 20, 0.1f, 3100, 3, 1f, 1.4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 220, 1.5f, 5000, 10000, 5000, 20, 0.2f, 3000, 3, 1f, 1.4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 230, 1.5f, 5000, 10000, 5000, 20, 0.3f, 2900, 3, 1f, 1.4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 240, 1.5f, 5000, 10000, 5000, 20, 0.4f, 2800, 3, 1f, 1.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 250, 1.5f, 5000, 10000, 5000, 20, 0.5f, 2700, 3, 1f, 1.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 260, 1.5f, 5000, 10000, 5000, 20, 0.6f, 2600, 3, 1f, 1.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 270, 1.5f, 5000, 10000, 5000, 20, 0.7f, 2500, 3, 1f, 1.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 280, 1.5f, 5000, 10000, 5000, 20, 0.8f, 2400, 3, 1f, 1.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 290, 1.5f, 5000, 10000, 5000, 20, 0.9f, 2300, 3, 1f, 1.6f));
		// Level 30 sets the fourth argument to 2, which levels 30 to 39 share.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 300, 2f, 5000, 10000, 5000, 20, 1f, 2200, 3, 1f, 1.6f));
		// Level 31 raises the eleventh argument to 4.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 310, 2f, 5000, 10000, 5000, 20, 0.1f, 2100, 4, 1f, 1.6f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 320, 2f, 5000, 10000, 5000, 20, 0.2f, 2000, 4, 1f, 1.6f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 330, 2f, 5000, 10000, 5000, 20, 0.3f, 1900, 4, 1f, 1.6f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 340, 2f, 5000, 10000, 5000, 20, 0.4f, 1800, 4, 1f, 1.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 350, 2f, 5000, 10000, 5000, 20, 0.5f, 1700, 4, 1f, 1.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 360, 2f, 5000, 10000, 5000, 20, 0.6f, 1600, 4, 1f, 1.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 370, 2f, 5000, 10000, 5000, 20, 0.7f, 1500, 4, 1f, 1.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 380, 2f, 5000, 10000, 5000, 20, 0.8f, 1400, 4, 1f, 1.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 390, 2f, 5000, 10000, 5000, 20, 0.9f, 1300, 4, 1f, 1.8f));
		// Level 40 sets the fourth argument to 2.5, which stays in place for twenty levels,
		// through level 59.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 400, 2.5f, 5000, 10000, 5000, 20, 1f, 1200, 4, 1f, 1.8f));
		// Level 41 raises the eleventh argument to 5. It is never raised again, so every level
		// from 41 to 200 has 5.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 410, 2.5f, 5000, 10000, 5000, 20, 0.1f, 1100, 5, 1f, 1.8f));
		// Level 42 is where the falling tenth argument reaches its floor: 5000 - 100 * (42 - 2) =
		// 1000. Every later row keeps 1000.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 420, 2.5f, 5000, 10000, 5000, 20, 0.2f, 1000, 5, 1f, 1.8f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 430, 2.5f, 5000, 10000, 5000, 20, 0.3f, 1000, 5, 1f, 1.8f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 440, 2.5f, 5000, 10000, 5000, 20, 0.4f, 1000, 5, 1f, 1.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 450, 2.5f, 5000, 10000, 5000, 20, 0.5f, 1000, 5, 1f, 1.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 460, 2.5f, 5000, 10000, 5000, 20, 0.6f, 1000, 5, 1f, 1.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 470, 2.5f, 5000, 10000, 5000, 20, 0.7f, 1000, 5, 1f, 1.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 480, 2.5f, 5000, 10000, 5000, 20, 0.8f, 1000, 5, 1f, 1.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 490, 2.5f, 5000, 10000, 5000, 20, 0.9f, 1000, 5, 1f, 2.0f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 500, 2.5f, 5000, 10000, 5000, 20, 1f, 1000, 5, 1f, 2.0f));
		// Level 51 raises the eighth argument from 20 to 30, so levels 11 to 50 share 20.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 510, 2.5f, 5000, 10000, 5000, 30, 0.1f, 1000, 5, 1f, 2.0f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 520, 2.5f, 5000, 10000, 5000, 30, 0.2f, 1000, 5, 1f, 2.0f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 530, 2.5f, 5000, 10000, 5000, 30, 0.3f, 1000, 5, 1f, 2.0f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 540, 2.5f, 5000, 10000, 5000, 30, 0.4f, 1000, 5, 1f, 2.1f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 550, 2.5f, 5000, 10000, 5000, 30, 0.5f, 1000, 5, 1f, 2.1f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 560, 2.5f, 5000, 10000, 5000, 30, 0.6f, 1000, 5, 1f, 2.1f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 570, 2.5f, 5000, 10000, 5000, 30, 0.7f, 1000, 5, 1f, 2.1f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 580, 2.5f, 5000, 10000, 5000, 30, 0.8f, 1000, 5, 1f, 2.1f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 590, 2.5f, 5000, 10000, 5000, 30, 0.9f, 1000, 5, 1f, 2.2f));
		// Level 60 sets the fourth argument to 3 for levels 60 to 79.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 600, 3.f, 5000, 10000, 5000, 30, 1f, 1000, 5, 1f, 2.2f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 610, 3.f, 5000, 10000, 5000, 30, 0.1f, 1000, 5, 1f, 2.2f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 620, 3.f, 5000, 10000, 5000, 30, 0.2f, 1000, 5, 1f, 2.2f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 630, 3.f, 5000, 10000, 5000, 30, 0.3f, 1000, 5, 1f, 2.2f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 640, 3.f, 5000, 10000, 5000, 30, 0.4f, 1000, 5, 1f, 2.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 650, 3.f, 5000, 10000, 5000, 30, 0.5f, 1000, 5, 1f, 2.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 660, 3.f, 5000, 10000, 5000, 30, 0.6f, 1000, 5, 1f, 2.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 670, 3.f, 5000, 10000, 5000, 30, 0.7f, 1000, 5, 1f, 2.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 680, 3.f, 5000, 10000, 5000, 30, 0.8f, 1000, 5, 1f, 2.3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 690, 3.f, 5000, 10000, 5000, 30, 0.9f, 1000, 5, 1f, 2.4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 700, 3.f, 5000, 10000, 5000, 30, 1f, 1000, 5, 1f, 2.4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 710, 3.f, 5000, 10000, 5000, 30, 0.1f, 1000, 5, 1f, 2.4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 720, 3.f, 5000, 10000, 5000, 30, 0.2f, 1000, 5, 1f, 2.4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 730, 3.f, 5000, 10000, 5000, 30, 0.3f, 1000, 5, 1f, 2.4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 740, 3.f, 5000, 10000, 5000, 30, 0.4f, 1000, 5, 1f, 2.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 750, 3.f, 5000, 10000, 5000, 30, 0.5f, 1000, 5, 1f, 2.5f));
		// Level 76 raises the eighth argument to 40 in the middle of a block of ten. Every later
		// row keeps 40.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 760, 3.f, 5000, 10000, 5000, 40, 0.6f, 1000, 5, 1f, 2.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 770, 3.f, 5000, 10000, 5000, 40, 0.7f, 1000, 5, 1f, 2.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 780, 3.f, 5000, 10000, 5000, 40, 0.8f, 1000, 5, 1f, 2.5f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 790, 3.f, 5000, 10000, 5000, 40, 0.9f, 1000, 5, 1f, 2.6f));
		// Level 80 sets the fourth argument to 3.5. No later row changes it, so levels 80 to 200
		// all share 3.5.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 800, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1f, 2.6f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 810, 3.5f, 5000, 10000, 5000, 40, 0.1f, 1000, 5, 1f, 2.6f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 820, 3.5f, 5000, 10000, 5000, 40, 0.2f, 1000, 5, 1f, 2.6f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 830, 3.5f, 5000, 10000, 5000, 40, 0.3f, 1000, 5, 1f, 2.6f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 840, 3.5f, 5000, 10000, 5000, 40, 0.4f, 1000, 5, 1f, 2.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 850, 3.5f, 5000, 10000, 5000, 40, 0.5f, 1000, 5, 1f, 2.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 860, 3.5f, 5000, 10000, 5000, 40, 0.6f, 1000, 5, 1f, 2.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 870, 3.5f, 5000, 10000, 5000, 40, 0.7f, 1000, 5, 1f, 2.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 880, 3.5f, 5000, 10000, 5000, 40, 0.8f, 1000, 5, 1f, 2.7f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 890, 3.5f, 5000, 10000, 5000, 40, 0.9f, 1000, 5, 1f, 2.8f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 900, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1f, 2.8f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 910, 3.5f, 5000, 10000, 5000, 40, 0.1f, 1000, 5, 1f, 2.8f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 920, 3.5f, 5000, 10000, 5000, 40, 0.2f, 1000, 5, 1f, 2.8f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 930, 3.5f, 5000, 10000, 5000, 40, 0.3f, 1000, 5, 1f, 2.8f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 940, 3.5f, 5000, 10000, 5000, 40, 0.4f, 1000, 5, 1f, 2.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 950, 3.5f, 5000, 10000, 5000, 40, 0.5f, 1000, 5, 1f, 2.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 960, 3.5f, 5000, 10000, 5000, 40, 0.6f, 1000, 5, 1f, 2.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 970, 3.5f, 5000, 10000, 5000, 40, 0.7f, 1000, 5, 1f, 2.9f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 980, 3.5f, 5000, 10000, 5000, 40, 0.8f, 1000, 5, 1f, 2.9f));
		// Level 99 finishes the five-level steps of the thirteenth argument: starting from 1.2 at
		// level 9, eighteen steps of 0.1 give 3.0. It stays at 3 through level 118.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 990, 3.5f, 5000, 10000, 5000, 40, 0.9f, 1000, 5, 1f, 3f));
		// From level 100 on, the ninth argument stops cycling: it is 1 for levels 100 to 109. The
		// twelfth argument becomes 1.1 and from here rises by 0.1 every ten levels.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1000, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1010, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1020, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1030, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1040, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1050, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1060, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1070, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1080, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1090, 3.5f, 5000, 10000, 5000, 40, 1f, 1000, 5, 1.1f, 3f));
		// Level 110 raises the ninth argument to 1.5, held through level 148, and the twelfth
		// argument to 1.2.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1100, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1110, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1120, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1130, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1140, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1150, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1160, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1170, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1180, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 3f));
		// At level 119 the thirteenth argument goes from 3 to 4 in one step and stays at 4 to the
		// end. This happens one row before the twelfth argument next changes.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1190, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.2f, 4f));
		// Level 120 raises the twelfth argument to 1.3.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1200, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1210, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1220, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1230, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1240, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1250, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1260, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1270, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1280, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1290, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.3f, 4f));
		// Level 130 raises the twelfth argument to 1.4.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1300, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1310, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1320, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1330, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1340, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1350, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1360, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1370, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1380, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1390, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.4f, 4f));
		// Level 140 raises the twelfth argument to 1.5.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1400, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1410, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1420, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1430, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1440, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1450, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1460, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1470, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1480, 3.5f, 5000, 10000, 5000, 40, 1.5f, 1000, 5, 1.5f, 4f));
		// Level 149 raises the ninth argument to 2, its final value, one row before the twelfth
		// argument's next step.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1490, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.5f, 4f));
		// Level 150 raises the twelfth argument to 1.6. It continues with 1.7 at 160, 1.8 at 170
		// and 1.9 at 180.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1500, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1510, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1520, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1530, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1540, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1550, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1560, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1570, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1580, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1590, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.6f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1600, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1610, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1620, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1630, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1640, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1650, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1660, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1670, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1680, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1690, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.7f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1700, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1710, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1720, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1730, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1740, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1750, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1760, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1770, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1780, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1790, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.8f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1800, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1810, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1820, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1830, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1840, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1850, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1860, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1870, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1880, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1890, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 1.9f, 4f));
		// Level 190 brings the twelfth argument to 2, which levels 190 to 200 share.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1900, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1910, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1920, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1930, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1940, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1950, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1960, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1970, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1980, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 1990, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));
		// Level 200, the last row. It is stored at list index 199, so the valid indices for
		// getLevel are 0 to 199 and levelsCount reports 200.
		levelItems.add(new LevelItem(lvlcount++, enumBackground.mountains, 2000, 3.5f, 5000, 10000, 5000, 40, 2f, 1000, 5, 2f, 4f));

	}

	/**
	 * Returns the level at a zero-based list position as a new ChallengeLevel built from the
	 * stored LevelItem, so each call creates a new wrapper object. For example, getLevel(0) uses
	 * the entry built with level number 1, and getLevel(199) uses level 200. Any index below 0 or
	 * above 199 makes ArrayList.get throw IndexOutOfBoundsException, and nothing here catches it.
	 */
	public static ChallengeLevel getLevel(int idx) {
		// The same null check as in levelsCount. The table is built on the first call to either
		// method, so neither one depends on the other being called first.
		if (levelItems == null)
			loadLevels();
		// idx goes straight to the list without conversion, so callers that hold a one-based level
		// number must subtract one before calling.
		return new ChallengeLevel(levelItems.get(idx));
	}

	/**
	 * Reports how many levels exist. With the table above this is always 200, so a caller looping
	 * from 0 to levelsCount() - 1 stays within the range getLevel accepts.
	 */
	public static int levelsCount() {
		// Loads the table first, so this never reports a count from a list that has not been built
		// yet.
		if (levelItems == null)
			loadLevels();
		// Counts the list's entries at call time instead of using a fixed number, so adding or
		// removing rows in loadLevels changes the result without further edits.
		return levelItems.size();
	}
}
