package com.obsalia.cardgameslibs;

import com.mhm.arbgameengine.ArbGlobalGame;

/**
 * The game chosen and its labels, beside the engine's state.
 */
public class Global extends ArbGlobalGame
{
	public static AnimBase.TAcgTypePlay typePlay = AnimBase.TAcgTypePlay.tpNone;
	public static boolean isComplex = false;
	public static boolean isTarneeb63 = false;
	public static boolean isCardGames = false;
	public static String typePlayText = "";
	public static String statePlayText = "";
}
