package com.obsalia.cardgameslibs;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Solitaire (Klondike) on the table that Animation hands over when Global.typePlay is tpSolitaire.
 * The piles are its own: the stock, the waste, four foundations and seven columns; the four-seat
 * games keep Cards.
 */
public class AnimSolitaire extends AnimIndexPlay
{
	/** Piles[sStock], Piles[sWaste], Piles[sFoundation..sFoundation + 3], Piles[sColumn..sColumn + 6]; the last card is the top. */
	public final int sStock = 0;
	public final int sWaste = 1;
	public final int sFoundation = 2;
	public final int sColumn = 6;
	public ArrayList<TAcgCard> Piles[];
	/** Each pile's place (its first card), and the auto-complete button. */
	public Rect rectPile[];
	public Rect rectAutoComplete;
	private int downPile = -1, downIndex = -1;
	private float downSolX, downSolY, moveSolX, moveSolY;
	private boolean isMoveSolitaire = false;

	/** The card's rank from 1 (ace) to 13 (king); Number runs 1..13 for 2..A. */
	public int RankSolitaire(TAcgCard card) {
		return card.Number == sMaxCard ? 1 : card.Number + 1;
	}

	public boolean IsRedSolitaire(TAcgCard card) {
		return card.Kind == TAcgKindCard.kcDiamond || card.Kind == TAcgKindCard.kcHearts;
	}

	@SuppressWarnings("unchecked")
	public void startMathSolitaire() {
		try {
			Piles = new ArrayList[sColumn + 7];
			for (int i = 0; i < Piles.length; i++) Piles[i] = new ArrayList<TAcgCard>();
			// Seven places across: the stock, the waste, the button and the four foundations above
			// the seven columns.
			int vStep = rectMain.width() / 7;
			int vRow = rectMain.top + heightCard / 10;
			rectPile = new Rect[Piles.length];
			for (int i = 0; i < 7; i++) {
				int vLeft = rectMain.left + vStep * i + (vStep - widthCard) / 2;
				rectPile[sColumn + i] = new Rect(vLeft, vRow + heightCard * 6 / 5, vLeft + widthCard, vRow + heightCard * 11 / 5);
				int vTop = i < 2 ? i : i - 1;
				if (i != 2) rectPile[vTop] = new Rect(vLeft, vRow, vLeft + widthCard, vRow + heightCard);
			}
			int vHeight = (vStep - widthCard / 5) * 3 / 8;
			rectAutoComplete = new Rect(rectMain.left + vStep * 2 + widthCard / 10, vRow + (heightCard - vHeight) / 2, rectMain.left + vStep * 3 - widthCard / 10, vRow + (heightCard + vHeight) / 2);
		} catch (Exception e) {
			Error("App601", e);
		}
	}

	/** Shuffles and deals 1..7 cards to the columns, the top one face up, the rest to the stock. */
	public void newGameSolitaire() {
		try {
			for (ArrayList<TAcgCard> vPile : Piles) vPile.clear();
			for (int i = 1; i <= sCountCard; i++) {
				TAcgCard card = new TAcgCard();
				card.Kind = TAcgKindCard((i - 1) / sMaxCard + 1);
				card.Number = (i - 1) % sMaxCard + 1;
				card.Hide = true;
				Piles[sStock].add(random.nextInt(i), card);
			}
			for (int i = 0; i < 7; i++) {
				for (int j = i; j < 7; j++) Piles[sColumn + j].add(Piles[sStock].remove(Piles[sStock].size() - 1));
				Piles[sColumn + i].get(i).Hide = false;
			}
			downPile = -1;
			isMoveSolitaire = false;
			drawGame();
		} catch (Exception e) {
			Error("App602", e);
		}
	}

