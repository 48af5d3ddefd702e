/*
 * Checks the fake SMS screen, reached from its own launcher entry, which writes one sent message
 * into the SMS provider per tap. It also checks the interstitial flow on three screens: loading
 * the stub ad marks it loaded, and the app's listener, run on the next looper turn, shows it.
 */
package com.fensabex.fakecall1prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class SmsAndAdsTest extends OnPhone {
	@Test
	public void fakeSmsEntryInsertsOneSentRowPerTap() {
		Intent entry = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		SMSfake sms = null;
		// SMSfake has a launcher entry of its own, so it is found among the package's launcher
		// activities.
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(entry, 0)) {
			if (info.activityInfo.name.equals(SMSfake.class.getName())) {
				sms = open(SMSfake.class, new Intent(entry).setClassName(app, info.activityInfo.name));
			}
		}
		// If no launcher entry names SMSfake, sms stays null and this line throws.
		sms.findViewById(R.id.msgBtn).performClick();
		sms.findViewById(R.id.msgBtn).performClick();

		// The shadow resolver records inserts. Two taps give two rows with the same fixed address
		// and body, marked unread.
		List<ShadowContentResolver.InsertStatement> rows = shadowOf(app.getContentResolver()).getInsertStatements();
		assertEquals(2, rows.size());
		for (ShadowContentResolver.InsertStatement row : rows) {
			assertEquals("content://sms/sent", row.getUri().toString());
			ContentValues values = row.getContentValues();
			assertEquals("123456789", values.getAsString("address"));
			assertEquals("foo bar", values.getAsString("body"));
			assertFalse(values.getAsBoolean("read"));
		}
	}

	@Test
	public void loadedInterstitialIsShownByTheAdListener() {
		for (Class<? extends Activity> screen : List.of(MainActivity.class, Picker.class, SMSfake.class)) {
			// create() alone runs onCreate, where the ad is loaded.
			Activity activity = Robolectric.buildActivity(screen).create().get();
			InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
			assertTrue(ad.isLoaded());
			// Idling runs the listener call the stub posted, and the app's listener shows the ad,
			// which clears isLoaded.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(ad.isLoaded());
		}
	}
}
