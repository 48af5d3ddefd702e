/*
 * Click handler that toggles a PlayButton's play state.
 */
package com.fensabex.fakecall1prank;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
	final PlayButton playButton;
		
	PlayButtonListener(PlayButton playButton) {
		super();
		this.playButton=playButton;
	}


	@Override
	public void onClick(View v) {
		// The flag is read before it is flipped. The first click sends true and shows stopp; the
		// second sends false and shows play again.
		playButton.audioTest.onPlayToggled(playButton.startPlaying);
        if (playButton.startPlaying) {
        	playButton.setBackgroundResource(R.drawable.stopp);
        } else {
        	playButton.setBackgroundResource(R.drawable.play);
        }
        playButton.startPlaying=!playButton.startPlaying;
    }           
}
