package com.obsalia.cardgameslibs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.obsalia.cardgameslibs.AnimBase.TAcgStatePlay;
import com.obsalia.cardgameslibs.AnimBase.TAcgStatePlayer;
import com.obsalia.cardgameslibs.AnimBase.TAcgTypeSelect;

import org.junit.Test;

/** Trex: the kingdoms, the contracts chosen on the panel, the hands played by drags and their scores. */
public class TrexTest extends GameTest {
	private static final TAcgStatePlayer SOUTH = TAcgStatePlayer.scSouth;

	private Object field(String name) {
		try {
			java.lang.reflect.Field f = Animation.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(anim);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private Rect panel(int i) {
		return ((Rect[][]) field("rectIndexTricks"))[i][0];
	}

	private void waitPanel() {
		waitFor(() -> anim.typeSelect == TAcgTypeSelect.tsTrex && anim.countThread == 0);
	}

	private void southTurn(TAcgStatePlay contract) {
		waitFor(() -> anim.StatePlay == contract && anim.PlayNow == SOUTH && !Global.isStopTouch && anim.countThread == 0);
	}

	/** The slot of a card given as suit * 100 + Number (412 = the king of hearts). */
	private int card(int code) {
		for (int i = 1; i <= 52; i++) if (anim.Ord(anim.Cards[i].Kind) * 100 + anim.Cards[i].Number == code) return i;
		return 0;
	}

	private TAcgStatePlayer state(int code) {
		return anim.Cards[card(code)].State;
	}

	/** Real time for the game threads (SystemClock.sleep only moves Robolectric's clock). */
	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static int[] h(int... codes) {
		return codes;
	}

	/** After the real deal, leaves East, South, West and North only these cards; the rest are out of play. */
	private void keep(int[]... hands) {
		for (int i = 1; i <= 52; i++) anim.Cards[i].State = TAcgStatePlayer.scRecycle;
		for (int s = 1; s <= 4; s++) {
			for (int code : hands[s - 1]) {
				anim.Cards[card(code)].State = anim.TAcgStatePlayer(s);
				anim.Cards[card(code)].Hide = s != 2;
			}
		}
		anim.MovePostionMatrix(false);
	}

	/** South drags the card from its uncovered left strip to the centre. */
	private void play(int code) {
		Rect r = anim.Cards[card(code)].rectPlay;
		drag(new Rect(r.left, r.top, r.left + 6, r.bottom), (Rect) field("rectPlayCenter"));
	}

	private void row(int n, TAcgStatePlay contract, int... scores) {
		AnimBase.TAcgStatistics r = anim.Statistics[n];
		assertEquals(contract, r.StatePlay);
		assertEquals(SOUTH, r.PlayNow);
		assertArrayEquals(scores, new int[] { r.East, r.South, r.West, r.North });
	}

	@Test
	public void southsKingdomKingEndsWhenTheKingFalls() {
		choosePart(6);
		waitPanel();
		for (int i = 1; i <= 5; i++) assertFalse(anim.HoldTypeTricks[i]);
		keep(h(105, 106), h(412, 101), h(413, 102), h(103, 104));
		tap(panel(0));
		southTurn(TAcgStatePlay.spKing);
		assertEquals("King of Hearts", Global.typePlayText);
		// West must cover the king with the ace: the hand ends after this trick, cards still in hand.
		play(412);
		waitFor(() -> anim.IndexStatistics == 1);
		row(1, TAcgStatePlay.spKing, 0, 0, -75, 0);
		assertEquals(-75, anim.ResultFinalWest);

		// The owner's next deal: King is held, so a tap on it leaves the panel open.
		waitPanel();
		assertTrue(anim.HoldTypeTricks[anim.Ord(AnimBase.TAcgTypeTricks.ttKing)]);
		tap(panel(0));
		pause(200);
		assertEquals(TAcgTypeSelect.tsTrex, anim.typeSelect);
		assertEquals(0, anim.countThread);
		tap(panel(1));
		southTurn(TAcgStatePlay.spQueen);
	}

	@Test
	public void trexLayoutPassAndFinishingOrderWithPairs() {
		choosePart(7);
		waitPanel();
		keep(h(311), h(310, 401), h(110, 309), h(312));
		tap(panel(2));
		southTurn(TAcgStatePlay.spTrex);
		// The kingdom's last contract.
		for (int i = 1; i <= 5; i++) anim.HoldTypeTricks[i] = true;
		Rect pass = (Rect) field("rectPass");
		// South can lay the jack: the pass is refused (else West would open clubs), and so is the 2 of hearts.
		tap(pass);
		play(401);
		pause(300);
		waitFor(() -> anim.countThread == 0);
		assertEquals(SOUTH, anim.PlayNow);
		assertEquals(SOUTH, state(401));
		assertEquals(TAcgStatePlayer.scWest, state(110));

		// The jack opens spades; West lays a card, North cannot and passes, East lays the queen up and is out first.
		play(310);
		waitFor(() -> state(311) == TAcgStatePlayer.scTricks && anim.PlayNow == SOUTH && !Global.isStopTouch && anim.countThread == 0);
		assertEquals(TAcgStatePlayer.scTricks, state(310));
		assertEquals(TAcgStatePlayer.scNorth, state(312));
		// South cannot lay the 2 of hearts: its pass is taken; West lays its other card (the 10 down), North the king.
		tap(pass);
		waitFor(() -> anim.IndexStatistics == 1);
		assertEquals(TAcgStatePlayer.scTricks, state(309));
		row(1, TAcgStatePlay.spTrex, 200, 50, 150, 100);
		assertEquals(350, anim.ResultFinalEast + anim.ResultFinalWest);
		assertEquals(150, anim.ResultFinalSouth + anim.ResultFinalNorth);

		// West's kingdom, its contracts free: the person cuts.
		waitFor(() -> anim.LevelDraw == AnimBase.TAcgLevelDraw.ldCut && anim.PlayNow == TAcgStatePlayer.scWest);
		assertEquals(TAcgStatePlayer.scWest, anim.PlayPartNow);
		for (int i = 1; i <= 5; i++) assertFalse(anim.HoldTypeTricks[i]);
	}

	@Test
	public void complexScoresAllFourAndTheLastContractNeedsNoPanel() {
		choosePart(4);
		waitPanel();
		// Only Trex and Complex are offered.
		for (int i = 1; i <= 5; i++) assertEquals(i <= 3, anim.HoldTypeTricks[i]);
		keep(h(412), h(413), h(211), h(204));
		tap(panel(1));
		southTurn(TAcgStatePlay.spCollection);
		assertEquals("Complex", Global.typePlayText);
		play(413);
		waitFor(() -> anim.IndexStatistics == 1);
		// The king, a queen, two diamonds and the trick.
		row(1, TAcgStatePlay.spCollection, 0, -135, 0, 0);
		southTurn(TAcgStatePlay.spTrex);
		assertEquals(TAcgTypeSelect.tsNone, anim.typeSelect);
	}

	@Test
	public void theFourthKingdomEndsTheGameAndNamesThePair() {
		Global.textLevel = "";
		choosePart(5);
		waitPanel();
		anim.HoldTypeTricks[5] = true;
		keep(h(412), h(413), h(211), h(204));
		tap(panel(1));
		southTurn(TAcgStatePlay.spCollection);
		// East's kingdom, its last contract: East has the highest score, South and North the highest pair.
		anim.PlayPartNow = TAcgStatePlayer.scEast;
		anim.ResultFinalEast = 300;
		anim.ResultFinalWest = -250;
		anim.ResultFinalSouth = 200;
		play(413);
		waitFor(() -> !Global.textLevel.isEmpty());
		assertEquals("South & North " + act.getString(R.string.arb_wins), Global.textLevel);
		// A new game: South's kingdom, scores from zero.
		waitPanel();
		assertEquals(SOUTH, anim.PlayPartNow);
		assertEquals(0, anim.ResultFinalEast);
		assertEquals(0, anim.IndexStatistics);
	}

	@Test
	public void queensDiamondsCollectionScoresAndTheSingleWinner() {
		choosePart(6);
		waitPanel();
		keep(h(111), h(311), h(312), h(411));
		tap(panel(1));
		southTurn(TAcgStatePlay.spQueen);
		play(311);
		waitFor(() -> anim.IndexStatistics == 1);
		row(1, TAcgStatePlay.spQueen, 0, 0, -75, 0);

		waitPanel();
		keep(h(312), h(201), h(213), h(204));
		tap(panel(4));
		southTurn(TAcgStatePlay.spDiamonds);
		play(201);
		waitFor(() -> anim.IndexStatistics == 2);
		row(2, TAcgStatePlay.spDiamonds, 0, 0, -30, 0);

		waitPanel();
		keep(h(302, 102), h(313, 101), h(303, 113), h(304, 103));
		tap(panel(3));
		southTurn(TAcgStatePlay.spCollection);
		play(313);
		waitFor(() -> anim.ResultSouthAll == 1 && anim.PlayNow == SOUTH && !Global.isStopTouch && anim.countThread == 0);
		play(101);
		waitFor(() -> anim.IndexStatistics == 3);
		row(3, TAcgStatePlay.spCollection, 0, -15, -15, 0);
		assertEquals(-120, anim.ResultFinalWest);

		// The game's last hand: the highest seat wins.
		waitPanel();
		keep(h(105), h(412), h(413), h(103));
		tap(panel(0));
		southTurn(TAcgStatePlay.spKing);
		anim.HoldTypeTricks[5] = true;
		anim.PlayPartNow = TAcgStatePlayer.scEast;
		anim.ResultFinalNorth = 100;
		Global.textLevel = "";
		play(412);
		waitFor(() -> !Global.textLevel.isEmpty());
		assertEquals("North " + act.getString(R.string.arb_wins), Global.textLevel);
	}
}
