// Stand-in for the ad library's banner view: it shows nothing and only keeps its state.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public boolean loaded, paused, destroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	// destroy
	public void a() {
		destroyed = true;
	}

	// pause
	public void b() {
		paused = true;
	}

	// resume
	public void c() {
		paused = false;
	}
}
