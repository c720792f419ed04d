/*
 * Drives the settings screen under Robolectric against the default preferences and the emulated
 * external storage. It covers the footer views, the two hide options (one writes a .nomedia file,
 * the other moves recordings between the visible PianoRecordings folder and the hidden folder),
 * the reset and browse buttons, the link and feedback buttons, the back key and the keep-screen-on
 * flag. A move of recordings reports its end with a toast that may come later, so tests poll for
 * that toast before they check files. Each test seeds preferences or files first and then builds
 * the screen with open().
 */
package com.bravifen.perfectpianoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * The default preferences the screen reads and writes; a test seeds them before open() to set
	 * the starting state.
	 */
	private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
	private final String recordDir = root + "/PianoRecordings";
	/**
	 * The trailing slash is part of the expected value: tests compare it exactly with what is
	 * stored under prefChosenDir.
	 */
	private final String hiddenDir = root + "/.rpt/";

	private Preferences open() {
		Preferences preferences = Robolectric.setupActivity(Preferences.class);
		// Runs the tasks the activity posted during setup, so the screen has settled before any
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		return preferences;
	}

	/** The footer views, in the order the list shows them. */
	private static List<View> footers(Preferences preferences) {
		ListView list = preferences.getListView();
		ListAdapter adapter = list.getAdapter();
		List<View> footers = new ArrayList<View>();
		// The adapter wraps the preference rows with header and footer views, so the footers are
		// its last getFooterViewsCount() items; with 6 footers and 20 items this reads positions
		// 14 to 19.
		for (int i = adapter.getCount() - list.getFooterViewsCount(); i < adapter.getCount(); i++)
			footers.add(adapter.getView(i, null, list));
		return footers;
	}

	private static Button footerButton(Preferences preferences, int text) {
		// Matches on the text of the given string resource; a missing button throws an
		// AssertionError naming that text, so the test fails at the lookup.
		for (View footer : footers(preferences))
			if (footer instanceof Button && ((Button) footer).getText().toString().equals(preferences.getString(text)))
				return (Button) footer;
		throw new AssertionError("no footer button " + preferences.getString(text));
	}

	/** Clicks the preference's row as a user taps it. */
	private static void tap(Preferences preferences, String key) {
		ListView list = preferences.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Compares by identity: at a preference's row the adapter item is the Preference
			// object that findPreference returns.
			if (adapter.getItem(i) == preferences.findPreference(key)) {
				// Goes through the list's item-click path as a tap does, so a checkbox preference
				// toggles and its change handling runs.
				list.performItemClick(null, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	/** Waits for a move of recordings to report its end, and returns the report. */
	private static String transferReport() throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper on
		// each pass so a posted toast gets shown; it stops as soon as any toast exists.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static void awaitTransfer() throws InterruptedException {
		// Only the exact success text passes; the failure text makes this assertion fail.
		assertEquals("Recordings moved", transferReport());
	}

	private static void record(String dir, String name) throws Exception {
		// mkdirs creates any missing folders; the assertion also requires that the file did not
		// exist before.
		new File(dir).mkdirs();
		assertTrue(new File(dir, name).createNewFile());
	}

	@Test
	public void opensWithFootersAndTheRecordingFolder() {
		Preferences preferences = open();
		List<View> footers = footers(preferences);
		// Six footer views: the storage label, the path label, further views, and the ad view
		// last.
		assertEquals(6, footers.size());
		assertEquals("Storage", ((TextView) footers.get(0)).getText().toString());
		assertEquals(recordDir, ((TextView) footers.get(1)).getText().toString());
		assertTrue(footers.get(5) instanceof AdView);

		// With the hidden folder stored as chosen, a newly opened screen labels the path "Hidden"
		// rather than showing the folder.
		settings.edit().putString("prefChosenDir", hiddenDir).commit();
		assertEquals("Hidden", open().pathLabel.getText().toString());
	}

	@Test
	public void hidingFromPlayersCreatesAndDeletesNomedia() {
		Preferences preferences = open();
		tap(preferences, "prefHideFromPlayers");
		// Checking the option creates .nomedia in the recording folder, and unchecking it deletes
		// the file again.
		assertTrue(new File(recordDir, ".nomedia").exists());
		tap(preferences, "prefHideFromPlayers");
		assertFalse(new File(recordDir, ".nomedia").exists());
	}

	@Test
	public void hidingFromManagersMovesRecordingsThereAndBack() throws Exception {
		record(recordDir, "take.3gp");
		Preferences preferences = open();
		tap(preferences, "prefHideFromManagers");
		// The hidden folder is stored as chosen and the label changes before the move is awaited;
		// the files are checked only after the toast.
		assertEquals(hiddenDir, settings.getString("prefChosenDir", null));
		assertEquals("Hidden", preferences.pathLabel.getText().toString());
		awaitTransfer();
		assertTrue(new File(hiddenDir, "take.3gp").exists());
		assertFalse(new File(recordDir, "take.3gp").exists());

		// Clears the first toast so the next transferReport waits for the second move rather than
		// returning the old report.
		ShadowToast.reset();
		tap(preferences, "prefHideFromManagers");
		assertEquals(recordDir, settings.getString("prefChosenDir", null));
		awaitTransfer();
		assertTrue(new File(recordDir, "take.3gp").exists());
		assertFalse(new File(hiddenDir, "take.3gp").exists());
	}

	@Test
	public void reopenedWhileHiddenShowsThenHidesTheRecordingsAgain() throws Exception {
		// Starts as if hidden earlier, with the hidden folder chosen and the option checked, so
		// the first tap brings recordings back and the second hides them again.
		settings.edit().putString("prefChosenDir", hiddenDir).putBoolean("prefHideFromManagers", true).commit();
		record(hiddenDir, "take.3gp");
		Preferences preferences = open();
		tap(preferences, "prefHideFromManagers");
		awaitTransfer();
		assertTrue(new File(recordDir, "take.3gp").exists());

		ShadowToast.reset();
		tap(preferences, "prefHideFromManagers");
		awaitTransfer();
		assertTrue(new File(hiddenDir, "take.3gp").exists());
		assertFalse(new File(recordDir, "take.3gp").exists());
	}

	@Test
	public void aFailedCopyToTheHiddenFolderKeepsTheRecordings() throws Exception {
		record(recordDir, "take.3gp");
		// A plain file at the hidden folder's path blocks making that folder, so the move reports
		// failure and the recording stays where it was.
		assertTrue(new File(hiddenDir).createNewFile());
		tap(open(), "prefHideFromManagers");
		assertEquals("Recordings could not be moved", transferReport());
		assertTrue(new File(recordDir, "take.3gp").exists());
	}

	@Test
	public void aFailedCopyBackToTheVisibleFolderKeepsTheRecordings() throws Exception {
		settings.edit().putString("prefChosenDir", hiddenDir).putBoolean("prefHideFromManagers", true).commit();
		record(hiddenDir, "take.3gp");
		// The same block on the visible folder: a file at its path makes the move back fail and
		// leaves the recording hidden.
		assertTrue(new File(recordDir).createNewFile());
		tap(open(), "prefHideFromManagers");
		assertEquals("Recordings could not be moved", transferReport());
		assertTrue(new File(hiddenDir, "take.3gp").exists());
	}

	@Test
	public void withTwoStorageMountsTheFoldersLieOnOneOfThem() throws Exception {
		// The test writes a mount table listing two storage mounts to the file named by
		// MOUNT_TABLE and expects the screen to put the folders on either one; for example
		// /storage/sdcard1/PianoRecordings must pair with /storage/sdcard1/.rpt/ as the hidden
		// folder.
		File table = new File(System.getenv("MOUNT_TABLE"));
		FileUtils.writeStringToFile(table, "/dev/block/vold/179:33 /storage/sdcard1 vfat rw,relatime 0 0\n"
				+ "/dev/block/vold/8:1 /storage/usbdisk vfat rw,relatime 0 0\n", "UTF-8");
		try {
			Preferences preferences = open();
			String path = preferences.pathLabel.getText().toString();
			assertTrue(path, path.equals("/storage/sdcard1/PianoRecordings") || path.equals("/storage/usbdisk/PianoRecordings"));
			assertEquals(path.replace("/PianoRecordings", "/.rpt/"), preferences.hiddenDir);
		} finally {
			// Deleting the table in finally keeps the extra mounts out of later tests.
			table.delete();
		}
	}

	@Test
	public void hidingAnEmptyFolderMovesNothing() {
		Preferences preferences = open();
		tap(preferences, "prefHideFromManagers");
		// With no recordings to move no toast appears, even after idling, yet the chosen folder
		// still switches to the hidden one.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(hiddenDir, settings.getString("prefChosenDir", null));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void resetStoresTheDefaultFolderAndBringsHiddenRecordingsBack() throws Exception {
		// Seeds another folder as chosen, with hiding checked and one recording in the hidden
		// folder; reset must store the default folder under both keys, uncheck hiding and move
		// that recording into the default folder.
		settings.edit().putString("prefChosenDir", root + "/Elsewhere").putBoolean("prefHideFromManagers", true).commit();
		record(hiddenDir, "take.mp4");
		Preferences preferences = open();
		preferences.resetButton.performClick();
		assertEquals(recordDir, preferences.pathLabel.getText().toString());
		assertEquals(recordDir, settings.getString("prefChosenDir", null));
		assertEquals(recordDir, settings.getString("prefSavedDir", null));
		assertFalse(((CheckBoxPreference) preferences.findPreference("prefHideFromManagers")).isChecked());
		awaitTransfer();
		assertTrue(new File(recordDir, "take.mp4").exists());
	}

	@Test
	public void browsingToAFolderStoresItAndBringsHiddenRecordingsThere() throws Exception {
		settings.edit().putBoolean("prefHideFromManagers", true).commit();
		record(hiddenDir, "take.amr");
		String chosen = root + "/Chosen";
		new File(chosen).mkdirs();
		Preferences preferences = open();

		preferences.browseButton.performClick();
		AlertDialog atRoot = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter folders = atRoot.getListView().getAdapter();
		int index = 0;
		// Scans the items for the folder made above; without it the index would run past the end
		// and the adapter would throw.
		while (!folders.getItem(index).equals("Chosen"))
			index++;
		// The storage root has a parent, so ".." is listed first, ahead of the sorted folder
		// names.
		assertEquals("..", folders.getItem(0));
		// Clicking a folder replaces the dialog with one for that folder, so the latest dialog is
		// fetched again before OK is pressed.
		shadowOf(atRoot).clickOnItem(index);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(chosen, preferences.pathLabel.getText().toString());
		assertEquals(chosen, settings.getString("prefChosenDir", null));
		assertEquals(chosen, settings.getString("prefSavedDir", null));
		// The default of true makes this check that false was actually stored, not that the key is
		// absent.
		assertFalse(settings.getBoolean("prefHideFromManagers", true));
		awaitTransfer();
		assertTrue(new File(chosen, "take.amr").exists());
		assertFalse(new File(hiddenDir, "take.amr").exists());
	}

	@Test
	public void proAndPrivacyButtonsOpenTheirLinks() {
		Preferences preferences = open();
		// Both buttons are expected to start ACTION_VIEW intents with the exact links checked
		// below.
		preferences.proButton.performClick();
		Intent store = shadowOf(preferences).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.example.pianopro", store.getDataString());

		footerButton(preferences, R.string.privacy_policy).performClick();
		Intent privacy = shadowOf(preferences).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals("http://piano-app.example/real_piano_teacher_privacy_policy.html", privacy.getDataString());
	}

	@Test
	public void feedbackButtonOpensFeedbackWhichMailsTheMessage() {
		Preferences preferences = open();
		footerButton(preferences, R.string.request_feedback).performClick();
		Intent opened = shadowOf(preferences).getNextStartedActivity();
		assertEquals(Feedback.class.getName(), opened.getComponent().getClassName());
		// Opening feedback also sets the slide-in and slide-out transition animations.
		assertEquals(R.anim.slide_in_left, shadowOf(preferences).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_right, shadowOf(preferences).getPendingTransitionExitAnimationResourceId());

		// Launches Feedback with the intent settings started, as the system would.
		Feedback feedback = Robolectric.buildActivity(Feedback.class, opened).setup().get();
		EditText message = feedback.message;
		message.setText("More songs, please");
		((LinearLayout) message.getParent()).getChildAt(1).performClick();
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@piano-app.example", mail.getDataString());
		assertEquals("More songs, please", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backKeyAppliesTheLanguageAndReturnsToTheMainScreen() {
		settings.edit().putString("prefLanguage", "de").commit();
		Preferences preferences = open();
		// Saving the default locale and restoring it in finally keeps the language change from
		// leaking into later tests.
		Locale before = Locale.getDefault();
		try {
			preferences.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("de", Locale.getDefault().getLanguage());
		} finally {
			Locale.setDefault(before);
		}
		// Back also starts the main screen with the slide-in animation and finishes the settings
		// screen.
		assertEquals(AndroidBandGame.class.getName(), shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.slide_in_left, shadowOf(preferences).getPendingTransitionEnterAnimationResourceId());
		assertTrue(preferences.isFinishing());
	}

	@Test
	public void keepScreenOnFollowsTheSetting() {
		// With no stored value the flag is set; storing false clears it on a newly opened screen.
		assertTrue(keepsScreenOn(open()));
		settings.edit().putBoolean("prefKeepScreenOn", false).commit();
		assertFalse(keepsScreenOn(open()));
	}

	private static boolean keepsScreenOn(Preferences preferences) {
		// Tests the FLAG_KEEP_SCREEN_ON bit among the window's layout flags.
		return (preferences.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}
}
