/*
 * Plays Solitaire through the screen after the setup starts part 8. A test may rebuild a position
 * by moving cards between anim.Piles with put and clear, then taps or drags the rects that anim
 * reports and checks the piles. put only moves cards, so all 52 stay in play.
 */
package com.obsalia.cardgameslibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.obsalia.cardgameslibs.AnimBase.TAcgCard;

/** Solitaire (part 8): the deal, the stock, the drags, the auto-complete and the win. */
public class SolitaireTest extends GameTest {
	/**
	 * Suit codes compare with anim.Ord(card.Kind); piles 2 to 5 are the four home piles and COL to
	 * COL + 6 are the seven columns.
	 */
	static final int C = 1, D = 2, S = 3, H = 4, STOCK = 0, WASTE = 1, HOME = 2, COL = 6;

	@Before
	public void startSolitaire() {
		choosePart(8);
	}

	private List<TAcgCard> pile(int p) {
		return anim.Piles[p];
	}

	/** Puts the card (rank 1 = ace .. 13 = king) on top of pile p, taken from where it lies. */
	private TAcgCard put(int p, boolean hide, int kind, int rank) {
		for (List<TAcgCard> from : anim.Piles) {
			for (TAcgCard card : from) {
				// Number holds the rank minus one, with the ace stored as 13: rank 1 looks for
				// Number 13, rank 5 for Number 4 and the king for 12.
				if (anim.Ord(card.Kind) == kind && card.Number == (rank == 1 ? 13 : rank - 1)) {
					from.remove(card);
					card.Hide = hide;
					pile(p).add(card);
					return card;
				}
			}
		}
		throw new AssertionError();
	}

	/** A position from the real deal: every card in the stock, face down. */
	private void clear() {
		for (int p = 1; p < anim.Piles.length; p++) {
			// The copy lets put remove cards from pile p while it is walked; pile 0 is skipped, so
			// cards already in the stock stay under the returned ones.
			for (TAcgCard card : new ArrayList<>(pile(p))) put(STOCK, true, anim.Ord(card.Kind), anim.RankSolitaire(card));
		}
	}

	private Rect top(int p) {
		return anim.getRectSolitaire(p, Math.max(0, pile(p).size() - 1));
	}

	/** Drags card index of pile p by its uncovered strip to the top of pile target. */
	private void drag(int p, int index, int target) {
		Rect from = anim.getRectSolitaire(p, index);
		// A covered card is pressed above the next card's top, so the press hits this card and not
		// the one lying over it.
		if (index < pile(p).size() - 1) from.bottom = anim.getRectSolitaire(p, index + 1).top;
		drag(from, top(target));
	}

	@Test
	public void dealsSevenColumnsAndTheStock() {
		HashSet<Integer> cards = new HashSet<>();
		for (int i = 0; i < 7; i++) {
			assertEquals(i + 1, pile(COL + i).size());
			for (int j = 0; j <= i; j++) assertEquals(j < i, pile(COL + i).get(j).Hide);
		}
		assertEquals(24, pile(STOCK).size());
		for (TAcgCard card : pile(STOCK)) assertTrue(card.Hide);
		for (int p = WASTE; p < COL; p++) assertTrue(pile(p).isEmpty());
		// Number stays below 20, so each suit and number gives its own key, and 52 keys mean no
		// card is repeated or lost.
		for (List<TAcgCard> p : anim.Piles) for (TAcgCard card : p) cards.add(anim.Ord(card.Kind) * 20 + card.Number);
		assertEquals(52, cards.size());
	}

	@Test
	public void theStockTurnsOneCardAndTheWasteBack() {
		TAcgCard first = pile(STOCK).get(23);
		tap(anim.rectPile[STOCK]);
		assertEquals(23, pile(STOCK).size());
		assertEquals(1, pile(WASTE).size());
		assertSame(first, pile(WASTE).get(0));
		assertFalse(first.Hide);
		for (int i = 0; i < 23; i++) tap(anim.rectPile[STOCK]);
		assertEquals(24, pile(WASTE).size());
		// A tap on the empty stock turns the whole waste back face down, and the next tap deals
		// the same first card again.
		tap(anim.rectPile[STOCK]);
		assertEquals(0, pile(WASTE).size());
		assertEquals(24, pile(STOCK).size());
		assertTrue(first.Hide);
		tap(anim.rectPile[STOCK]);
		assertSame(first, pile(WASTE).get(0));
	}

