/*
 * Activity whose button writes a row into the device SMS provider's sent box, with a fixed address
 * and body, marked unread. onCreate wires the button to SMSfakeButtonListener, which calls
 * insertSentMessage. onCreate also loads a banner and an interstitial, and SMSfakeAdListener
 * routes its callback to showInterstitial. It then opens the private "fakecall" preferences and an
 * editor, kept in public fields.
 */
package com.fensabex.fakecall1prank;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SMSfake extends Activity {
	
	final void insertSentMessage() {
	    ContentValues values = new ContentValues();
	    values.put("address", "123456789");
	    values.put("body", "foo bar");
	    values.put("read", Boolean.FALSE);

	    // Push row into the SMS table
	    getContentResolver().insert(Uri.parse("content://sms/sent"), values);
	}
	
	private InterstitialAd interstitialAd;
	private AdView adView;
	private AdRequest adRequest;
	private Button messageButton;

	private void loadAdRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();		
		interstitialAd.loadAd(adRequest);
	}
	public void showInterstitial() {
		// Show the ad if it's ready.
		if (interstitialAd.a()) {
			interstitialAd.b();
		} 
	}
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor_prefs;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smsfake);
	
		messageButton = (Button)findViewById(R.id.msgBtn);
		
		adView = (AdView)this.findViewById(R.id.adView);
	 	adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstial_id));

		loadAdRequest();

		// Attached after loading has started; the listener forwards its callback to
		// showInterstitial on this activity.
		interstitialAd.setAdListener(new SMSfakeAdListener(this));
		
		// Opened in private mode under the name "fakecall". The editor is created once here and
		// kept for the activity's lifetime.
		prefs = getSharedPreferences("fakecall", MODE_PRIVATE);
		//Editor object that helps us edit the SharedPreferences
		editor_prefs = prefs.edit();
			messageButton.setOnClickListener(new SMSfakeButtonListener(this));
		
		
	}

}