	/** Where card uIndex of pile uPile lies: columns fan down, within the table's height. */
	public Rect getRectSolitaire(int uPile, int uIndex) {
		Rect rect = new Rect(rectPile[uPile]);
		if (uPile >= sColumn && uIndex > 0) {
			int vStep = Math.min(heightCard / 4, (rectMain.bottom - rect.bottom) / Math.max(1, Piles[uPile].size() - 1));
			rect.offset(0, vStep * uIndex);
		}
		return rect;
	}

	/** Whether the cards of uPile from uIndex on may go to uTarget. */
	public boolean CheckMoveSolitaire(int uPile, int uIndex, int uTarget) {
		ArrayList<TAcgCard> vTarget = Piles[uTarget];
		TAcgCard card = Piles[uPile].get(uIndex);
		TAcgCard vTop = vTarget.isEmpty() ? null : vTarget.get(vTarget.size() - 1);
		if (uTarget == uPile || uTarget < sFoundation) return false;
		if (uTarget < sColumn) {
			if (uIndex != Piles[uPile].size() - 1) return false;
			if (vTop == null) return RankSolitaire(card) == 1;
			return vTop.Kind == card.Kind && RankSolitaire(card) == RankSolitaire(vTop) + 1;
		}
		if (vTop == null) return RankSolitaire(card) == sMaxCard;
		return IsRedSolitaire(vTop) != IsRedSolitaire(card) && RankSolitaire(card) == RankSolitaire(vTop) - 1;
	}

	/** Moves the cards of uPile from uIndex on to uTarget and turns the card they uncover. */
	public void MoveSolitaire(int uPile, int uIndex, int uTarget) {
		ArrayList<TAcgCard> vFrom = Piles[uPile];
		while (vFrom.size() > uIndex) Piles[uTarget].add(vFrom.remove(uIndex));
		if (!vFrom.isEmpty()) vFrom.get(vFrom.size() - 1).Hide = false;
	}

	/** Every card face up: the stock empty and no column card face down, and not all home yet. */
	public boolean IsAutoComplete() {
		if (!Piles[sStock].isEmpty()) return false;
		int vHome = 0;
		for (int i = 0; i < Piles.length; i++) {
			if (i >= sFoundation && i < sColumn) vHome += Piles[i].size();
			for (TAcgCard card : Piles[i]) if (card.Hide) return false;
		}
		return vHome < sCountCard;
	}

	/**
	 * Moves every card home, rank by rank. With every column card face up, the columns run down
	 * by one, so once the lower ranks are home each card of the next lies on top of its column,
	 * or in the waste, which is turned until it shows.
	 */
	public void AutoCompleteSolitaire() {
		for (int vRank = 1; vRank <= sMaxCard; vRank++) {
			for (int i = sWaste; i < Piles.length; i++) {
				if (i >= sFoundation && i < sColumn) continue;
				for (int j = Piles[i].size() - 1; j >= 0; j--) {
					if (RankSolitaire(Piles[i].get(j)) != vRank) continue;
					Piles[i].add(Piles[i].remove(j));
					for (int k = sFoundation; k < sColumn; k++) {
						if (CheckMoveSolitaire(i, Piles[i].size() - 1, k)) {
							MoveSolitaire(i, Piles[i].size() - 1, k);
							break;
						}
					}
				}
			}
		}
		CheckWinSolitaire();
	}

	public void CheckWinSolitaire() {
		int vHome = 0;
		for (int i = sFoundation; i < sColumn; i++) vHome += Piles[i].size();
		drawGame();
		if (vHome == sCountCard) ShowWinner(Global.getString(R.string.arb_solitaire_win));
	}

	public void drawLevelBackSolitaire() {
		// Nothing to prepare: the cards' places follow the piles as they are drawn.
	}

