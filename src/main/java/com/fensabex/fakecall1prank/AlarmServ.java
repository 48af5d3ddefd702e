/*
 * Plays the ringtone for the fake incoming call. onCreate builds the player from the ringtone URI
 * saved in the "fakecall" preferences, falling back to the system default ringtone alias, and a
 * start command starts playback when a player exists. Stopping the service stops and releases the
 * player. With "checkboxPref" on (default true), the music stream is raised to its maximum and the
 * player is routed to it.
 */
package com.fensabex.fakecall1prank;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

public class AlarmServ extends Service {
	MediaPlayer player;

	SharedPreferences fakecallPrefs;
	SharedPreferences defaultPrefs;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		fakecallPrefs = getSharedPreferences("fakecall", Context.MODE_PRIVATE);

		player = MediaPlayer
				.create(getBaseContext(), Uri.parse(fakecallPrefs.getString(
						"ringtone",
						Settings.System.DEFAULT_RINGTONE_URI.toString())));
		// create gives null when there is no ringtone to play (the phone's is none); the call
		// then comes silently.
		if (player == null) {
			return;
		}

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		if (defaultPrefs.getBoolean("checkboxPref", true)) {
			AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC,
					audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}

		player.setOnPreparedListener(new AlarmPreparedListener(this));
		player.setOnCompletionListener(new RingtoneCompletionListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (player != null) {
			player.start();
		}

		// A started service runs until it is stopped. CallerDail stops it when the call is lifted
		// or rejected, which ends the ring through onDestroy.
		return super.onStartCommand(intent, flags, startId);
	}
}
