/*
 * Holds the speed and the seat names as statics that startSetting loads from the engine's saved
 * values, with the string resources' player names as defaults.
 */
package com.obsalia.cardgameslibs;

import com.mhm.arbgameengine.ArbSettingGame;

/**
 * Saved settings: the speed (0 slow, 1 normal, 2 fast) and the seats' names.
 */
public class Setting extends ArbSettingGame
{
	/**
	 * The pause for each speed index in ms: slow 60, normal 30, fast 10. An indexSpeed outside
	 * 0..2 makes animationsTime throw.
	 */
	private static final int[] speedTime = { 60, 30, 10 };

	public static int indexSpeed = 0;
	public static String textEast = "";
	public static String textSouth = "";
	public static String textWest = "";
	public static String textNorth = "";

	public static void startSetting()
	{
		indexSpeed = getInt("indexSpeed", 0);
		textEast = getStr("textEast", Global.getString(R.string.player0));
		textSouth = getStr("textSouth", Global.getString(R.string.player1));
		textWest = getStr("textWest", Global.getString(R.string.player2));
		textNorth = getStr("textNorth", Global.getString(R.string.player3));
	}

	public static void setIndexSpeed(int value)
	{
		indexSpeed = value;
		// Saved under the same key that startSetting reads back.
		setInt("indexSpeed", value);
	}

	/** Base pause of the game thread, in ms. */
	public static int animationsTime()
	{
		return speedTime[indexSpeed];
	}

	public static int animationsMoveTime()
	{
		return indexSpeed;
	}

	public static int animationsMoveCenter()
	{
		// One more than animationsMoveTime: 1..3 for speeds 0..2.
		return indexSpeed + 1;
	}
}
