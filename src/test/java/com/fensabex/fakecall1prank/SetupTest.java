/*
 * Covers the setup screen's inputs other than typing. The caller picture comes through a chooser
 * (request 100) from the gallery or the camera. A contact picked by phone (request 201) fills the
 * name and number, and the store link is shared. Each test first reads the intent the screen
 * started, then plays the other app's answer with receiveResult on that intent.
 */
package com.fensabex.fakecall1prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class SetupTest extends OnPhone {
	static Bitmap shown(Activity screen) {
		// Throws ClassCastException if the caller picture is not a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.callerpic)).getDrawable()).getBitmap();
	}

	@Test
	public void pictureFromGalleryOrCameraIsSavedAndShown() {
		MainActivity setup = setUpCall();
		setup.findViewById(R.id.callerpic).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(setup).getNextStartedActivityForResult();
		assertEquals(100, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

		Uri picked = Uri.parse("content://media/external/images/media/3");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The gallery answer is a content URI whose stream is an 8x8 PNG held by the shadow
		// resolver.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(setup).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(8, shown(setup).getWidth());
		// a picked file that can no longer be opened leaves the shown picture drawable
		shadowOf(setup).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(app.getFilesDir(), "gone.png"))));
		// A file URI that cannot be opened must leave a bitmap on screen that is not recycled.
		assertFalse(shown(setup).isRecycled());

		Bitmap thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		shadowOf(setup).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		// A camera answer carries its thumbnail in the "data" extra, and that same Bitmap object
		// is shown.
		assertSame(thumbnail, shown(setup));

		((EditText) setup.findViewById(R.id.name)).setText("Ann");
		setup.findViewById(R.id.callBtn).performClick();
		// Calling saves the picture, so a new setup screen shows it 4 px wide, the size of the
		// camera thumbnail.
		assertEquals(4, shown(setUpCall()).getWidth());
	}

	@Test
	public void pickedContactFillsNameAndNumber() {
		MainActivity setup = setUpCall();
		tap(setup, "Contacts");
		ShadowActivity.IntentForResult pick = shadowOf(setup).getNextStartedActivityForResult();
		assertEquals(201, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());

		// The provider answers any query with Ann's row, so the id 4 in the picked URI does not
		// matter.
		provide(ContactsContract.AUTHORITY, new String[] { ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER }, "Ann", "5550199");
		shadowOf(setup).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "4")));
		assertEquals("Ann", ((EditText) setup.findViewById(R.id.name)).getText().toString());
		assertEquals("5550199", ((EditText) setup.findViewById(R.id.number)).getText().toString());
	}

	@Test
	public void shareSendsTheStoreLink() {
		MainActivity setup = setUpCall();
		tap(setup, "Share");
		Intent share = shadowOf(setup).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Only the package id inside the shared text is checked.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.fensabex.fakecall1prank"));
	}
}
