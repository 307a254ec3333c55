package com.obsalia.cardgameslibs;

import android.graphics.Canvas;

/**
 * Solitaire (Klondike) on the table that Animation hands over when Global.typePlay is tpSolitaire.
 */
public class AnimSolitaire extends AnimIndexPlay
{
	// Filled with solitaire (issue 6).
	public void startMathSolitaire() { }
	public void newGameSolitaire() { }
	public void drawLevelBackSolitaire() { }
	public void drawLevelSolitaire(Canvas canvas) { }
	public void soundWinnerSolitaire() { }
	public void onDownEventSolitaire(float x, float y) { }
	public void onMoveEventSolitaire(float x, float y) { }
	public void onUpEventSolitaire(float x, float y) { }
}