	@Test
	public void dragsMoveWhenTheRulesAllowElseGoBack() {
		clear();
		TAcgCard five = put(COL, true, C, 5);
		put(COL, false, S, 8);
		put(COL, false, H, 7);
		put(COL + 1, false, D, 9);
		put(COL + 2, false, C, 9);
		TAcgCard three = put(COL + 4, true, C, 3);
		put(COL + 4, false, H, 13);
		put(COL + 5, false, S, 1);

		// The 8 of spades with the 7 of hearts cannot go onto the black 9 of clubs, but goes onto
		// the 9 of diamonds and uncovers the 5 of clubs.
		drag(COL, 1, COL + 2);
		assertEquals(3, pile(COL).size());
		drag(COL, 1, COL + 1);
		assertEquals(3, pile(COL + 1).size());
		assertEquals(1, pile(COL).size());
		assertFalse(five.Hide);
		// A 5 fits neither an empty column nor a home pile; the king takes the empty column and
		// turns up the 3 of clubs.
		drag(COL, 0, COL + 3);
		drag(COL, 0, HOME);
		assertEquals(1, pile(COL).size());
		drag(COL + 4, 1, COL + 3);
		assertEquals(1, pile(COL + 3).size());
		assertFalse(three.Hide);
		drag(COL + 5, 0, HOME);
		assertEquals(1, pile(HOME).size());
		assertTrue(pile(COL + 5).isEmpty());
	}

	@Test
	public void moveRules() {
		clear();
		put(HOME, false, S, 1);
		put(COL, false, S, 2);
		put(COL, false, D, 1);
		put(COL + 1, false, H, 2);
		put(COL + 2, false, C, 10);
		put(COL + 3, true, C, 13);
		put(STOCK, true, H, 9);
		tap(anim.rectPile[STOCK]);

		// Each of these drags goes back: a two-card stack sent home, a 2 of hearts on the ace of
		// spades, a 10 on a 2, a face-down king, the ace taken back out of home, and drops on the
		// stock or waste.
		drag(COL, 0, HOME);
		drag(COL + 1, 0, HOME);
		drag(COL + 2, 0, COL + 1);
		drag(COL + 3, 0, COL + 4);
		drag(HOME, 0, COL + 1);
		drag(COL + 1, 0, STOCK);
		drag(COL + 1, 0, WASTE);
		assertEquals(1, pile(HOME).size());
		assertEquals(2, pile(COL).size());
		assertEquals(1, pile(COL + 1).size());
		assertEquals(1, pile(COL + 2).size());
		assertTrue(pile(COL + 4).isEmpty());
		drag(WASTE, 0, COL + 2);
		assertEquals(2, pile(COL + 2).size());
		// The ace of diamonds starts an empty home pile, and the 2 of spades then joins its ace.
		drag(COL, 1, HOME + 1);
		drag(COL, 0, HOME);
		assertEquals(1, pile(HOME + 1).size());
		assertEquals(2, pile(HOME).size());
	}

	@Test
	public void autoCompleteMovesAllHomeAndTheWinIsSaid() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + act.getPackageName() + "/" + R.raw.winner),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		clear();
		// Each column runs from the king down with suits alternating by rank parity, so column 0
		// is K, Q, J of hearts, spades, hearts. Column 1 stops at 3, so the 2 of hearts and the
		// ace of spades go to the stock with the ace on top.
		int[][] pairs = { { S, H }, { H, S }, { C, D }, { D, C } };
		for (int i = 0; i < 4; i++) {
			for (int rank = 13; rank > (i == 1 ? 2 : 0); rank--) put(COL + i, false, pairs[i][rank % 2], rank);
		}
		put(STOCK, true, H, 2);
		put(STOCK, true, S, 1);
		tap(anim.rectPile[STOCK]);
		// The 2 of hearts still lies face down in the stock, so auto-complete is refused and its
		// tap moves nothing home; once the stock is empty it fills every home pile.
		assertFalse(anim.IsAutoComplete());
		tap(anim.rectAutoComplete);
		assertTrue(pile(HOME).isEmpty());
		tap(anim.rectPile[STOCK]);
		assertTrue(anim.IsAutoComplete());
		tap(anim.rectAutoComplete);
		for (int p = HOME; p < COL; p++) assertEquals(13, pile(p).size());
		assertEquals(Global.getString(R.string.arb_solitaire_win), ShadowToast.getTextOfLatestToast());
		assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.winner && p.isReallyPlaying()));
	}
}
