package com.fensabex.fakecall1prank;

import android.media.MediaPlayer;

// Called when player has finished loading and is ready to start playback
class AlarmPreparedListener implements MediaPlayer.OnPreparedListener {
	/**
	 * Holds the creating AlarmServ; onPrepared is empty, so preparing a player does not start it.
	 */
	final AlarmServ alarmService;
	AlarmPreparedListener(AlarmServ alarmServ) {
		super();
		this.alarmService=alarmServ;
	}
	@Override
	public void onPrepared(MediaPlayer player) {
	}
}
