/*
 * Forwards its overridden AdListener callback a() to showInterstitial on the SMSfake activity it
 * holds.
 */
package com.fensabex.fakecall1prank;

import com.google.android.gms.ads.AdListener;

class SMSfakeAdListener extends AdListener {
    final SMSfake smsFake;
    
    SMSfakeAdListener(SMSfake smsFake) {
        super();
        this.smsFake=smsFake;
    }

    @Override
    public void a() {
    	smsFake.showInterstitial();
    }

}
