/*
 * Shows the answered-call screen. It fills the name, number and photo from the "fakecall"
 * preferences, plays the recorded voice clip if its file exists, and starts a CallTimer. The
 * end-call image gets an EndCallListener, and leaving the screen releases the voice player in
 * onPause. Pressing back also loads an interstitial ad.
 */
package com.fensabex.fakecall1prank;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class CallAccepted extends Activity {
	private InterstitialAd interstitialAd;
	private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
	private ImageView callerPicView;
	private ImageView endCallView;
	private TextView nameView;
	private TextView numberView;
	TextView timerView;

	private MediaPlayer voicePlayer;
	/**
	 * The same Fakecall/audio.3gp path that AudioRecordTest records into.
	 */
	private String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Fakecall" + "/audio.3gp";
	public SharedPreferences preferences;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		loadAd();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accepted_screen);
		preferences = getSharedPreferences("fakecall" ,MODE_PRIVATE);

		interstitialAd = new InterstitialAd(CallAccepted.this);
		interstitialAd.setAdUnitId(this.getString(R.string.interstial_id));

        timerView = (TextView) findViewById(R.id.timer);
		callerPicView = (ImageView) findViewById(R.id.callerpic);
		endCallView = (ImageView) findViewById(R.id.endcall);

		numberView = (TextView) findViewById(R.id.number);
		nameView = (TextView) findViewById(R.id.name);

		// The default only affects the check. With no saved number it is non-empty, so the view
		// gets the second read, which returns "" and clears the layout's text.
		if (!preferences.getString("callernumber" ,"5550101234").matches("")) {
			numberView.setText(preferences.getString("callernumber" ,""));
		}

		if (!preferences.getString("callername" ,"").matches("")) {
			nameView.setText(preferences.getString("callername", ""));
		}

		// An empty path matches the empty regex, so decoding is skipped. For a missing file
		// decodeFile returns null, which clears the picture.
		if (!(preferences.getString("imgpath" ,"").matches(""))) {
			Bitmap bitmap = BitmapFactory.decodeFile(preferences.getString("imgpath" ,""));
			callerPicView.setImageBitmap(bitmap);
		}

        voicePlayer = new MediaPlayer();

        // Without a recording the call stays silent, and any setup failure is only printed.
        if(new File(audioPath).exists()){
            try {
                voicePlayer.setDataSource(audioPath);
                voicePlayer.prepare();
                voicePlayer.start();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        }

        new CallTimer(CallAccepted.this, 30000, 1000).start();

		endCallView.setOnClickListener(new EndCallListener(CallAccepted.this));
	}

	@Override
	protected void onPause() {
		super.onPause();

        if(voicePlayer != null){
            voicePlayer.release();
            voicePlayer = null;
        }
	}
}
