/*
 * On click, stops the AlarmServ service through the CallAccepted activity it holds, then finishes
 * that activity.
 */
package com.fensabex.fakecall1prank;

import android.content.Intent;
import android.view.View;

class EndCallListener implements View.OnClickListener {
    final CallAccepted callAccepted;
	
	EndCallListener(CallAccepted callAccepted) {
		super();
		this.callAccepted=callAccepted;
    }
	@Override
	public void onClick(View v) {
    	  
        Intent alarmS = new Intent(callAccepted, AlarmServ.class);
		callAccepted.stopService(alarmS);
	    callAccepted.finish();
    }

}
