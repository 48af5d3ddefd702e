/*
 * Tests the voice screen Picker, reached from the call setup, and the recording screen
 * AudioRecordTest that it opens. Everything meets at one file, Fakecall/audio.3gp on external
 * storage: adding audio copies the picked file there, Remove deletes it, the recorder writes it
 * and the player reads it. The recording test also checks that each button toggles between start
 * and stop and swaps its drawable. Pausing the screen must release both the recorder and the
 * player.
 */
package com.fensabex.fakecall1prank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class VoiceTest extends OnPhone {
	/**
	 * This is the same path that the call flow plays as the caller's voice.
	 */
	File voice = new File(Environment.getExternalStorageDirectory(), "Fakecall/audio.3gp");

	// menu -> set up a call -> voice screen
	Picker voiceScreen() {
		MainActivity setup = setUpCall();
		tap(setup, "Voice");
		return open(Picker.class, shadowOf(setup).getNextStartedActivity());
	}

	@Test
	public void pickedAudioIsCopiedThenRemoved() throws Exception {
		Picker picker = voiceScreen();
		tap(picker, "Add voice");
		ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(201, chooser.requestCode);
		assertEquals("audio/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		byte[] song = new byte[2500];
		for (int i = 0; i < song.length; i++) {
			// The 2500 bytes wrap through every byte value, so a short or shifted copy would not
			// match.
			song[i] = (byte) i;
		}
		// a provider that keeps no file path for the audio: nothing is copied
		provide(MediaStore.AUTHORITY, new String[] { MediaStore.Audio.Media.DATA }, (Object) null);
		shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/audio/media/4")));
		// With a null DATA column the app has no path to copy from; File.length() gives 0 because
		// no voice file exists.
		assertEquals(0, voice.length());

		File picked = new File(app.getFilesDir(), "song.amr");
		Files.write(picked.toPath(), song);
		provide(MediaStore.AUTHORITY, new String[] { MediaStore.Audio.Media.DATA }, picked.getPath());
		// Now DATA names a real file, and it must be copied to the voice path byte for byte.
		shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/audio/media/5")));
		assertArrayEquals(song, Files.readAllBytes(voice.toPath()));

		tap(picker, "Remove");
		assertFalse(voice.exists());
		assertEquals("Removed", ShadowToast.getTextOfLatestToast());
		tap(picker, "Remove");
		// The second Remove finds no file and reports that instead.
		assertEquals("No Audio to remove", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordScreenRecordsPlaysAndReleases() {
		Picker picker = voiceScreen();
		tap(picker, "Record");
		Intent intent = shadowOf(picker).getNextStartedActivity();
		assertEquals(AudioRecordTest.class.getName(), intent.getComponent().getClassName());
		ActivityController<AudioRecordTest> controller = Robolectric.buildActivity(AudioRecordTest.class, intent).setup();
		AudioRecordTest screen = controller.get();
		// The first child of the content view holds the record button at index 0 and play at index
		// 1.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		View record = buttons.getChildAt(0);
		View play = buttons.getChildAt(1);

		record.performClick();
		// The recorder is read from the screen's field after the tap that started it, and read
		// again after each later start.
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "recorder"));
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
		assertEquals(voice.getPath(), recorder.getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertTrue(voice.getParentFile().isDirectory());
		// While recording, the record button shows stopp, and it goes back to start once stopped.
		assertEquals(R.drawable.stopp, shadowOf(record.getBackground()).getCreatedFromResId());
		record.performClick();
		// The second tap stops and releases the recorder.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(R.drawable.start, shadowOf(record.getBackground()).getCreatedFromResId());

		// The recorder shadow writes no audio, so media info is registered for the path: 2000 ms
		// with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		play.performClick();
		MediaPlayer player = ReflectionHelpers.getField(screen, "player");
		assertTrue(player.isPlaying());
		play.performClick();
		// A second tap on play stops and releases the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		record.performClick();
		play.performClick();
		recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "recorder"));
		player = ReflectionHelpers.getField(screen, "player");
		controller.pause();
		// Both the recorder and the player were started before the pause, and pausing must release
		// both.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		// back on the screen, the buttons' next taps find both released
		controller.resume();
		record.performClick();
		play.performClick();
		// The record button ends on the start drawable, so the tap after the pause counted as a
		// stop and did not begin a new recording.
		assertEquals(R.drawable.start, shadowOf(record.getBackground()).getCreatedFromResId());
	}
}
