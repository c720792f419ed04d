/*
 * Seeds one stored score in the default preferences and starts the main screen under Robolectric.
 * It then checks that the list holds the header buttons followed by one row per title of
 * R.array.songs, that the scored song's label reads its score over its maximum, and that the two
 * headers open the pro promo and the settings screen.
 */
package com.bravifen.perfectpianoteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidBandGameTest {

	@Test
	public void listsEverySongWithItsScoreAndOpensProPromoAndSettings() {
		// commit() writes at once, so the score is stored before the activity builds any row and
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("Numb - Linking Park", "100").commit();
		AndroidBandGame game = Robolectric.setupActivity(AndroidBandGame.class);
		String[] songs = game.getResources().getStringArray(R.array.songs);
		ListAdapter adapter = game.songList.getAdapter();
		int headers = game.songList.getHeaderViewsCount();
		// Header views count as adapter items, so the total is headers plus songs, and song i sits
		// at position headers + i.
		assertEquals(headers + songs.length, adapter.getCount());
		for (int i = 0; i < songs.length; i++) {
			SongView row = (SongView) adapter.getView(headers + i, null, game.songList);
			assertEquals(songs[i], SongViewTest.title(row).getText().toString());
			if (songs[i].equals("Numb - Linking Park"))
				assertEquals("100/114", ((TextView) SongViewTest.lockAndScore(row).getChildAt(0)).getText().toString());
		}

		// Position 0 is the pro button, added as the first header; position 1 is the settings
		// button.
		adapter.getView(0, null, game.songList).performClick();
		assertEquals(ProPromo.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		adapter.getView(1, null, game.songList).performClick();
		assertEquals(Preferences.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
