/*
 * After the engine's onCreate, stores the activity in Global.act, runs TypeGame.startSetting, then
 * starts an Animation game.
 */
package com.obsalia.cardgameslibs;

import android.os.Bundle;

import com.mhm.arbgameengine.ArbActivityGame;

public class MainActivity extends ArbActivityGame
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Global.act = this;
		TypeGame.startSetting(this);
		startGame(new Animation());
	}
}
