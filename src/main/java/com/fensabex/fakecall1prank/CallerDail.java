/*
 * Shows the ringing-call screen that AlarmReceiver opens, filling the caller's name, number and
 * picture from the "fakecall" preferences that MainActivity writes. Lifting or rejecting stops
 * AlarmServ, which ends the ringtone. Lifting then opens CallAccepted, and both buttons finish
 * this screen so back does not return to it.
 */
package com.fensabex.fakecall1prank;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CallerDail extends Activity implements View.OnClickListener {
	private Button rejectButton;
	private Button liftButton;
	private TextView nameView;
	public SharedPreferences preferences;
	private TextView numberView;
	private ImageView callerPicView;


    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lift:

			// The service is stopped before CallAccepted opens, so the ringtone does not overlap
			// the recorded voice that screen plays.
			stopService(new Intent(this, AlarmServ.class));
			startActivity(new Intent(this, CallAccepted.class));
            finish();
			break;
		case R.id.reject:
			stopService(new Intent(this, AlarmServ.class));
            finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.caller_display);

		preferences = getSharedPreferences("fakecall", MODE_PRIVATE);

		liftButton = (Button) findViewById(R.id.lift);
		rejectButton = (Button) findViewById(R.id.reject);

        callerPicView = (ImageView) findViewById(R.id.callerpic);
		nameView = (TextView) findViewById(R.id.name);
		numberView = (TextView) findViewById(R.id.number);

		liftButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);

		// matches("") is true only for the empty string, so each view keeps its layout text when
		// nothing was saved.
		if (!preferences.getString("callername", "").matches("")) {

			nameView.setText(preferences.getString("callername", ""));

		}

		if (!(preferences.getString("callernumber", "").matches(""))) {

			numberView.setText(preferences.getString("callernumber", ""));
		}

		if (!(preferences.getString("imgpath", "").matches(""))) {
			Log.d("Image path:", preferences.getString("imgpath", ""));
			Bitmap bitmap = BitmapFactory.decodeFile(preferences
					.getString("imgpath", ""));
			callerPicView.setImageBitmap(bitmap);
		}

		Log.d("caller image",preferences.getString("imgpath", ""));


	}
}
