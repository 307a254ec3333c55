// Stand-in for the maker's game engine (not served by any registry): plays a raw sound resource
// with Android's MediaPlayer.
package com.mhm.arbgameengine;

import android.media.MediaPlayer;

public class ArbSoundGame {
	public void playSound(int resId) {
		try {
			MediaPlayer player = MediaPlayer.create(ArbGlobalGame.act, resId);
			if (player == null) return;
			player.setOnCompletionListener(MediaPlayer::release);
			player.start();
		} catch (Exception e) {
			ArbGlobalGame.addError("Sound001", e);
		}
	}
}
