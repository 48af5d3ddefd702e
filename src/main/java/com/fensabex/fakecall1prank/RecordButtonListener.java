/*
 * Click handler that toggles a RecordButton's recording state.
 */
package com.fensabex.fakecall1prank;

import android.view.View;

class RecordButtonListener implements View.OnClickListener {
	final RecordButton recordButton;
		
	RecordButtonListener(RecordButton recordButton) {
		super();
		this.recordButton=recordButton;
	}


	@Override
	public void onClick(View v) {
		// onRecordToggled gets the value before the flip, so successive clicks send true, false,
		// true. The drawable swaps between stopp and start to match.
		recordButton.audioTest.onRecordToggled(recordButton.startRecording);
        if (recordButton.startRecording) {
        	recordButton.setBackgroundResource(R.drawable.stopp);
        } else {
        	recordButton.setBackgroundResource(R.drawable.start);
        }
        recordButton.startRecording=!recordButton.startRecording;
    }           
}
