// Stand-in for the maker's game engine (not served by any registry): the base of a game's table.
// ArbViewGame sets rectMain, calls startMath() and newGame(), draws each frame through
// drawLevelBack(), setLevelBackground() and drawLevel(), and sends touches to the on*Event hooks.
package com.mhm.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.util.Random;

public class ArbAnimationGame {
	/** Milliseconds that a redraw asked for by a game thread waits, about one frame. */
	private static final int FRAME_TIME = 15;

	public Rect rectMain = new Rect();
	public Rect rectAds = new Rect();
	public Random random = new Random();
	public int[] colorCharacters = new int[ArbTypeGame.loadCharacter];
	public boolean isStartMath = false;
	public volatile int countThread = 0;
	public View view;

	public void drawGame() {
		View v = view;
		if (v != null) v.postInvalidate();
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public Bitmap getFileBmp(String name) {
		try (InputStream in = ArbGlobalGame.act.getAssets().open(name + ".png")) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			addError("Engine001", e);
			return null;
		}
	}

	/** Cuts the image into cols x rows equal cells and fills images in reading order. */
	public void getFileBitmap(String name, Bitmap[] images, int cols, int rows) {
		Bitmap sheet = getFileBmp(name);
		if (sheet == null) return;
		int w = sheet.getWidth() / cols, h = sheet.getHeight() / rows;
		for (int i = 0; i < images.length && i < cols * rows; i++) {
			images[i] = Bitmap.createBitmap(sheet, (i % cols) * w, (i / cols) * h, w, h);
		}
	}

	/** Grows rect by dx on the left and the right and by dy on the top and the bottom. */
	public void inflateRect(Rect rect, int dx, int dy) {
		rect.inset(-dx, -dy);
	}

	/** Draws text centred in rect, as large as fits, in the colour of its style. */
	public void drawText(Canvas canvas, Rect rect, String text, int style) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(colorCharacters[style]);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(rect.height() * 0.8f);
		float width = paint.measureText(text);
		if (width > rect.width()) paint.setTextSize(rect.height() * 0.8f * rect.width() / width);
		canvas.drawText(text, rect.exactCenterX(), rect.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
	}

	public void drawText(Canvas canvas, Rect rect, int resId, int style) {
		drawText(canvas, rect, ArbGlobalGame.getString(resId), style);
	}

	public void loadColorCharacters(int index) {
	}

	public void startMath() {
		isStartMath = true;
	}

	public void newGame() {
	}

	public void drawLevelBack() {
	}

	public void setLevelBackground(Canvas canvas, int index) {
		canvas.drawColor(Color.rgb(20, 90, 40));
	}

	public void drawLevel(Canvas canvas) {
	}

	public void onDownEvent(float x, float y) {
	}

	public void onMoveEvent(float x, float y) {
	}

	public void onUpEvent(float x, float y) {
	}

	public void clickParts(int indexParts) {
	}

	/** Shows Global.textLevel and goes on to the next game. */
	public void showWinLevel(boolean isVideoAds) {
		ArbGlobalGame.showMes(ArbGlobalGame.act, ArbGlobalGame.textLevel);
		showNextLevel(false);
	}

	public void showNextLevel(boolean isVideoAds) {
		newGame();
	}

	public void startThread() {
		countThread++;
	}

	public void endThread() {
		countThread--;
	}

	public void destroy() {
	}

	public void addMes(String text) {
		ArbGlobalGame.addMes(text);
	}

	public static void addError(String code, Exception e) {
		ArbGlobalGame.addError(code, e);
	}
}
