/*
 * Drives the whole fake call on Robolectric's simulated phone. The setup screen schedules an
 * RTC_WAKEUP alarm for the chosen delay, and sending the alarm's PendingIntent starts AlarmServ,
 * which rings and opens CallerDail. Answering there stops the service and opens CallAccepted, with
 * its voice playback and countdown. scheduleWithDelay and fire are the shared steps and must run
 * in that order, because fire takes the alarm that scheduleWithDelay returns. The other tests
 * cover every delay label, the looping ringtone and rejection, the volume preference, a phone with
 * no ringtone, and a call with no voice.
 */
package com.fensabex.fakecall1prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class CallFlowTest extends OnPhone {
	// picks the spinner's label and taps call: the alarm is set that many seconds from now
	ShadowAlarmManager.ScheduledAlarm scheduleWithDelay(MainActivity setup, int position, long seconds) {
		((Spinner) setup.findViewById(R.id.spinner1)).setSelection(position);
		// Reading the clock before and after the tap brackets the moment the app computed its
		// trigger time, so the range check holds without freezing the clock.
		long before = System.currentTimeMillis();
		setup.findViewById(R.id.callBtn).performClick();
		long after = System.currentTimeMillis();
		// The setup screen closes itself once the call is scheduled.
		assertTrue(setup.isFinishing());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// For 5 seconds and a tap that runs from t to t+3 ms, the trigger must fall between t+5000
		// and t+5003.
		assertTrue(alarm.triggerAtTime >= before + seconds * 1000 && alarm.triggerAtTime <= after + seconds * 1000);
		return alarm;
	}

	// the alarm is delivered through the manifest: AlarmServ starts by its action and the incoming
	// screen opens
	ServiceController<AlarmServ> fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		// Idling the main looper runs whatever the send queued, so the service start is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent ring = shadowOf(app).getNextStartedService();
		// The started intent is resolved through the manifest rather than compared by class,
		// because the service is started by its action.
		assertEquals(AlarmServ.class.getName(), app.getPackageManager().resolveService(ring, 0).serviceInfo.name);
		// Robolectric only records startService, so the service is built here from the same intent
		// and driven through onCreate and onStartCommand with start id 1.
		return Robolectric.buildService(AlarmServ.class, ring).create().startCommand(0, 1);
	}

	@Test
	public void callIsScheduledRingsAndIsAnswered() throws Exception {
		// the caller's voice as the phone's recorder left it (Robolectric's recorder writes no file)
		File voice = new File(Environment.getExternalStorageDirectory(), "Fakecall/audio.3gp");
		voice.getParentFile().mkdirs();
		// The empty file only has to exist. Media info registered under its path lets
		// ShadowMediaPlayer treat it as a 2000 ms clip with no preparation delay.
		new FileOutputStream(voice).close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

		MainActivity setup = setUpCall();
		((EditText) setup.findViewById(R.id.name)).setText("Mom");
		((EditText) setup.findViewById(R.id.number)).setText("5550100");
		ShadowAlarmManager.ScheduledAlarm alarm = scheduleWithDelay(setup, 1, 5);
		// Scheduling stores the caller in the "fakecall" preferences, and the picture path sits
		// beside the voice file in the Fakecall folder.
		SharedPreferences prefs = app.getSharedPreferences("fakecall", Context.MODE_PRIVATE);
		assertEquals("Mom", prefs.getString("callername", null));
		assertEquals("5550100", prefs.getString("callernumber", null));
		assertEquals(RINGTONE.toString(), prefs.getString("ringtone", null));
		assertEquals(new File(voice.getParentFile(), "profile_pic.png").getPath(), prefs.getString("imgpath", null));
		// A fresh setup screen reads the saved name back into its field.
		assertEquals("Mom", ((EditText) setUpCall().findViewById(R.id.name)).getText().toString());

		ServiceController<AlarmServ> service = fire(alarm);
		MediaPlayer ringtone = service.get().player;
		assertTrue(ringtone.isPlaying());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// With checkboxPref unset, the service raises the music stream to its maximum.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		CallerDail incoming = open(CallerDail.class, shadowOf(app).getNextStartedActivity());
		assertEquals("Mom", ((TextView) incoming.findViewById(R.id.name)).getText().toString());
		assertEquals("5550100", ((TextView) incoming.findViewById(R.id.number)).getText().toString());

		incoming.findViewById(R.id.lift).performClick();
		// The stop is only recorded, so destroy() is called by hand. After that, the ringtone
		// player must be released (state END).
		assertEquals(AlarmServ.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(incoming.isFinishing());
		service.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());

		// The answered-call screen is started by CallerDail, not by the application.
		CallAccepted call = open(CallAccepted.class, shadowOf(incoming).getNextStartedActivity());
		assertEquals("Mom", ((TextView) call.findViewById(R.id.name)).getText().toString());
		assertEquals("5550100", ((TextView) call.findViewById(R.id.number)).getText().toString());
		MediaPlayer voicePlayer = ReflectionHelpers.getField(call, "voicePlayer");
		// voicePlayer is playing the audio.3gp file registered above.
		assertTrue(voicePlayer.isPlaying());
		TextView timer = call.findViewById(R.id.timer);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second of looper time shows 00:28, and thirty more seconds reach the timer's finish
		// text.
		assertEquals("00:28", timer.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("done!", timer.getText().toString());
		call.findViewById(R.id.endcall).performClick();
		// Ending the call stops AlarmServ once more and closes the screen.
		assertEquals(AlarmServ.class.getName(), shadowOf(call).getNextStoppedService().getComponent().getClassName());
		assertTrue(call.isFinishing());
	}

	@Test
	public void everyDelayLabelSchedulesEvenWithBothFieldsEmpty() {
		// Spinner position i maps to seconds[i]: position 0 rings at once and position 5 rings
		// after 120 seconds.
		long[] seconds = { 0, 5, 10, 30, 60, 120 };
		for (int position = 0; position < seconds.length; position++) {
			scheduleWithDelay(setUpCall(), position, seconds[position]);
		}
		// With both fields empty, every call is still scheduled, but no caller name is stored.
		assertFalse(app.getSharedPreferences("fakecall", Context.MODE_PRIVATE).contains("callername"));
	}

	@Test
	public void ringtoneRingsAgainUntilRejected() throws Exception {
		MediaPlayer ringtone = fire(scheduleWithDelay(setUpCall(), 0, 0)).get().player;
		// Four seconds outlast the 3-second ringtone registered in OnPhone, so a STARTED state
		// shows the completion listener restarted it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringtone).getState());

		CallerDail incoming = open(CallerDail.class, shadowOf(app).getNextStartedActivity());
		incoming.findViewById(R.id.reject).performClick();
		assertEquals(AlarmServ.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(incoming.isFinishing());
		// Rejecting stops the service and opens no call screen.
		assertNull(shadowOf(incoming).getNextStartedActivity());
	}

	@Test
	public void checkboxPrefOffLeavesTheVolume() throws Exception {
		// With checkboxPref false in the default preferences, the service leaves the volume alone,
		// so the 2 set below stays 2.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkboxPref", false).commit();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		assertTrue(fire(scheduleWithDelay(setUpCall(), 0, 0)).get().player.isPlaying());
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void phoneWithoutRingtoneStillGetsTheCall() throws Exception {
		// the phone's ringtone is set to none, so its alias plays nothing either
		Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, null);
		// Clearing the static state drops the media info that OnPhone registered, so neither the
		// ringtone nor the default alias has a clip. The incoming screen must still open with the
		// caller's name.
		ShadowMediaPlayer.resetStaticState();
		MainActivity setup = setUpCall();
		((EditText) setup.findViewById(R.id.name)).setText("Mom");
		ServiceController<AlarmServ> service = fire(scheduleWithDelay(setup, 0, 0));
		CallerDail incoming = open(CallerDail.class, shadowOf(app).getNextStartedActivity());
		assertEquals("Mom", ((TextView) incoming.findViewById(R.id.name)).getText().toString());
		service.destroy();
	}

	@Test
	public void callWithoutVoiceStaysQuietAndBackRequestsAnAd() {
		// Built with no intent extras and no voice file on disk, so the voice player stays idle.
		CallAccepted call = Robolectric.buildActivity(CallAccepted.class).setup().get();
		MediaPlayer voicePlayer = ReflectionHelpers.getField(call, "voicePlayer");
		assertFalse(voicePlayer.isPlaying());
		call.onBackPressed();
		assertTrue(call.isFinishing());
		// Back loads an interstitial, and with the stub InterstitialAd, isLoaded stays true until
		// show() is called.
		assertTrue(((InterstitialAd) ReflectionHelpers.getField(call, "interstitialAd")).isLoaded());
	}
}
