/*
 * Records a voice clip from the microphone and plays it back, keeping it as one 3GP file in the
 * Fakecall folder on external storage, the path CallAccepted plays during a fake call.
 * onRecordToggled and onPlayToggled take true to start and false to stop. Each start builds a new
 * recorder or player, and stopping or onPause releases it and clears the field. The null checks
 * therefore guard against a stop after a pause or a failed start.
 */
package com.fensabex.fakecall1prank;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

public class AudioRecordTest extends Activity {
	/**
	 * Static, but every constructor sets it again, so all instances share the same path.
	 */
	private static String filePath = null;

	private RecordButton recordButton = null;
	private MediaRecorder recorder = null;

	private PlayButton playButton = null;
	private MediaPlayer player = null;

	private void startPlaying() {
		player = new MediaPlayer();
		try {
			player.setDataSource(filePath);
			player.prepare();
			player.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
		}
	}

	private static final String LOG_TAG = "AudioRecordTest";

	public AudioRecordTest() {
		filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		filePath += "/" + "Fakecall";
		filePath += "/audio.3gp";
	}

	final void onRecordToggled(boolean start) {
		if (start) {
			startRecording();
		} else {
			stopRecording();
		}
	}

	/**
	 * player is null when onPause has released it.
	 */
	private void stopPlaying() {
		if (player == null) {
			return;
		}
		player.release();
		player = null;
	}

	final void onPlayToggled(boolean start) {
		if (start) {
			startPlaying();
		} else {
			stopPlaying();
		}
	}

	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// MediaRecorder needs the audio source and then the output format before the encoder and
		// output file are set, and prepare must follow all of them.
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setOutputFile(filePath);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// prepare fails when the Fakecall folder does not exist yet.
		new File(filePath).getParentFile().mkdirs();

		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * recorder is null after a failed start, or when onPause has released it.
	 */
	private void stopRecording() {
		if (recorder == null) {
			return;
		}
		// stop is reached only for a recorder that started, because a failed prepare has already
		// released it and cleared the field.
		recorder.stop();
		recorder.release();
		recorder = null;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout ll = new LinearLayout(this);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundResource(R.drawable.bg);

		recordButton = new RecordButton(this, this);

		ll.addView(recordButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));

		playButton = new PlayButton(this, this);
		ll.addView(playButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));

		setContentView(ll);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}

		if (player != null) {
			player.release();
			player = null;
		}
	}

}
