/*
 * Forwards the AdListener callback it overrides, a(), to showInterstitial on the MainActivity
 * passed to its constructor.
 */
package com.fensabex.fakecall1prank;

import com.google.android.gms.ads.AdListener;

class MainActivityAdListener extends AdListener {
    final MainActivity mainActivity;
    
    MainActivityAdListener(MainActivity mainActivity) {
        super();
        this.mainActivity=mainActivity;
    }

    @Override
    public void a() {
    	mainActivity.showInterstitial();
    }

}
