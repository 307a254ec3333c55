/*
 * Checks how the app starts: the eight-cell parts menu with nothing chosen, part 3 set to Tarneeb
 * in multi mode, and part 2's cut and deal. It also checks how TypeGame.startSetting picks the
 * game and flags from the package name, with globals reset before each call.
 */
package com.obsalia.cardgameslibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mhm.arbgameengine.ArbActivityGame;
import com.mhm.arbgameengine.ArbTypeGame;

import org.junit.Test;

import com.obsalia.cardgameslibs.AnimBase.TAcgLevelDraw;
import com.obsalia.cardgameslibs.AnimBase.TAcgStatePlayer;
import com.obsalia.cardgameslibs.AnimBase.TAcgTypePlay;

/** The start: the parts menu, the cut and the deal, and the settings of each package. */
public class StartTest extends GameTest {
	@Test
	public void startsOnTheMenuOfEightParts() {
		assertEquals(8, ArbTypeGame.partRow * ArbTypeGame.partCol);
		assertEquals(TAcgTypePlay.tpNone, Global.typePlay);
		assertEquals(TAcgLevelDraw.ldNone, anim.LevelDraw);
		choosePart(3);
		assertEquals(TAcgTypePlay.tpTarneeb, anim.TypePlay);
		assertTrue(anim.IsMulti);
	}

	@Test
	public void partTwoCutsAndDeals() {
		choosePart(2);
		assertEquals(TAcgLevelDraw.ldCut, anim.LevelDraw);
		assertEquals("South", anim.GetTextPlayer(anim.DecState(anim.PlayPartNow)));
		// Before the cut, all 52 cards in slots 1 to 52 lie face down.
		for (int i = 1; i <= 52; i++) assertTrue(anim.Cards[i].Hide);

		// A 10-pixel square 2 pixels in from the left edge and from rectMain's bottom is tapped;
		// this leaves the cut pending and starts no thread.
		tap(new android.graphics.Rect(2, anim.rectMain.bottom - 12, 12, anim.rectMain.bottom - 2));
		assertEquals(TAcgLevelDraw.ldCut, anim.LevelDraw);
		assertEquals(0, anim.countThread);

		AnimBase.TAcgCard cut = anim.Cards[20];
		AnimBase.TAcgKindCard kind = cut.Kind;
		// Suit and number are kept so the cut card can be found again by value after the deal.
		int number = cut.Number;
		// Later cards lie over it: tap its uncovered left strip.
		tap(new android.graphics.Rect(cut.rectCut.left, cut.rectCut.top, cut.rectCut.left + 6, cut.rectCut.bottom));
		waitFor(() -> anim.LevelDraw == TAcgLevelDraw.ldPlay && countCards(TAcgStatePlayer.scSouth) == 13);
		int previous = 0;
		for (TAcgStatePlayer seat : new TAcgStatePlayer[] { TAcgStatePlayer.scEast, TAcgStatePlayer.scSouth,
				TAcgStatePlayer.scWest, TAcgStatePlayer.scNorth }) {
			assertEquals(13, countCards(seat));
		}
		for (int i = 1; i <= 52; i++) {
			AnimBase.TAcgCard card = anim.Cards[i];
			// Cards are face down exactly when they are not South's.
			assertEquals(card.State != TAcgStatePlayer.scSouth, card.Hide);
			if (card.State == TAcgStatePlayer.scSouth) {
				// The key must rise slot by slot, so South's cards are sorted by suit then number;
				// for example, suit 2 with Number 5 gives 45.
				int order = anim.Ord(card.Kind) * 20 + card.Number;
				assertTrue("South's hand is sorted", order > previous);
				previous = order;
			}
			// The cut card is the last of the deck: the last card dealt, to the dealer West.
			if (card.Kind == kind && card.Number == number) assertEquals(TAcgStatePlayer.scWest, card.State);
		}
	}

	/**
	 * Presets the four globals so each call starts from the same values; the anonymous activity
	 * only answers getPackageName.
	 */
	private static void startSetting(String packageName) {
		Global.typePlay = TAcgTypePlay.tpNone;
		Global.isCardGames = false;
		ArbTypeGame.isPartGames = false;
		ArbTypeGame.adsID = "none";
		TypeGame.startSetting(new ArbActivityGame() {
			@Override
			public String getPackageName() {
				return packageName;
			}
		});
	}

	@Test
	public void eachPackageTakesItsBlock() {
		startSetting("com.obsalia.cardgames");
		assertTrue(Global.isCardGames && ArbTypeGame.isPartGames);
		assertEquals(TAcgTypePlay.tpNone, Global.typePlay);
		startSetting("com.obsalia.tarneeb41");
		assertEquals(TAcgTypePlay.tpTarneeb, Global.typePlay);
		assertFalse(Global.isTarneeb63);
		startSetting("com.obsalia.trex");
		assertEquals(TAcgTypePlay.tpTrex, Global.typePlay);
		startSetting("com.obsalia.solitaire3d");
		assertEquals(TAcgTypePlay.tpSolitaire, Global.typePlay);
		// adsID was preset to "none", so solitaire3d overwrites it, while an unknown package
		// leaves it and sets no game with both flags off.
		assertEquals("", ArbTypeGame.adsID);
		startSetting("com.example.other");
		assertEquals(TAcgTypePlay.tpNone, Global.typePlay);
		assertFalse(Global.isCardGames || ArbTypeGame.isPartGames);
		assertEquals("none", ArbTypeGame.adsID);
	}
}
