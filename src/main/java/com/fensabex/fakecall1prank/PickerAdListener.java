/*
 * Forwards its overridden AdListener callback a() to showInterstitial on the Picker activity given
 * at construction.
 */
package com.fensabex.fakecall1prank;

import com.google.android.gms.ads.AdListener;

class PickerAdListener extends AdListener {
    final Picker picker;
    
    PickerAdListener(Picker picker) {
        super();
        this.picker=picker;
    }

    @Override
    public void a() {
    	picker.showInterstitial();
    }

}
