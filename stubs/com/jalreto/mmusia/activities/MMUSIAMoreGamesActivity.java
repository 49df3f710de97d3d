package com.jalreto.mmusia.activities;

/**
 * Stand-in for the library's more-games screen: the same plain page as the news one.
 */
public class MMUSIAMoreGamesActivity extends MMUSIAActivity {
	{
		title = "More games";
	}
}
