/*
 * Home screen activity. It binds three image buttons and four animated promo images, loads a
 * banner ad and an interstitial, and sends every click through one onClick switch. iv1 opens
 * MainActivity inside the app. The other buttons open Play Store web URLs with ACTION_VIEW, so the
 * system picks the app that handles them. onDestroy, onPause and onResume pass the activity
 * lifecycle on to the banner.
 */
package com.fensabex.fakecall1prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity1 extends Activity implements View.OnClickListener {

	/**
	 * Filled from the layout in onCreate. All seven ids must exist in R.layout.main, or the later
	 * setOnClickListener calls throw NullPointerException.
	 */
	ImageView iv1, iv2, iv3, app1, app2, app3, app4;
	String developerUrl = "https://play.google.com/store/apps/developer?id=exampledev";
	String famousPhotoFramesUrl = "https://play.google.com/store/apps/details?id=com.example.photoframes";
	String trafficRacingUrl = "https://play.google.com/store/apps/details?id=com.example.trafficracing";
	String birthdayCakeUrl = "https://play.google.com/store/apps/details?id=com.example.cakeframes";
	String asphaltMotoUrl = "https://play.google.com/store/apps/details?id=com.example.motoracing";

	private InterstitialAd interstitialAd;
	private AdView adView;
	private AdRequest adRequest;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		app1 = (ImageView) findViewById(R.id.app1);
		app2 = (ImageView) findViewById(R.id.app2);
		app3 = (ImageView) findViewById(R.id.app3);
		app4 = (ImageView) findViewById(R.id.app4);
		adView = (AdView)this.findViewById(R.id.adView);
	      // This first request feeds the banner. The field is then reassigned to a fresh request
	      // for the interstitial, so after onCreate it holds only that second one.
	      adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);
	      
	      interstitialAd = new InterstitialAd(this);
			adRequest= new AdRequest.Builder().build();
			interstitialAd.setAdUnitId(getString(R.string.interstial_id));
			interstitialAd.loadAd(adRequest);
  
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		
		// Each background must be set before getBackground is cast to AnimationDrawable. Each
		// drawable resource has to be an animation list, or the casts below throw
		// ClassCastException.
		app1.setBackgroundResource(R.drawable.new_arrivals_animation);
		app2.setBackgroundResource(R.drawable.new_arrivals_animation2);
		app3.setBackgroundResource(R.drawable.new_arrival_animation3);
		app4.setBackgroundResource(R.drawable.new_arrival_animation4);
		AnimationDrawable frameAnimation1 = (AnimationDrawable) app1
				.getBackground();
		AnimationDrawable frameAnimation2 = (AnimationDrawable) app2
				.getBackground();
		AnimationDrawable frameAnimation3 = (AnimationDrawable) app3
				.getBackground();
		AnimationDrawable frameAnimation4 = (AnimationDrawable) app4
				.getBackground();
		frameAnimation1.start();
		frameAnimation2.start();
		frameAnimation3.start();
		frameAnimation4.start();
		    app1.setOnClickListener(this);
		app2.setOnClickListener(this);
		app3.setOnClickListener(this);
		app4.setOnClickListener(this);
	}
		
	@Override
	public void onDestroy() {
		// Calls go to the banner before super in onDestroy and onPause, and after super in
		// onResume.
		if (adView != null) {
			adView.a();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.b();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.c();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id not listed falls to default and is ignored.
		// For example, tapping app1 opens trafficRacingUrl and tapping app2 opens asphaltMotoUrl.
		switch (v.getId()) {
		case R.id.iv1:
			// An explicit intent to MainActivity in this package, unlike the other cases, which
			// leave the choice of handler to the system.
			Intent i1 = new Intent(this, MainActivity.class);
			startActivity(i1);
			break;
		case R.id.iv2:
			Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl));
			startActivity(i2);
			break;
		case R.id.iv3:
			// This URL is written inline rather than held in a field, and it carries an hl=en
			// query parameter.
			Intent i3 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.fakecallprank&hl=en"));
			startActivity(i3);
			break;
		case R.id.app1:
			Intent i4 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(trafficRacingUrl));
			startActivity(i4);
			break;
		case R.id.app2:
			Intent i5 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(asphaltMotoUrl));
			startActivity(i5);
			break;
		case R.id.app3:
			Intent i6 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(famousPhotoFramesUrl));
			startActivity(i6);
			break;
		case R.id.app4:
			Intent i7 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(birthdayCakeUrl));
			startActivity(i7);
			break;
		default:
			break;
		}
	}
	
}
