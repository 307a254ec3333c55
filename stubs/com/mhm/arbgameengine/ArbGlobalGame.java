// Stand-in for the maker's game engine (not served by any registry): the static state and helpers
// of the game (the activity, the sound player, logs, messages, sleeps).
package com.mhm.arbgameengine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

public class ArbGlobalGame {
	public static ArbActivityGame act;
	public static ArbSoundGame mag = new ArbSoundGame();
	public static volatile boolean isStopTouch = false;
	public static String textLevel = "";
	public static int levelID = 0;
	public static int speedCount = 10;

	public static String getString(int resId) {
		return act.getString(resId);
	}

	public static void addProcess(String text) {
		Log.d("Process", String.valueOf(text));
	}

	public static void addProcess(String tag, String text) {
		Log.d(tag, text);
	}

	public static void addMes(String text) {
		Log.d("Mes", text);
	}

	public static void addMesDestroy(String name) {
		Log.d("Destroy", name);
	}

	public static void addError(String code, Exception e) {
		Log.e("Error", code, e);
	}

	public static void freeBitmap(Bitmap bitmap) {
		if (bitmap != null) bitmap.recycle();
	}

	public static void showMes(final Activity activity, final String text) {
		activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
	}

	public static void showMes(int resId) {
		showMes(act, act.getString(resId));
	}

	public static void sleepThread(long ms) throws InterruptedException {
		Thread.sleep(ms);
	}
}
