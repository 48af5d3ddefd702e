/*
 * Base class for the app's Robolectric tests. Before each test it gives the simulated phone a
 * ringtone. It also offers the user's paths through the screens: menu to setup, opening a started
 * screen, and tapping by label. A content provider that serves one fixed row is included too.
 * Subclasses chain these steps, and open() first checks that the intent targets the expected
 * screen, so a wrong navigation fails at that step.
 */
package com.fensabex.fakecall1prank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/**
 * The phone the app runs on (a default ringtone that its media player knows, also under the
 * settings' alias) and the steps a user takes through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {
	/**
	 * The ringtone is both stored in the system settings and registered with the media player.
	 */
	static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/7");
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phoneHasARingtone() {
		Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, RINGTONE.toString());
		// The direct URI and the settings' default-ringtone alias both get a 3000 ms clip, so the
		// app can prepare whichever of the two it plays.
		for (Uri tone : new Uri[] { RINGTONE, Settings.System.DEFAULT_RINGTONE_URI }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(3000, 0));
		}
	}

	// a provider of the phone's (contacts, media) that answers every query with its rows
	public static class Rows extends ContentProvider {
		/**
		 * Set by provide() after the provider is created; until then it is null, and queries
		 * return no cursor.
		 */
		Cursor rows;
		@Override
		public boolean onCreate() {
			return true;
		}
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every URI, projection and selection gets the same cursor.
			return rows;
		}
		@Override
		public String getType(Uri uri) {
			return null;
		}
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static void provide(String authority, String[] columns, Object... row) {
		MatrixCursor rows = new MatrixCursor(columns);
		// The row's values line up with the columns in order.
		rows.addRow(row);
		Robolectric.setupContentProvider(Rows.class, authority).rows = rows;
	}

	// opens the screen that the app started with this intent
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	// taps the control that shows this word
	static void tap(Activity screen, String word) {
		ArrayList<View> found = new ArrayList<>();
		// TextView matches text that contains the word, ignoring case.
		screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		// The first match is clicked, and get(0) throws when no view shows the word.
		found.get(0).performClick();
	}

	// menu -> set up a call
	MainActivity setUpCall() {
		// A fresh menu is built each time, so steps share no screen state.
		MainActivity1 menu = Robolectric.buildActivity(MainActivity1.class).setup().get();
		menu.findViewById(R.id.iv1).performClick();
		return open(MainActivity.class, shadowOf(menu).getNextStartedActivity());
	}
}
