/*
 * Builds SongView rows straight from Song objects and checks their view trees. It covers the star
 * image and the score label, both measured against the song's maximum; the secret song's colour,
 * size and badge; the lock badge, which is read from an encrypted preference file; and the layout
 * when scores are hidden. The static helpers title and lockAndScore walk a row's children and are
 * shared with AndroidBandGameTest.
 */
package com.bravifen.perfectpianoteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * hideScores is a static switch, so resetting it after each test keeps one test's setting out
	 * of the next.
	 */
	@After
	public void showScoresAgain() {
		AppConfig.hideScores = false;
	}

	@Test
	public void starImageAndLabelFollowTheSongsMaximum() {
		// Against a maximum of 149, a score of 0 shows no star, 100 shows two and 149 shows three;
		// text that is not a number shows no star but appears unchanged in the label, and null
		// gives no star with an empty label.
		assertStars("0", R.drawable.no_star, "0/149");
		assertStars("100", R.drawable.two_stars, "100/149");
		assertStars("149", R.drawable.three_stars, "149/149");
		assertStars("12abc", R.drawable.no_star, "12abc/149");
		assertStars(null, R.drawable.no_star, "");
	}

	private void assertStars(String score, int star, String label) {
		SongView row = new SongView(context, new Song("Jingle Bells", score));
		assertEquals(star, resourceOf(((ImageView) row.getChildAt(0)).getDrawable()));
		assertEquals(label, ((TextView) lockAndScore(row).getChildAt(0)).getText().toString());
	}

	@Test
	public void secretSongIsGreenLargerAndHasNoScore() {
		SongView row = new SongView(context, new Song("Secret Song", "50"));
		assertEquals(R.drawable.green_stars, resourceOf(((ImageView) row.getChildAt(0)).getDrawable()));
		TextView title = title(row);
		assertEquals(Color.parseColor("#17c46e"), title.getCurrentTextColor());
		// 22sp in pixels is 22 times scaledDensity; the delta absorbs float rounding.
		assertEquals(22 * context.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
		// The secret song's score area holds only the badge and no score text.
		assertEquals(1, lockAndScore(row).getChildCount());
		assertEquals(R.drawable.video, resourceOf(lockAndScore(row).getChildAt(0).getBackground()));
	}

	@Test
	public void lockBadgeFollowsTheStoredFlag() {
		assertBadge("Faded - Alan Walker", R.drawable.video, "");

		// Writes the flag the way PreferenceStore stores it, with the key and the value both
		// encrypted; because that encryption is the same each time, the row finds the entry under
		// the encrypted key. File name and secret must match those the row uses.
		PreferenceStore store = new PreferenceStore(context, "besiPreferences", "1098776543245", true);
		context.getSharedPreferences("besiPreferences", Context.MODE_PRIVATE).edit()
				.putString(store.encrypt("isFaded"), store.encrypt("true")).commit();
		assertBadge("Faded - Alan Walker", R.drawable.play_bg, "Play");
		assertBadge("Jingle Bells", R.drawable.play_bg, "Play");
	}

	private void assertBadge(String song, int background, String text) {
		RelativeLayout lockAndScore = lockAndScore(new SongView(context, new Song(song, null)));
		// The badge is the last child of the lock-and-score area, whether or not a score text
		// comes before it.
		TextView badge = (TextView) lockAndScore.getChildAt(lockAndScore.getChildCount() - 1);
		assertEquals(background, resourceOf(badge.getBackground()));
		assertEquals(text, badge.getText().toString());
	}

	@Test
	public void hiddenScoresLeaveOutThumbnailAndScore() {
		AppConfig.hideScores = true;
		SongView row = new SongView(context, new Song("Jingle Bells", "100"));
		// With scores hidden, the row holds only its text column and no star thumbnail.
		assertEquals(1, row.getChildCount());
		assertEquals("Jingle Bells", title(row).getText().toString());
		assertEquals(1, lockAndScore(row).getChildCount());
	}

	static TextView title(SongView row) {
		// The text column is always the row's last child, so this lookup works with or without the
		// thumbnail; the title is the column's first child.
		return (TextView) ((LinearLayout) row.getChildAt(row.getChildCount() - 1)).getChildAt(0);
	}

	static RelativeLayout lockAndScore(SongView row) {
		LinearLayout column = (LinearLayout) row.getChildAt(row.getChildCount() - 1);
		// The score row is the column's second child, and the lock-and-score area is its last
		// child.
		LinearLayout scoreRow = (LinearLayout) column.getChildAt(1);
		return (RelativeLayout) scoreRow.getChildAt(scoreRow.getChildCount() - 1);
	}

	private static int resourceOf(Drawable drawable) {
		// Robolectric records the resource id each drawable was created from, which lets images be
		// compared by resource.
		return shadowOf(drawable).getCreatedFromResId();
	}
}
