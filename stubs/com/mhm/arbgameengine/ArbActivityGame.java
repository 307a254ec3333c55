// Stand-in for the maker's game engine (not served by any registry): the activity that shows a
// game's table in an ArbViewGame. Ads are not shown: an interstitial is only counted.
package com.mhm.arbgameengine;

import android.app.Activity;

public class ArbActivityGame extends Activity {
	public ArbViewGame viewGame;
	public int countInterstitial = 0;

	public void startGame(ArbAnimationGame game) {
		viewGame = new ArbViewGame(this, game);
		setContentView(viewGame);
	}

	public void showAdsInterstitial(String place) {
		countInterstitial++;
	}

	@Override
	protected void onDestroy() {
		if (viewGame != null) viewGame.game.destroy();
		super.onDestroy();
	}
}
