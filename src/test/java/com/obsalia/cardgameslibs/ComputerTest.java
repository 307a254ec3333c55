package com.obsalia.cardgameslibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obsalia.cardgameslibs.AnimBase.TAcgKindCard;
import com.obsalia.cardgameslibs.AnimBase.TAcgLevelDraw;
import com.obsalia.cardgameslibs.AnimBase.TAcgStatePlayer;

/** The computer players, asked on a real Trex deal and on positions set through the cards' states. */
public class ComputerTest extends GameTest {
	private static final TAcgStatePlayer EAST = TAcgStatePlayer.scEast, SOUTH = TAcgStatePlayer.scSouth,
			WEST = TAcgStatePlayer.scWest, NORTH = TAcgStatePlayer.scNorth;

	/** Trex single: South owns the first kingdom, so the computer cuts and deals. */
	private void deal() {
		choosePart(6);
		waitFor(() -> anim.LevelDraw == TAcgLevelDraw.ldPlay && anim.countThread == 0);
	}

	/** Gives each seat one whole kind: East the clubs, South the diamonds, West the spades, North the hearts. */
	private void dealKinds() {
		for (int i = 1; i <= 52; i++) anim.Cards[i].State = anim.TAcgStatePlayer(anim.Ord(anim.Cards[i].Kind));
	}

	/** The Cards index of kind (1 clubs .. 4 hearts) and number (1 = 2 .. 13 = ace). */
	private int card(int kind, int number) {
		for (int i = 1; ; i++) if (anim.Ord(anim.Cards[i].Kind) == kind && anim.Cards[i].Number == number) return i;
	}

	private void give(TAcgStatePlayer seat, int kind, int... numbers) {
		for (int number : numbers) anim.Cards[card(kind, number)].State = seat;
	}

	private boolean isPenalty(int index) {
		AnimBase.TAcgCard c = anim.Cards[index];
		return c.Number == 11 || (c.Kind == TAcgKindCard.kcHearts && c.Number == 12);
	}

	@Test
	public void everyStrategyPlaysALegalCardLeadingAndFollowing() {
		deal();
		TAcgStatePlayer leader = EAST;
		for (int trick = 0; trick < 13; trick++) {
			TAcgStatePlayer seat = leader;
			for (int turn = 0; turn < 4; turn++, seat = anim.incStatePlayer(seat)) {
				int[] cards = { anim.PlayCollectionComputer(seat, true), anim.ComplexComputer(seat),
						anim.PlayKingComputer(seat, true), anim.PlayQueenComputer(seat, true), anim.PlayDiamondComputer(seat, true),
						anim.PlayCollectionComputer(seat, false), anim.PlayKingComputer(seat, false),
						anim.PlayQueenComputer(seat, false), anim.PlayDiamondComputer(seat, false) };
				for (int c = 0; c < cards.length; c++) {
					// With card false a strategy may find no rule; with card true it always gives a card.
					if (c >= 5 && cards[c] == -1) continue;
					assertTrue("strategy " + c + " gives a card of its hand", cards[c] >= 1 && anim.Cards[cards[c]].State == seat);
					assertTrue("strategy " + c + " follows suit", anim.CheckPlayCard(cards[c], seat));
				}
				assertTrue(anim.MoveCardToCenter(cards[(trick + turn) % 5], seat));
			}
			leader = anim.CollectTricks();
		}
		assertTrue(anim.IsEndHand());
	}

	@Test
	public void trexLaysAnAllowedCardAndPassesOnlyWithoutOne() {
		deal();
		TAcgStatePlayer seat = EAST;
		for (int turn = 0; countCards(TAcgStatePlayer.scTricks) < 52; turn++, seat = anim.incStatePlayer(seat)) {
			assertTrue("the layout fills up", turn < 220);
			int index = anim.PlayTrexComputer(seat);
			boolean canLay = false;
			for (int i = 1; i <= 52; i++) if (anim.Cards[i].State == seat && anim.CheckCardTricks(i)) canLay = true;
			assertEquals("passes only without a card to lay", canLay, index != -1);
			if (index != -1) {
				assertEquals(seat, anim.Cards[index].State);
				assertTrue(anim.CheckCardTricks(index));
				anim.Cards[index].State = TAcgStatePlayer.scTricks;
			}
		}
	}

	@Test
	public void theContractsDropTheirPenaltyCardsOnAnotherSeatsTrick() {
		deal();
		dealKinds();
		// North: the hearts but the 2 and 3, and the 4 and 5 of diamonds; East leads a club.
		give(NORTH, 2, 3, 4);
		give(SOUTH, 4, 1, 2);
		assertTrue(anim.MoveCardToCenter(card(1, 4), EAST));
		assertEquals(card(4, 12), anim.PlayKingComputer(NORTH, false));
		assertEquals(card(4, 11), anim.PlayQueenComputer(NORTH, false));
		assertEquals(TAcgKindCard.kcDiamond, anim.Cards[anim.PlayDiamondComputer(NORTH, false)].Kind);

		// South, the next to play, holds the 2 and 3 of hearts and no club: the king of hearts goes to it.
		give(SOUTH, 4, 12);
		assertTrue(anim.MoveCardToCenter(anim.PlayKingComputer(SOUTH, false), SOUTH));
		// West, with the 4 and the ace of clubs, stays under East's 5 and leaves it the king of hearts.
		give(WEST, 1, 3, 13);
		assertEquals(card(1, 3), anim.PlayKingComputer(WEST, false));
		assertEquals(card(1, 3), anim.PlayDiamondComputer(WEST, false));
	}

	@Test
	public void thirdSeatTakesFromARivalWithItsLowestWinningCard() {
		deal();
		dealKinds();
		// West holds the spades but the 6 and the 10: East leads the 6, South, its rival, plays the 10.
		give(EAST, 3, 4);
		give(SOUTH, 3, 8);
		assertTrue(anim.MoveCardToCenter(card(3, 4), EAST));
		assertTrue(anim.MoveCardToCenter(card(3, 8), SOUTH));
		assertEquals(card(3, 9), anim.PlayCollectionComputer(WEST, false));
		// None of its spades beats the 10: it keeps the high ones and plays its lowest.
		give(NORTH, 3, 9, 10, 11, 12, 13);
		assertEquals(card(3, 1), anim.PlayCollectionComputer(WEST, false));
	}

	@Test
	public void complexRejectsTheKingOfHeartsAndTheQueensFirst() {
		deal();
		dealKinds();
		// North holds the hearts but the ace: the collection player leads its highest, the king.
		give(WEST, 4, 13);
		assertEquals(card(4, 12), anim.PlayCollectionComputer(NORTH, false));
		int index = anim.ComplexComputer(NORTH);
		assertEquals(NORTH, anim.Cards[index].State);
		assertFalse(isPenalty(index));
		// With a lone queen of spades, the collection player leads the queen.
		give(NORTH, 3, 11);
		assertEquals(card(3, 11), anim.PlayCollectionComputer(NORTH, false));
		index = anim.ComplexComputer(NORTH);
		assertEquals(NORTH, anim.Cards[index].State);
		assertFalse(isPenalty(index));
	}
}
