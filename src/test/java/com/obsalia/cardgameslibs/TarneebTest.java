package com.obsalia.cardgameslibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.ListView;

import com.obsalia.cardgameslibs.AnimBase.TAcgKindCard;
import com.obsalia.cardgameslibs.AnimBase.TAcgLevelDraw;
import com.obsalia.cardgameslibs.AnimBase.TAcgStatePlay;
import com.obsalia.cardgameslibs.AnimBase.TAcgStatePlayer;
import com.obsalia.cardgameslibs.AnimBase.TAcgTypeSelect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

/** Tarneeb 41 and 63 from the parts menu, through the table's taps and drags. */
public class TarneebTest extends GameTest {
	static final TAcgStatePlayer EAST = TAcgStatePlayer.scEast, SOUTH = TAcgStatePlayer.scSouth, WEST = TAcgStatePlayer.scWest, NORTH = TAcgStatePlayer.scNorth;

	@SuppressWarnings("unchecked")
	private <T> T field(String name) {
		try {
			java.lang.reflect.Field f = Animation.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(anim);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Cuts the deck (the person cuts when West deals) and waits for South's bid panel. */
	private void cut() {
		tap(anim.Cards[52].rectCut);
		waitFor(() -> anim.typeSelect == TAcgTypeSelect.tsPlay);
	}

	/** Taps bid n (-1: pass) on South's bid panel. */
	private void bid(int n) {
		Rect[] r = field(anim.IsTarneeb63 ? "rectIndexPlay63" : "rectIndexPlay41");
		tap(r[n < 0 ? 7 : anim.IsTarneeb63 ? n - 7 : n - 2]);
	}

	private boolean southTurn() {
		return anim.countThread == 0 && anim.PlayNow == SOUTH && !Global.isStopTouch && anim.KindTrump != TAcgKindCard.kcNone;
	}

	/** South bids 13 (63: and names spades on the trumps panel); waits for South's turn to play. */
	private void bid13() {
		waitFor(() -> anim.typeSelect == TAcgTypeSelect.tsPlay);
		bid(13);
		if (anim.IsTarneeb63) {
			waitFor(() -> anim.typeSelect == TAcgTypeSelect.tsTarneeb);
			tap(this.<Rect[]>field("rectIndexTarneeb")[3]);
		}
		waitFor(this::southTurn);
	}

	/** Drags Cards[i] from its uncovered strip in South's hand to the centre. */
	private void play(int i) {
		drag(strip(i), anim.rectPlaySouth);
	}

	private Rect strip(int i) {
		Rect r = anim.Cards[i].rectPlay;
		return new Rect(r.left, r.top, r.left + anim.widthCard / 4, r.bottom);
	}

	private int legal() {
		for (int i = 1; i <= 52; i++) if (anim.Cards[i].State == SOUTH && anim.CheckPlayCard(i, SOUTH)) return i;
		return 0;
	}

	private void swap(int i, int j) {
		AnimBase.TAcgCard a = anim.Cards[i], b = anim.Cards[j];
		TAcgStatePlayer s = a.State;
		a.State = b.State;
		b.State = s;
		boolean h = a.Hide;
		a.Hide = b.Hide;
		b.Hide = h;
	}

	/** Makes seat hold the 13 cards that pick takes, swapped with the seats that held them. */
	private void give(TAcgStatePlayer seat, IntPredicate pick) {
		for (int i = 1; i <= 52; i++) {
			for (int j = 1; pick.test(i) && anim.Cards[i].State != seat && j <= 52; j++) {
				if (anim.Cards[j].State == seat && !pick.test(j)) swap(i, j);
			}
		}
		anim.reloadCardsPlay();
	}

	/** 2..5 of clubs, diamonds and spades and the 2 of hearts: no honour, one heart. */
	private boolean low(int i) {
		AnimBase.TAcgCard c = anim.Cards[i];
		return c.Kind == TAcgKindCard.kcHearts ? c.Number == 1 : c.Number <= 4;
	}

	/** One trick left: a seat keeps one card, none once it has played to the trick; 3 tricks taken each. */
	private void lastTrick() {
		int[] keep = { 0, 1, 1, 1, 1 };
		for (int i = 1; i <= 52; i++) if (anim.Cards[i].isCenter()) keep[anim.Ord(anim.Cards[i].State) - 6] = 0;
		for (int i = 1; i <= 52; i++) {
			int s = anim.Ord(anim.Cards[i].State);
			if (s >= 1 && s <= 4 && keep[s]-- <= 0) anim.Cards[i].State = TAcgStatePlayer.scRecycle;
		}
		anim.ResultEastAll = anim.ResultSouthAll = anim.ResultWestAll = anim.ResultNorthAll = 3;
		anim.reloadCardsPlay();
	}

	/** The colour drawn at the centre of rect. */
	private int pixel(Rect rect) {
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen.getPixel(rect.centerX(), rect.centerY());
	}

	private static int centre(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void tarneeb41SingleHand() {
		choosePart(2);
		cut();
		// West deals: North and East have bid, West bids after South.
		assertTrue(anim.EnsureNorth >= 2 && anim.EnsureEast >= 2 && anim.EnsureWest == 0);
		bid13();
		assertTrue(anim.EnsureWest >= 2 && anim.EnsureWest <= 13);
		assertEquals(TAcgStatePlay.spHearts, anim.StatePlay);
		assertEquals(2, anim.GetCountCenter());
		// South holds the led suit (swapped in if needed) and plays another: refused with the warning.
		TAcgKindCard led = anim.Cards[anim.GetLedCard()].Kind;
		for (int j = 1; anim.GetMaxCard(SOUTH, led) == 0; j++) {
			if (anim.Cards[j].Kind == led && anim.Ord(anim.Cards[j].State) <= 4) swap(j, legal());
		}
		anim.reloadCardsPlay();
		int off = 1;
		while (anim.Cards[off].State != SOUTH || anim.Cards[off].Kind == led) off++;
		play(off);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(anim.GetTextKindCard(led)));
		waitFor(this::southTurn);
		assertEquals(13, countCards(SOUTH));
		int[] bids = anim.GetEnsures();
		int plays = 0;
		while (anim.IndexStatistics == 0) {
			int count = countCards(SOUTH);
			play(legal());
			plays++;
			waitFor(() -> anim.IndexStatistics > 0 || countCards(SOUTH) < count && southTurn());
		}
		assertEquals(13, plays);
		AnimBase.TAcgStatistics row = anim.Statistics[1];
		int[] scores = { 0, row.East, row.South, row.West, row.North };
		for (int s = 1; s <= 4; s++) assertEquals(bids[s], Math.abs(scores[s]));
		assertEquals(anim.GetResultFinals()[2], row.South);
		assertEquals(WEST, row.PlayNow);
		// The next seat deals, and the computer cuts.
		bid13();
		assertEquals(NORTH, anim.PlayPartNow);
		// The final row, a blank and the hand's row.
		assertEquals(3, statisticsRows());
		// A long game of 36 hands: every row and a blank after each 4th still fit in the table.
		ShadowDialog.getLatestDialog().findViewById(R.id.imageClose).performClick();
		for (int n = 2; n <= 36; n++) anim.AddStatistics(TAcgStatePlay.spHearts, WEST, 2, -3, 4, -5);
		assertEquals(2 + 36 + 9, statisticsRows());
	}

	/** Opens the statistics from the table and counts the rows of its list. */
	private int statisticsRows() {
		Dialog before = ShadowDialog.getLatestDialog();
		tap(field("rectStatisticsClick"));
		waitFor(() -> ShadowDialog.getLatestDialog() != before
				&& ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listStatistics)).getAdapter() != null);
		return ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listStatistics)).getAdapter().getCount();
	}

	@Test
	public void tarneeb41PartnersWinner() {
		choosePart(3);
		cut();
		// East leads the scores, but its partner is below 0: the game goes to South and North.
		anim.ResultFinalEast = 200;
		anim.ResultFinalWest = -100;
		anim.ResultFinalSouth = 100;
		anim.ResultFinalNorth = 50;
		bid13();
		lastTrick();
		play(legal());
		waitFor(() -> anim.LevelDraw == TAcgLevelDraw.ldCut && anim.countThread == 0);
		assertEquals("South & North " + act.getString(R.string.arb_wins), ShadowToast.getTextOfLatestToast());
		assertEquals(0, anim.ResultFinalEast + anim.IndexStatistics);
	}

	@Test
	public void tarneeb63() {
		choosePart(1);
		cut();
		// North, then East: 7..13 above the highest, or a pass; the panel greys up to the highest.
		assertTrue(anim.EnsureNorth == -1 || anim.EnsureNorth >= 7);
		assertTrue(anim.EnsureEast == -1 || anim.EnsureEast > Math.max(6, anim.EnsureNorth));
		assertEquals(Math.max(0, Math.max(anim.EnsureNorth, anim.EnsureEast)), anim.maxEnsureHold);
		bid(13);
		waitFor(() -> anim.typeSelect == TAcgTypeSelect.tsTarneeb);
		assertEquals(-1, anim.EnsureWest);
		tap(this.<Rect[]>field("rectIndexTarneeb")[3]);
		waitFor(this::southTurn);
		assertEquals(TAcgKindCard.kcSpades, anim.KindTrump);
		assertEquals(TAcgStatePlay.spSpades, anim.StatePlay);
		assertEquals(anim.SpadesText, Global.statePlayText);
		// The bidder leads; South and North take at most 7 tricks of the 13 bid.
		assertEquals(0, anim.GetCountCenter());
		lastTrick();
		play(legal());
		waitFor(() -> anim.IndexStatistics == 1);
		AnimBase.TAcgStatistics row = anim.Statistics[1];
		assertEquals(SOUTH, row.PlayNow);
		assertEquals(-13, row.South);
		assertEquals(0, row.North);
		assertTrue(row.East >= 3 && row.West >= 3 && row.East + row.West <= 7);
		// North deals; East passes, West and North hold no honour: all pass, North deals again.
		waitFor(() -> anim.typeSelect == TAcgTypeSelect.tsPlay);
		anim.EnsureEast = -1;
		give(WEST, this::low);
		give(NORTH, i -> anim.Cards[i].Kind == TAcgKindCard.kcHearts ? anim.Cards[i].Number >= 2 && anim.Cards[i].Number <= 5
				: anim.Cards[i].Number >= 5 && anim.Cards[i].Number <= 7);
		bid(-1);
		waitFor(() -> anim.EnsureSouth == -1);
		waitFor(() -> anim.typeSelect == TAcgTypeSelect.tsPlay && anim.EnsureSouth == 0);
		assertEquals(NORTH, anim.PlayPartNow);
		assertEquals(1, anim.IndexStatistics);
		// East and West reach 63 together and win.
		anim.ResultFinalEast = 30;
		anim.ResultFinalWest = 27;
		bid13();
		lastTrick();
		play(legal());
		waitFor(() -> anim.LevelDraw == TAcgLevelDraw.ldCut && anim.countThread == 0);
		assertEquals("East & West " + act.getString(R.string.arb_wins), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tableControls() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		for (int id : new int[] { R.raw.card_deal, R.raw.card_place }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + act.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(1000000000, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		choosePart(2);
		cut();
		bid13();
		// North and East have played: the deal's and the cards' sounds; none when sound is off.
		for (int id : new int[] { R.raw.card_deal, R.raw.card_place }) {
			assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == id && p.isReallyPlaying()));
		}
		// The speed cycles 2, 0, 1, 2 and is saved.
		Rect speed = field("rectSpeed");
		tap(speed);
		assertEquals(0, Setting.getInt("indexSpeed", -1));
		tap(speed);
		tap(speed);
		assertEquals(2, Setting.getInt("indexSpeed", -1));
		// The eye shows; a tap turns it and shows every hand.
		Rect eye = field("rectEye");
		Rect east = null;
		for (int i = 1; i <= 52; i++) if (anim.Cards[i].State == EAST) east = anim.Cards[i].rectPlay;
		int back = pixel(east);
		assertEquals(centre(anim.bmpEyeFalse), pixel(eye));
		tap(eye);
		assertTrue(anim.isShowCard);
		assertEquals(centre(anim.bmpEyeTrue), pixel(eye));
		assertNotEquals(back, pixel(east));
		// East's name opens the rename dialog: an empty name takes the default, a repeated one is refused.
		tap(field("rectTextEast"));
		Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.editPlayer0)).setText("");
		((EditText) dlg.findViewById(R.id.editPlayer2)).setText("Sam");
		dlg.findViewById(R.id.buttonOK).performClick();
		assertFalse(dlg.isShowing());
		assertEquals("East", anim.textEast);
		assertEquals("Sam", anim.textWest);
		tap(field("rectTextWest"));
		dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.editPlayer1)).setText("Sam");
		dlg.findViewById(R.id.buttonOK).performClick();
		idle();
		assertTrue(dlg.isShowing());
		assertEquals(act.getString(R.string.arb_name_repeater), ShadowToast.getTextOfLatestToast());
		assertEquals("South", anim.textSouth);
		Setting.isPlaySound = false;
		int sounds = players.size();
		play(legal());
		waitFor(() -> countCards(SOUTH) == 12 && southTurn());
		Setting.isPlaySound = true;
		assertEquals(sounds, players.size());
		// The names are read again at the next start.
		Animation next = (Animation) Robolectric.buildActivity(MainActivity.class).setup().get().viewGame.game;
		assertEquals("Sam", next.textWest);
	}

	@Test
	public void bidding41Branches() {
		choosePart(2);
		for (int deal = 1; deal <= 5; deal++) {
			anim.ResultFinalSouth = deal == 2 ? 30 : deal == 3 ? 40 : 0;
			cut();
			// North and East bid 2; West, with no honour and one heart, bids 2, 3 from 30, 4 from 40.
			anim.EnsureNorth = anim.EnsureEast = 2;
			give(WEST, this::low);
			for (int score = 0; deal == 1 && score <= 40; score += 10) {
				anim.ResultFinalWest = score;
				assertEquals(Math.max(2, score / 10), anim.GetEnsureComputer(WEST));
			}
			anim.ResultFinalWest = 0;
			// South's lowest bid: 2, 3 from 30, 4 from 40; a lower one is refused.
			int least = Math.max(2, anim.ResultFinalSouth / 10);
			if (least > 2) {
				bid(least - 1);
				assertEquals(TAcgTypeSelect.tsPlay, anim.typeSelect);
			}
			if (deal == 5) break;
			assertEquals(0, act.countInterstitial);
			// Under 11 in all: the same dealer deals again.
			bid(least);
			waitFor(() -> anim.LevelDraw == TAcgLevelDraw.ldCut && anim.countThread == 0);
			assertEquals(WEST, anim.PlayPartNow);
		}
		// The fifth bid panel asks for an interstitial; 11 in all is played.
		waitFor(() -> act.countInterstitial == 1);
		bid(5);
		waitFor(this::southTurn);
		assertEquals(11, anim.EnsureNorth + anim.EnsureEast + anim.EnsureSouth + anim.EnsureWest);
	}

	@Test
	public void scoring41Branches() {
		choosePart(2);
		cut();
		bid13();
		// East and North made their bids, West exactly, South not.
		anim.EnsureEast = 5;
		anim.EnsureSouth = 4;
		anim.EnsureWest = 3;
		anim.EnsureNorth = 2;
		lastTrick();
		anim.ResultEastAll = 5;
		anim.ResultSouthAll = 2;
		anim.ResultNorthAll = 2;
		play(legal());
		waitFor(() -> anim.IndexStatistics == 1);
		AnimBase.TAcgStatistics row = anim.Statistics[1];
		assertEquals("5 -4 3 2", row.East + " " + row.South + " " + row.West + " " + row.North);
		assertEquals(5, anim.ResultFinalEast);
		// Single: East at 41 wins alone, its partner below 0.
		bid13();
		anim.ResultFinalEast = 40;
		anim.ResultFinalWest = -10;
		lastTrick();
		anim.ResultEastAll = anim.EnsureEast;
		anim.ResultSouthAll = anim.ResultWestAll = anim.ResultNorthAll = 0;
		play(legal());
		waitFor(() -> anim.LevelDraw == TAcgLevelDraw.ldCut && anim.countThread == 0);
		assertEquals("East " + act.getString(R.string.arb_wins), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapPlaysNoCard() {
		choosePart(2);
		cut();
		bid13();
		lastTrick();
		int dragged = legal();
		play(dragged);
		// At the next deal's bid panel the slot of that drag holds a card of South's: a tap off the bids plays nothing.
		waitFor(() -> anim.typeSelect == TAcgTypeSelect.tsPlay && !Global.isStopTouch);
		for (int j = 1; anim.Cards[dragged].State != SOUTH; j++) if (anim.Cards[j].State == SOUTH) swap(dragged, j);
		anim.reloadCardsPlay();
		Rect[] bids = field("rectIndexPlay41");
		tap(new Rect(bids[0].right, bids[0].top, bids[1].left, bids[0].bottom));
		assertEquals(TAcgTypeSelect.tsPlay, anim.typeSelect);
		bid13();
		assertEquals(13, countCards(SOUTH));
		// During South's turn a card put back, then a tap in the centre, play nothing; a drag plays.
		int played = legal(), back = 1;
		while (anim.Cards[back].State != SOUTH || back == played) back++;
		drag(strip(back), strip(back));
		tap(field("rectPlayCenter"));
		play(played);
		waitFor(() -> countCards(SOUTH) < 13 && southTurn());
		assertEquals(SOUTH, anim.Cards[back].State);
		assertNotEquals(SOUTH, anim.Cards[played].State);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
