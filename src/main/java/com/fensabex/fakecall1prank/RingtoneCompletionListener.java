/*
 * Restarts a finished media player from its own completion callback, so the ringtone loops with no
 * end of its own.
 */
package com.fensabex.fakecall1prank;

import android.media.MediaPlayer;

// Called when the ringtone ends; it rings again until CallerDail stops the service
class RingtoneCompletionListener implements MediaPlayer.OnCompletionListener {
	final AlarmServ alarmService;
	RingtoneCompletionListener(AlarmServ alarmServ) {
		super();
		this.alarmService=alarmServ;
	}
	@Override
	public void onCompletion(MediaPlayer player) {
		player.start();
	}
}
