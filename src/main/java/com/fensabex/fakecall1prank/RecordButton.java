/*
 * A Button built in code for AudioRecordTest. It starts with the start drawable and startRecording
 * set to true, and its RecordButtonListener flips that flag on each click.
 */
package com.fensabex.fakecall1prank;

import android.content.Context;
import android.widget.Button;

class RecordButton extends Button {
	boolean startRecording=true;
	final AudioRecordTest audioTest;


     OnClickListener clicker = new RecordButtonListener(this);

    public RecordButton(AudioRecordTest recordTest,Context ctx) {
        super(ctx);
        this.audioTest=recordTest;
        setBackgroundResource(R.drawable.start);
        setOnClickListener(clicker);
    }

    
}
