// Stand-in for the maker's game engine (not served by any registry): the view of a game's table.
// It gives the game its rectangle below the ad strip, draws it, sends it the touches, and shows
// the parts menu (partRow x partCol buttons, numbered 1.. in reading order) until a part is chosen.
package com.mhm.arbgameengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class ArbViewGame extends View {
	public final ArbAnimationGame game;
	public boolean isPartChosen = false;

	public ArbViewGame(Context context, ArbAnimationGame game) {
		super(context);
		this.game = game;
		game.view = this;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (game.isStartMath || w == 0 || h == 0) return;
		game.rectMain = new Rect(0, h / 12, w, h);
		for (int i = 0; i < game.colorCharacters.length; i++) game.loadColorCharacters(i);
		game.startMath();
		game.newGame();
	}

	private boolean isParts() {
		return ArbTypeGame.isPartGames && !isPartChosen;
	}

	/** The rectangle of part n (1..partRow*partCol) in the menu. */
	public Rect getPartRect(int n) {
		Rect main = game.rectMain;
		int w = main.width() / ArbTypeGame.partCol, h = main.height() / ArbTypeGame.partRow;
		int x = main.left + (n - 1) % ArbTypeGame.partCol * w, y = main.top + (n - 1) / ArbTypeGame.partCol * h;
		return new Rect(x + w / 10, y + h / 10, x + w - w / 10, y + h - h / 10);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!game.isStartMath) return;
		game.drawLevelBack();
		game.setLevelBackground(canvas, 0);
		game.drawLevel(canvas);
		if (!isParts()) return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(30, 50, 120));
		for (int n = 1; n <= ArbTypeGame.partRow * ArbTypeGame.partCol; n++) {
			Rect rect = getPartRect(n);
			canvas.drawRect(rect, paint);
			int id = getResources().getIdentifier("part" + n, "string", getContext().getPackageName());
			rect.inset(0, rect.height() / 3);
			game.drawText(canvas, rect, id != 0 ? getResources().getString(id) : Integer.toString(n), 1);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (isParts()) {
			for (int n = 1; event.getAction() == MotionEvent.ACTION_UP && n <= ArbTypeGame.partRow * ArbTypeGame.partCol; n++) {
				if (getPartRect(n).contains((int) x, (int) y)) {
					isPartChosen = true;
					game.clickParts(n);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			game.onDownEvent(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			game.onMoveEvent(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			game.onUpEvent(x, y);
		}
		invalidate();
		return true;
	}
}
