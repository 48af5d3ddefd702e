/*
 * On each click, calls insertSentMessage on its SMSfake activity, so repeated taps add repeated
 * rows.
 */
package com.fensabex.fakecall1prank;

import android.view.View;

class SMSfakeButtonListener implements View.OnClickListener {

    final SMSfake smsFake;
	
	SMSfakeButtonListener(SMSfake smsfake) {
		super();
		this.smsFake=smsfake;
    }
	
	@Override
	public void onClick(View v) {		
		smsFake.insertSentMessage();
	}
}
