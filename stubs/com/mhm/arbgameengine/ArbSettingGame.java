// Stand-in for the maker's game engine (not served by any registry): settings kept in
// SharedPreferences.
package com.mhm.arbgameengine;

import android.content.Context;
import android.content.SharedPreferences;

public class ArbSettingGame {
	public static boolean isBackgroundMusic = true;
	public static boolean isPlaySound = true;

	private static SharedPreferences preferences() {
		return ArbGlobalGame.act.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	public static void setStr(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	public static String getStr(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public static void setInt(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public static int getInt(String key, int defaultValue) {
		return preferences().getInt(key, defaultValue);
	}
}