	public void drawLevelSolitaire(Canvas canvas) {
		try {
			for (int i = 0; i < Piles.length; i++) {
				ArrayList<TAcgCard> vPile = Piles[i];
				if (vPile.isEmpty() || (isMoveSolitaire && downPile == i && downIndex == 0)) {
					canvas.drawBitmap(bmpBackGray, null, rectPile[i], null);
				}
				// Only a column shows the cards under its top; a dragged top shows the one below.
				int vLast = isMoveSolitaire && downPile == i ? downIndex - 1 : vPile.size() - 1;
				for (int j = i < sColumn ? Math.max(0, vLast) : 0; j <= vLast; j++) {
					drawCardSolitaire(canvas, vPile.get(j), getRectSolitaire(i, j));
				}
			}
			if (IsAutoComplete()) canvas.drawBitmap(bmpAutoComplete, null, rectAutoComplete, null);
			if (isMoveSolitaire) {
				for (int j = downIndex; j < Piles[downPile].size(); j++) {
					Rect rect = getRectSolitaire(downPile, j);
					rect.offset((int) (moveSolX - downSolX), (int) (moveSolY - downSolY));
					drawCardSolitaire(canvas, Piles[downPile].get(j), rect);
				}
			}
		} catch (Exception e) {
			Error("App603", e);
		}
	}

	private void drawCardSolitaire(Canvas canvas, TAcgCard card, Rect rect) {
		canvas.drawBitmap(card.Hide ? bmpBackHold : bmpCard[Ord(card.Kind) - 1][card.Number - 1], null, rect, null);
	}

	/** The win was said by ShowWinner; the table stays as it is. */
	public void soundWinnerSolitaire() {
		SoundWinner();
	}

	/** Takes the face-up card under the finger (the waste's top or a column's) with the cards on it. */
	public void onDownEventSolitaire(float x, float y) {
		try {
			downPile = -1;
			isMoveSolitaire = false;
			downSolX = x;
			downSolY = y;
			for (int i = sWaste; i < Piles.length; i++) {
				if (i >= sFoundation && i < sColumn) continue;
				int vMin = i == sWaste ? Math.max(0, Piles[i].size() - 1) : 0;
				for (int j = Piles[i].size() - 1; j >= vMin; j--) {
					if (!Piles[i].get(j).Hide && getRectSolitaire(i, j).contains((int) x, (int) y)) {
						downPile = i;
						downIndex = j;
						return;
					}
				}
			}
		} catch (Exception e) {
			Error("App604", e);
		}
	}

	public void onMoveEventSolitaire(float x, float y) {
		if (downPile == -1) return;
		isMoveSolitaire = true;
		moveSolX = x;
		moveSolY = y;
		drawGame();
	}

	/** Drops the dragged cards on the pile under the finger, or puts them back; else a tap. */
	public void onUpEventSolitaire(float x, float y) {
		try {
			if (isMoveSolitaire) {
				isMoveSolitaire = false;
				for (int i = sFoundation; i < Piles.length; i++) {
					Rect rect = new Rect(rectPile[i]);
					if (i >= sColumn) rect.bottom = rectMain.bottom;
					if (rect.contains((int) x, (int) y) && CheckMoveSolitaire(downPile, downIndex, i)) {
						MoveSolitaire(downPile, downIndex, i);
						CheckWinSolitaire();
						break;
					}
				}
			} else if (rectPile[sStock].contains((int) x, (int) y)) {
				// One card onto the waste, or the waste turned back when the stock is empty.
				ArrayList<TAcgCard> vStock = Piles[sStock], vWaste = Piles[sWaste];
				if (vStock.isEmpty()) {
					while (!vWaste.isEmpty()) vStock.add(vWaste.remove(vWaste.size() - 1));
					for (TAcgCard card : vStock) card.Hide = true;
				} else {
					vWaste.add(vStock.remove(vStock.size() - 1));
					vWaste.get(vWaste.size() - 1).Hide = false;
				}
			} else if (IsAutoComplete() && rectAutoComplete.contains((int) x, (int) y)) {
				AutoCompleteSolitaire();
			}
			downPile = -1;
			drawGame();
		} catch (Exception e) {
			Error("App605", e);
		}
	}
}
