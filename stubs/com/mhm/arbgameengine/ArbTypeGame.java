// Stand-in for the maker's game engine (not served by any registry): the static settings that
// TypeGame.startSetting writes, and that the stand-in's view reads (isPartGames, partRow, partCol).
package com.mhm.arbgameengine;

import com.mhm.arbadmob.ArbTypeGameAdmob;

public class ArbTypeGame {
	public enum ScreenType { Horizontal, Vertical }

	public enum TypeKeyboard { None, Letters }

	public static ArbTypeGameAdmob.WayAdmob wayAdmob;
	public static ArbTypeGameAdmob.TypeAdmob typeAdmob;
	public static boolean isShowInterstitialMenu, isShowInterstitialMenuSmart;
	public static String adsID = "", adsInterstitialID = "", adsRewardedID = "";
	public static String fileError = "";
	public static boolean isMenuPlay2, isPartGames;
	public static int partRow = 1, partCol = 1;
	public static ScreenType screenType;
	public static int pageCountlevel;
	public static TypeKeyboard typeKeyboard;
	public static boolean isLevel1, isLevel2, isLevelThread, isThreadSleep;
	public static int refreshRate;
	public static boolean isAutoLang;
	public static int loadCharacter = 4;
	public static boolean isInterstitialThread;
}
