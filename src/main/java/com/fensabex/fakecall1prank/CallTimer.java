/*
 * Counts down with CountDownTimer and writes the whole seconds left into the CallAccepted
 * activity's timerView on each tick, then "done!" when it ends.
 */
package com.fensabex.fakecall1prank;

import android.os.CountDownTimer;

class CallTimer extends CountDownTimer {
	
	final CallAccepted callAccepted;
		
	CallTimer(CallAccepted callAccepted, long millisInFuture, long countDownInterval) {
		super(millisInFuture,countDownInterval);
		this.callAccepted=callAccepted;
	}

	@Override
	public void onFinish() {
		callAccepted.timerView.setText("done!");	
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction: 45300 ms left shows "00:45".
		callAccepted.timerView.setText("00:"+millisUntilFinished/1000);
	}
	
}
