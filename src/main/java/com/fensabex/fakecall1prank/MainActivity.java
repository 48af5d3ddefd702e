/*
 * Setup screen for a fake incoming call. The user types or picks a contact, chooses a picture from
 * the gallery or camera, and picks a delay. Pressing call saves the name, number, ringtone and
 * picture path to the "fakecall" preferences, sets an RTC_WAKEUP alarm that fires AlarmReceiver
 * after the delay, and closes the activity. Picked pictures are written as profile_pic.png in the
 * Fakecall folder, and the call screens read that stored path. Banner and interstitial ads load on
 * creation, and a ready interstitial is shown before picking a picture.
 */
package com.fensabex.fakecall1prank;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener {
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	public AlarmManager alarmManager;
    private Spinner delaySpinner;
    public PendingIntent pendingIntent;
    private Calendar calendar;
    public String imagePath;
    private AdView adView;
    private ImageView bannerView;
    private AdRequest adRequest;
	private ImageView callerPicView;
	private Button callButton;
	private EditText nameField;
	private EditText numberField;
	public String contactName;
	public String contactNumber;
	public Uri ringtoneUri;
	private Bitmap photo = null;

	/**
	 * Request code for the contact picker. Picture results come back under the fixed code 100
	 * instead.
	 */
	public int pickContactRequest = 201;

	private InterstitialAd interstitialAd;

	/**
	 * Overwrites profile_pic.png with a PNG, where the quality 100 has no effect. Failures are
	 * only printed, so the stored path can name a missing or older file.
	 */
	private void saveProfilePicture(Bitmap bitmap) {

		File file = new File(getAppDirectory() 
				+ "/profile_pic.png");

		if (file.exists()) {
			file.delete();
		}

		// The stream is closed even when compress fails.
		try (OutputStream fos = new FileOutputStream(file)) {

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();

		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("file", "" + file);
	}


	/**
	 * Maps the spinner label to seconds in Defaults.delaySeconds. The labels hold no regex
	 * characters, so matches acts as an exact comparison. An unlisted label keeps the previous
	 * value. Example: "30secs" schedules the call 30 seconds from now.
	 */
	private void scheduleCall() {

		if (delaySpinner.getSelectedItem().toString().matches("0sec")) {
            Defaults.delaySeconds = "0";
        } else if (delaySpinner.getSelectedItem().toString().matches("5secs")) {
            Defaults.delaySeconds = "5";
        } else if (delaySpinner.getSelectedItem().toString().matches("10secs")) {
            Defaults.delaySeconds = "10";
        } else if (delaySpinner.getSelectedItem().toString().matches("30secs")) {
            Defaults.delaySeconds = "30";
        } else if (delaySpinner.getSelectedItem().toString().matches("1min")) {
            Defaults.delaySeconds = "60";
        } else if (delaySpinner.getSelectedItem().toString().matches("2mins")) {
            Defaults.delaySeconds = "120";
        }

		//RTC_WAKEUP
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The delay is added in seconds to the current wall-clock time. For example, "1min" gives
		// 60, so the alarm is set 60 000 ms from now.
		calendar.add(Calendar.SECOND, Integer.parseInt(Defaults.delaySeconds));

		Intent alarmReceiverIntent = new Intent(getBaseContext(), AlarmReceiver.class);

		// Request code 1 with flags 0 yields the same PendingIntent each time, so AlarmManager.set
		// replaces any call already scheduled rather than adding another.
		pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1,
				alarmReceiverIntent, 0);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// RTC_WAKEUP fires even while the device sleeps.
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}

	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Returns the Fakecall folder on external storage, creating it on first use so the picture can
	 * be written into it.
	 */
	public File getAppDirectory() {
		File folder = new File(Environment.getExternalStorageDirectory(),
				"Fakecall");

		if (!folder.exists()) {
			folder.mkdir();
		}

		return folder;
	}

	/**
	 * Offers a chooser of image pickers with the camera as an extra entry. The result arrives in
	 * onActivityResult under request code 100, whatever requestCode holds.
	 */
	public void pickImage(int requestCode) {
		Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		photoPickerIntent.setType("image/*");
		photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);

		Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INTENT, photoPickerIntent);
		chooser.putExtra(Intent.EXTRA_TITLE, "Choose for Picture");
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				new Intent[] { takePicture });

		startActivityForResult(chooser, 100);


	}

	/**
	 * Shows the interstitial only once it has loaded. Otherwise the tap goes straight on to
	 * picking.
	 */
	public void showInterstitial() {

		if (interstitialAd.isLoaded()) {

			interstitialAd.show();
		}
	}

    public void setupSpinner() {

        delaySpinner = (Spinner) findViewById(R.id.spinner1);
        delaySpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());

    }

	public void findDelaySpinner() {
		delaySpinner = (Spinner) findViewById(R.id.spinner1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// A picked image comes back as a content URI and is decoded from its stream. The
			// camera, given no output location, returns only a small thumbnail in the "data"
			// extra.
			if (data.getData() != null) {
				try {
					InputStream stream = getContentResolver().openInputStream(
							data.getData());

					// The view shows the old bitmap until it is given the new one, so the old one is
					// recycled only once the new picture has opened.
					if (photo != null) {
						photo.recycle();
					}
					photo = BitmapFactory.decodeStream(stream);
					stream.close();
					saveProfilePicture(photo);
					callerPicView.setImageBitmap(photo);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				photo = (Bitmap) data.getExtras().get("data");
				saveProfilePicture(photo);
				callerPicView.setImageBitmap(photo);
			}
			
			

			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == pickContactRequest
				&& resultCode == Activity.RESULT_OK) {
			// Both start empty, so a failed query, for example a null cursor, clears the two
			// fields. The phone rows carry both DISPLAY_NAME and NUMBER, so the first row gives
			// both values.
			String number = "", name = "";
			try {

				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				if (cursor.moveToFirst()) {
					name = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					number = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				}
				cursor.close();
			} catch (Exception e) {

			}

			numberField.setText(number);
			nameField.setText(name);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.callerpic:

			showInterstitial();

			pickImage(10);
			break;

		case R.id.callBtn:
			contactName = nameField.getText().toString();
			contactNumber = numberField.getText().toString();

			// With both fields empty nothing is saved and the earlier values stay, but the call is
			// still scheduled below.
			if (contactName.matches("") && contactNumber.matches("")) {

			} else {
				editor.putString("callername", contactName);
				editor.putString("callernumber", contactNumber);
				// With no default ringtone (none) the settings' alias is saved, as AlarmServ's fallback.
				editor.putString("ringtone", (ringtoneUri != null ? ringtoneUri
						: Settings.System.DEFAULT_RINGTONE_URI).toString());

				// The path is stored even if no picture was ever saved. In that case decodeFile
				// finds no file and the call screens show no picture.
				editor.putString("imgpath", getAppDirectory()
						+ File.separator + "profile_pic.png");

				// commit writes synchronously, so the values are stored before the alarm can fire
				// and AlarmServ reads the ringtone.
				editor.commit();
			}

            scheduleCall();
            MainActivity.this.finish();

			break;
		}

	}



	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adView = (AdView) findViewById(R.id.adView);
        bannerView = (ImageView) findViewById(R.id.banner);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(MainActivity.this);
		interstitialAd.setAdUnitId(this.getString(R.string.interstial_id));

		loadAd();

		interstitialAd.setAdListener(new MainActivityAdListener(this));

		preferences = getSharedPreferences("fakecall" ,MODE_PRIVATE);
		editor = preferences.edit();
		imagePath = preferences.getString("imgpath" ,"");
		nameField = (EditText) findViewById(R.id.name);
		numberField = (EditText) findViewById(R.id.number);
		callerPicView = (ImageView) findViewById(R.id.callerpic);

		callButton = (Button) findViewById(R.id.callBtn);
		callerPicView.setOnClickListener(this);
		callButton.setOnClickListener(this);
		bannerView.setOnClickListener(this);

		ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_RINGTONE);

		findDelaySpinner();

		setupSpinner();

		if (!preferences.getString("callername" ,"").matches("")) {
			nameField.setText(preferences.getString("callername" ,""));
		}

		if (!preferences.getString("callernumber" ,"").matches("")) {
			numberField.setText(preferences.getString("callernumber" ,""));
		}

        if (!(preferences.getString("imgpath" ,"").matches(""))) {
			Bitmap bitmap = BitmapFactory.decodeFile(preferences.getString("imgpath" ,""));
            callerPicView.setImageBitmap(bitmap);
        }

		// The cast holds only if banner_bday is an animation drawable, and its frames run only
		// after start is called.
		bannerView.setBackgroundResource(R.drawable.banner_bday);
		AnimationDrawable frameAnimation = (AnimationDrawable) bannerView.getBackground();
		frameAnimation.start();
    }

	public void record(View view){
		startActivity( new Intent(this, Picker.class));
	}

	/**
	 * Picks from phone rows rather than contacts, which gives onActivityResult a NUMBER column to
	 * read.
	 */
	public void selectContact(View view) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI), pickContactRequest);

	}

	/**
	 * Sends a plain-text store link through the system share sheet.
	 */
	public void share(View v){
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.fensabex.fakecall1prank&hl=en");
		share.setType("text/plain");
		startActivity(share);


	}
}
