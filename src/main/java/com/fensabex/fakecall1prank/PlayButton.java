/*
 * A Button built in code for AudioRecordTest. It starts with the play drawable and startPlaying
 * set to true, and its PlayButtonListener flips that flag on each click.
 */
package com.fensabex.fakecall1prank;

import android.content.Context;
import android.widget.Button;

class PlayButton extends Button {
	boolean startPlaying=true;
	final AudioRecordTest audioTest;


     OnClickListener clicker = new PlayButtonListener(this);

    public PlayButton(AudioRecordTest recordTest,Context ctx) {
        super(ctx);
        this.audioTest=recordTest;
        setBackgroundResource(R.drawable.play);
        setOnClickListener(clicker);
    }

    
}
