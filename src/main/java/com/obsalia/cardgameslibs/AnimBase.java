/*
 * Shared state and helpers that card-game subclasses build on: enums for suits, seats, game phases
 * and trick contracts, inner classes for a card, per-player results and statistics, and a stepper
 * that walks a card between two screen points. The Ord overloads and the TAcgKindCard,
 * TAcgTypeTricks and TAcgStatePlayer converters map enum constants to fixed integers and back,
 * which lets arrays such as HoldTypeTricks be indexed by enum. Selection and contract-choice
 * methods update shared fields such as FSelectCard and typeSelect and then call the inherited
 * drawGame. Sound, message, logging and sleep helpers route through Global and Setting, and
 * several hooks have empty bodies in this class.
 */
package com.obsalia.cardgameslibs;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.mhm.arbgameengine.ArbAnimationGame;
import com.mhm.arbgameengine.ArbGlobalGame;

public class AnimBase extends ArbAnimationGame
{
	// ## Enum ##
	public enum		TAcgTypeCard 		{ tcNone, tcTarneeb63, tcTarneeb41Single, tcTarneeb41Company, tcSolitaire, tcTrexSingle, tcTrexCompany };
	// game type
	public enum		TAcgTypePlay 		{ tpNone, tpTarneeb, tpTrex, tpSolitaire };
	/**
	 * Drawing phases of a round; GetTextLevelDraw turns each one into a fixed English name.
	 */
	public enum		TAcgLevelDraw 		{ ldNone, ldCut, ldApportions, ldSelect, ldPlay, ldFinal };
	/**
	 * Ord maps these in declaration order to 0 through 9, and GetTextStatePlay picks the display
	 * text for each.
	 */
	public enum		TAcgStatePlay 		{ spNone, spClub, spDiam, spSpades, spHearts, spKing, spQueen, spDiamonds, spCollection, spTrex };
	// none (0), club (1), diamond (2), spades (3), hearts (4)
	public enum		TAcgKindCard 		{ kcNone, kcClub, kcDiamond, kcSpades, kcHearts };
	/**
	 * Ord gives these 0 through 5 in declaration order, and HoldTypeTricks is indexed by those
	 * values.
	 */
	public enum		TAcgTypeTricks 		{ ttNone, ttQueen, ttDiamonds, ttKing, ttCollection, ttTricks };
	/**
	 * Ord and the TAcgStatePlayer converter map these to 0 through 11 in declaration order; the
	 * four center values (7 to 10) are the ones TAcgCard.isCenter accepts.
	 */
	public enum		TAcgStatePlayer 	{ scNormal, scEast, scSouth, scWest, scNorth, scLast, scRecycle, scCenterEast, scCenterSouth, scCenterWest, scCenterNorth, scTricks };
 	public enum		TAcgTypeLanguage 	{ tlAuto, tlEnglish, tlArabic, tlNone };
	public enum		TAcgTypeConnection	{ tcNone, tcMaster, tcClient };
	public enum		TAcgStateConnection	{ scNetwork, scWeb };
	public enum		TAcgSound		{ soStart, soWinner, soFinish, soCardPlace, soCardDeal, soCardPickUp };
	public enum		TAcgTypeSelect 		{ tsNone, tsTarneeb, tsTrex, tsPlay };
	
	/**
	 * One card's state: where it sits (State, LastState), its suit and number, visibility flags
	 * and its drawing rectangles; it is an inner class, so each instance belongs to an AnimBase
	 * instance.
	 */
	public class	TAcgCard
	{
		public Rect		rectPlay;
		public Rect		rectCut;
		TAcgStatePlayer State;
		TAcgKindCard	Kind;
		int				Number;
		boolean			Hide;
		TAcgStatePlayer	LastState;
		int				NumPlay;
		int				Order;
		boolean			Visible;
 		Rect			Rect;
 		public boolean 	isMove = false;
 		public boolean 	isAnim = true;
 		public boolean 	isSelect = false;

		/**
		 * Returns the suit as 0 to 4 through Ord, so kcNone gives 0 and kcHearts gives 4.
		 */
		public int kind()
		{
			return Ord(Kind);
		}

		/**
		 * A card counts as valid only with a real suit and a positive number; for example kcNone
		 * with Number 5, or kcSpades with Number 0, both give false.
		 */
		public boolean check()
		{
			boolean bRes = true;
			if (Ord(Kind) <= 0) bRes = false;
			if (Number <= 0) bRes = false;
			return bRes;
		}

		/**
		 * Resets only the movement, animation, visibility and selection flags and puts the card at
		 * scNorth; Kind, Number, Hide, Order, Rect, LastState and NumPlay keep their values.
		 */
		public void clear()
		{
			isMove = false;
			isAnim = true;
			State = TAcgStatePlayer.scNorth;
			Visible = true;
			isSelect = false;
		}

		/**
		 * True only for the four center seats; scTricks and the plain seats give false.
		 */
		public boolean isCenter()
		{
			boolean bRes = false;
			if (State == TAcgStatePlayer.scCenterEast) bRes = true;
			if (State == TAcgStatePlayer.scCenterNorth) bRes = true;
			if (State == TAcgStatePlayer.scCenterWest) bRes = true;
			if (State == TAcgStatePlayer.scCenterSouth) bRes = true;
			return bRes;
		}
 	}
	
	/**
	 * Per-player tally record with zero and false defaults and no logic of its own.
	 */
	public class	TAcgResultCard
	{
		TAcgStatePlayer	State = TAcgStatePlayer.scNormal;
		int		Count = 0;
		int		BigSum = 0;
		int		BigNum = 0;
		boolean Card13 = false;
		boolean Card12 = false;
		boolean Card11 = false;
		boolean Card10 = false;
		boolean Card9 = false;
		boolean HistoryEast = false;
		boolean HistorySouth = false;
		boolean HistoryWest = false;
		boolean HistoryNorth = false;
		int		HistoryCardCount = 0;
		int		HistoryPlayCount = 0;
	}
	
	/**
	 * Per-player statistics record; the fields are package-private and not set anywhere in this
	 * class.
	 */
	public class	TAcgStatistics
	{
		boolean	Enable;
		TAcgStatePlay	StatePlay;
		TAcgStatePlayer PlayNow;
		int		East;
		int		South;
		int		West;
		int		North;
	}
	
	public class TAcgCardResult
	{
		TAcgStatePlayer	State;
		TAcgKindCard	Kind;
		int 			Number;
	}
	
	/**
	 * Steps a point from (x1, y1) toward (x2, y2) by addWidth and addHeight per step; isAddRight
	 * and isAddBootom choose whether each axis grows or shrinks, and each coordinate is clamped at
	 * its target.
	 */
	public class AnimaCard
	{
		public int x1 = 0, x2 = 0;
		public int y1 = 0, y2 = 0;
		public int		height = 0;
		public int		width = 0;
		public int addHeight = 0;
		public int addWidth = 0;
		public boolean isAddBootom = false;
		public boolean isAddRight = false;

		public int indexX = 0;
		public int indexY = 0;
		/**
		 * Counts how many getX or getY calls found their axis past its target and clamped it;
		 * isEnd reads it.
		 */
		public int end = 0;

		public AnimaCard() 	{
			x1 = 0;
			x2 = 0;
			y1 = 0;
			y2 = 0;
			height = 0;
			width = 0;

			addHeight = 0;
			addWidth = 0;
			isAddBootom = false;
			isAddRight = false;

			indexX = 0;
			indexY = 0;
			end = 0;
		}			

		/**
		 * Advances both axes by one step; the caller reads getX and getY afterwards to get the new
		 * position.
		 */
		public void add()
		{
			indexX++;
			indexY++;
		}

		/**
		 * Example moving right: x1 = 100, x2 = 160, addWidth = 25; indexX = 2 gives 150, and
		 * indexX = 3 gives 175, which is clamped to 160 and adds one to end. A value exactly equal
		 * to x2 is not clamped and does not count.
		 */
		public int getX()
		{
			int iRes = 0;

			if (isAddRight)
			{
				iRes = x1 + addWidth * indexX;
				if (iRes > x2)
				{
					iRes = x2;
					end++; }
			}

			// Moving left, the position falls from x1 and is clamped from below at x2.
			if (!isAddRight)
			{
				iRes = x1 - addWidth * indexX;
				if (iRes < x2)
				{
					iRes = x2;
					end++; }
			}

			return iRes;
		}


		/**
		 * Works like getX on the vertical axis, with isAddBootom choosing the direction.
		 */
		public int getY()
		{
			int iRes = 0;

			if (isAddBootom)
			{
				iRes = y1 + addHeight * indexY;
				if (iRes > y2)
				{
					iRes = y2;
					end++; }
			}

			if (!isAddBootom)
			{
				iRes = y1 - addHeight * indexY;
				if (iRes < y2)
				{
					iRes = y2;
					end++;
				}
			}

			return iRes;
		}

		/**
		 * Needs more than two clamped reads in total. If both axes clamp on every frame, end is 2
		 * after the first frame (false) and 4 after the second (true); if only X clamps, three
		 * frames are needed.
		 */
		public boolean isEnd()
		{
			return end > 2;
		}
	}

	public int			spaceRandom = 15;

	public Rect			rectTricks[][];
	public Rect			rectAbiderText[];
	public Rect			rectAbiderCard[];
	public Rect			rectPlayEast;
	public Rect			rectPlayNorth;
	public Rect			rectPlaySouth;
	public Rect			rectPlayWest;
	/**
	 * Indexed by Ord(TAcgTypeTricks), so it must have at least six entries; FormKindPlayTricks
	 * reads indexes 1 to 5.
	 */
	public boolean			HoldTypeTricks[];
	/**
	 * moveCard swaps the contents of two entries of this array by index.
	 */
	public TAcgCard		Cards[];
	public TAcgCard		HoldCard[];
	public TAcgCard		History[];
	public int			heightCard = 0, widthCard = 0, spaceDown = 25;
	/**
	 * Call counter for showAdsInGamesTarneeb; an interstitial is shown when it reaches a multiple
	 * of five.
	 */
	private int 		indexTarneebAds = 0;
	
	public String textEast = "";
	public String textNorth = "";
	public String textWest = "";
	public String textSouth = "";
	public int EnsureEast;
	public int EnsureSouth;
	public int EnsureWest;
	public int EnsureNorth;
	public int ResultEastAll;
	public int ResultEastQueen;
	public int ResultEastKing;
	public int ResultEastDiamonds;
	public int ResultEastCollection;
	public int ResultSouthAll;
	public int ResultSouthQueen;
	public int ResultSouthKing;
	public int ResultSouthDiamonds;
	public int ResultSouthCollection;
	public int ResultWestAll;
	public int ResultWestQueen;
	public int ResultWestKing;
	public int ResultWestDiamonds;
	public int ResultWestCollection;
	public int ResultNorthAll;
	public int ResultNorthQueen;
	public int ResultNorthKing;
	public int ResultNorthDiamonds;
	public int ResultNorthCollection;
	public int ResultFinalEast;
	public int ResultFinalSouth;
	public int ResultFinalWest;
	public int ResultFinalNorth;
	/**
	 * Set to 0 by DoTypeDraw; SelectCard never stores a value below 1.
	 */
	public int FSelectCard = 0;

	/**
	 * Field initializers run on each construction, so these texts are read through
	 * Global.getString when the object is created.
	 */
	public String ClubText = Global.getString(R.string.arb_club);
	public String DiamondsText = Global.getString(R.string.arb_diamonds);
	public String SpadesText = Global.getString(R.string.arb_spades);
	public String HeartsText = Global.getString(R.string.arb_hearts);
	public String HeartKingText = Global.getString(R.string.arb_heart_king);
	public String QueenText = Global.getString(R.string.arb_queen);
	public String CollectionText = Global.getString(R.string.arb_collection);
	public String ComplexText = Global.getString(R.string.arb_complex);
	public String TrexText = Global.getString(R.string.arb_trex);
	public String TextPleaseMakeSureTheCard = Global.getString(R.string.arb_please_make_sure_card);
	public String TextPleaseSureCards = Global.getString(R.string.arb_please_sure_playing_cards);
	public String textChooseEnsure = Global.getString(R.string.arb_choose_game_ensure);

	public Bitmap     	bmpCard[][];
	public Bitmap[]		bmpStatePlay_00;
	public Bitmap[]		bmpStatePlay_01;
	public Bitmap[]		bmpNum00;
	public Bitmap[]		bmpNum41;
	public Bitmap[]		bmpNum63;
	public Bitmap[]		bmpSpeed;
	public Bitmap		bmpEyeFalse;
	public Bitmap		bmpEyeTrue;
	public Bitmap		bmpBackGray;
	public Bitmap		bmpBackHold;
	public Bitmap   	bmpLight;
   	    
	public Bitmap     		bmpPass;
	public Bitmap     		bmpNull;
	public Bitmap     		bmpAutoComplete;
	public Bitmap     		bmpSelect;
	public Bitmap     		bmpStatistics;
	public Bitmap     		bmpAds;
	public Bitmap     		bmpAnimation;
	/**
	 * 52 cards in a deck, 13 per suit.
	 */
	public	final int	sCountCard = 52;
	public final int	sMaxCard = 13;
	public final String sMes001 = "Mes001";
	public final String sMes002 = "Mes002";
	public final String sMes003 = "Mes003";
	public final String sMes004 = "Mes004";
	public final String sMes005 = "Mes005";
	public final String sMes007 = "Mes007";
	public final String sMes008 = "Mes008";
	public final String sMes009 = "Mes009";
	public final String sMes010 = "Mes010";
	public final String sMes011 = "Mes011";
	public final String sMes012 = "Mes012";
	public final String sMes0001 = "CheckResultEnd";
	public final String sMesMa0001 = "Ma0001";
	public final String sMesMa0002 = "Ma0002";
	public final String sMesMa0003 = "Ma0003";
	public final String sMesMa0004 = "Ma0004";
	public final String sMesMa0005 = "Ma0005";
	public final String sMesMa0006 = "Ma0006";
	public final String sMesMa0007 = "Ma0007";
	public final String sMesMa0008 = "Ma0008";
	public final String sMesMa0009 = "Ma0009";
	public final String sMesMa0010 = "Ma0010";
	public final String sMesMa0011 = "Ma0011";
	public final String sMesMa0012 = "Ma0012";
	public final String sMesMa0013 = "Ma0013";
	public final String sMesMa0014 = "Ma0014";
	public final String sMesMa0015 = "Ma0015";
	public final String sMesMa0016 = "Ma0016";
	public final String sMesMa0017 = "Ma0017";
	public final String sMesMa0018 = "Ma0018";
	public final String sMesMa0019 = "Ma0019";
	public final String sMesMa0020 = "Ma0020";
	public final String sMesMa0021 = "Ma0021";
	public final String sMesMa0022 = "Ma0022";
	public final String sMesMa0023 = "Ma0023";
	public final String sMesMa0024 = "Ma0024";
	public final String sMesMa0025 = "Ma0025";
	public final String sMesMa0026 = "Ma0026";
	public final String sMesMa0027 = "Ma0027";
	public final String sMesMa0028 = "Ma0028";
	public final String sMesMa0029 = "Ma0029";
	public final String sMesMa0030 = "Ma0030";
	public final String sMesMa0031 = "Ma0031";
	public final String sMesMa0032 = "Ma0032";
	public final String sMesMa0033 = "Ma0033";
	public final String sMesMa0034 = "Ma0034";
	public final String sMesMa0035 = "Ma0035";
	public final String sMesMa0036 = "Ma0036";
	public final String sMesMa0037 = "Ma0037";
	public final String sMesMa0038 = "Ma0038";
	public final int sBigCardNum = 11;
	public final int sBigCardSum = 9;
	// # Constants #
	public final int sCountBigNum = 3;
	public final int sCountBigSum = 5;
	public boolean   	isAnimationDraw = false;
	public	TAcgTypeSelect  typeSelect = TAcgTypeSelect.tsNone;

	/**
	 * Swaps the contents of two entries field by field instead of swapping the array slots, so
	 * each TAcgCard object stays at its index; rectPlay, rectCut and isSelect are not exchanged
	 * and stay with their slot.
	 */
	public void moveCard(int card1, int card2)
	{
		TAcgCard tmp;

		// keep the first card
		tmp = new TAcgCard();
		// The first card's values are saved in a temporary card before they are overwritten.
		tmp.State = Cards[card1].State;
		tmp.Kind = Cards[card1].Kind;
		tmp.Number = Cards[card1].Number;
		tmp.Hide = Cards[card1].Hide;
		tmp.Visible = Cards[card1].Visible;
		tmp.Order = Cards[card1].Order;
		// Rect is copied as a reference, so after the swap each slot holds the other card's Rect
		// object.
		tmp.Rect = Cards[card1].Rect;
		tmp.LastState = Cards[card1].LastState;
		tmp.NumPlay = Cards[card1].NumPlay;
		tmp.isMove = Cards[card1].isMove;
		tmp.isAnim = Cards[card1].isAnim;

		// swap
		Cards[card1].State = Cards[card2].State;
		Cards[card1].Kind = Cards[card2].Kind;
		Cards[card1].Number = Cards[card2].Number;
		Cards[card1].Hide = Cards[card2].Hide;
		Cards[card1].Visible = Cards[card2].Visible;
		Cards[card1].Order = Cards[card2].Order;
		Cards[card1].Rect = Cards[card2].Rect;
		Cards[card1].LastState = Cards[card2].LastState;
		Cards[card1].NumPlay = Cards[card2].NumPlay;
		Cards[card1].isMove = Cards[card2].isMove;
		Cards[card1].isAnim = Cards[card2].isAnim;

		Cards[card2].State = tmp.State;
		Cards[card2].Kind = tmp.Kind;
		Cards[card2].Number = tmp.Number;
		Cards[card2].Hide = tmp.Hide;
		Cards[card2].Visible = tmp.Visible;
		Cards[card2].Order = tmp.Order;
		Cards[card2].Rect = tmp.Rect;
		Cards[card2].LastState = tmp.LastState;
		Cards[card2].NumPlay = tmp.NumPlay;
		Cards[card2].isMove = tmp.isMove;
		Cards[card2].isAnim = tmp.isAnim;
	}

	/**
	 * Ord overloads need a non-null argument, since a switch on a null enum throws
	 * NullPointerException.
	 */
	public int Ord(TAcgKindCard kind) {
		int nCount = 0;
		switch (kind) {
			case kcNone: nCount = 0; break;
			case kcClub: nCount = 1; break;
			case kcDiamond: nCount = 2; break;
			case kcSpades: nCount = 3; break;
			case kcHearts: nCount = 4; break;
		}
		return nCount;
	}

	public int Ord(TAcgTypeTricks value) {
		int nCount = 0;
		switch (value) {
			case ttNone: nCount = 0; break;
			case ttQueen: nCount = 1; break;
			case ttDiamonds: nCount = 2; break;
			case ttKing: nCount = 3; break;
			case ttCollection: nCount = 4; break;
			case ttTricks: nCount = 5; break;
		}
		return nCount;
	}

	public int Ord(TAcgStatePlay value) {
		int nCount = 0;
		switch (value) {
			case spNone: nCount = 0; break;
			case spClub: nCount = 1; break;
			case spDiam: nCount = 2; break;
			case spSpades: nCount = 3; break;
			case spHearts: nCount = 4; break;
			case spKing: nCount = 5; break;
			case spQueen: nCount = 6; break;
			case spDiamonds: nCount = 7; break;
			case spCollection: nCount = 8; break;
			case spTrex: nCount = 9; break;
		}
		return nCount;
	}

	/**
	 * Inverse of Ord for suits; anything outside 0 to 4, for example 7 or -1, falls back to
	 * kcNone.
	 */
	public TAcgKindCard TAcgKindCard(int value) {
		switch (value) {
			case 0: return TAcgKindCard.kcNone;
			case 1: return TAcgKindCard.kcClub;
			case 2: return TAcgKindCard.kcDiamond;
			case 3: return TAcgKindCard.kcSpades;
			case 4: return TAcgKindCard.kcHearts;
		}
		return TAcgKindCard.kcNone;
	}

	/**
	 * Inverse of Ord for trick contracts; values outside 0 to 5 give ttNone.
	 */
	public TAcgTypeTricks TAcgTypeTricks(int value) {
		switch (value) {
			case 0: return TAcgTypeTricks.ttNone;
			case 1: return TAcgTypeTricks.ttQueen;
			case 2: return TAcgTypeTricks.ttDiamonds;
			case 3: return TAcgTypeTricks.ttKing;
			case 4: return TAcgTypeTricks.ttCollection;
			case 5: return TAcgTypeTricks.ttTricks;

		}
		return TAcgTypeTricks.ttNone;
	}

	public int Ord(TAcgStatePlayer value) {
		int nCount = 0;
		switch (value) {
			case scNormal: nCount = 0; break;
			case scEast: nCount = 1; break;
			case scSouth: nCount = 2; break;
			case scWest: nCount = 3; break;
			case scNorth: nCount = 4; break;
			case scLast: nCount = 5; break;
			case scRecycle: nCount = 6; break;
			case scCenterEast: nCount = 7; break;
			case scCenterSouth: nCount = 8; break;
			case scCenterWest: nCount = 9; break;
			case scCenterNorth: nCount = 10; break;
			case scTricks: nCount = 11; break;
		}
		return nCount;
	}

	/**
	 * Inverse of Ord for seats; values outside 0 to 11 give scNormal.
	 */
	public TAcgStatePlayer TAcgStatePlayer(int value) {
		switch (value) {
			case 0: return TAcgStatePlayer.scNormal;
			case 1: return TAcgStatePlayer.scEast;
			case 2: return TAcgStatePlayer.scSouth;
			case 3: return TAcgStatePlayer.scWest;
			case 4: return TAcgStatePlayer.scNorth;
			case 5: return TAcgStatePlayer.scLast;
			case 6: return TAcgStatePlayer.scRecycle;
			case 7: return TAcgStatePlayer.scCenterEast;
			case 8: return TAcgStatePlayer.scCenterSouth;
			case 9: return TAcgStatePlayer.scCenterWest;
			case 10: return TAcgStatePlayer.scCenterNorth;
			case 11: return TAcgStatePlayer.scTricks;
		}
		return TAcgStatePlayer.scNormal;
	}

	/**
	 * Maps each sound to its raw resource id; the result stays 0 only when no case matches.
	 */
	public int getManagerSoundEvent(TAcgSound value) {
		int iRes = 0;
		switch (value) {
			case soStart : iRes = R.raw.start; break;
			case soWinner : iRes = R.raw.winner; break;
			case soFinish : iRes = R.raw.finish; break;
			case soCardPlace : iRes = R.raw.card_place; break;
			case soCardDeal : iRes = R.raw.card_deal; break;
			case soCardPickUp : iRes = R.raw.card_pick_up; break;
		}
		return iRes;
	}

	public String GetTextKindCard(TAcgKindCard kind) {
		String sText = "";
		switch (kind) {
			case kcNone : sText = ""; break;
			case kcClub : sText = ClubText; break;
			case kcDiamond : sText = DiamondsText; break;
			case kcSpades : sText = SpadesText; break;
			case kcHearts : sText = HeartsText; break;
		}
		return sText;
	}

	public String GetTextStatePlay(TAcgStatePlay value) {
		String sText = "";
		switch (value) {
			case spNone : sText = ""; break;
			case spClub : sText = ClubText; break;
			case spDiam : sText = DiamondsText; break;
			case spSpades : sText = SpadesText; break;
			case spHearts : sText = HeartsText; break;
			case spKing : sText = HeartKingText; break;
			case spQueen : sText = QueenText; break;
			case spDiamonds : sText = DiamondsText; break;
			case spCollection : if (Global.isComplex) { sText = ComplexText; } else { sText = CollectionText; } break;
			case spTrex : sText = TrexText; break;
		}
		return sText;
	}

	/**
	 * Returns without playing when sound is turned off in Setting or when the event has no
	 * resource id.
	 */
	public void ManagerSoundEvent(TAcgSound value) {
		if (!Setting.isPlaySound) return;
		if (getManagerSoundEvent(value) == 0) return;
		Global.mag.playSound(getManagerSoundEvent(value));
	}

	public void SoundCardDeal() { ManagerSoundEvent(TAcgSound.soCardDeal); }
	public void SoundWinner() { ManagerSoundEvent(TAcgSound.soWinner); }

	/**
	 * The card number is only logged through addMes; every call plays the same place sound.
	 */
	public void SoundCardPlace(int number) {
		addMes("SoundCardPlace: " + number);

		ManagerSoundEvent(TAcgSound.soCardPlace);
	}

	/**
	 * The isAnimation flag is not read here; every call goes straight to drawGame.
	 */
	public void SetPostionManagerMatrix(boolean isAnimation) {
		drawGame();
	}

	/**
	 * The draw runs before FSelectCard is reset, and the value argument is not read.
	 */
	public void DoTypeDraw(TAcgLevelDraw value) {
		SetPostionManagerMatrix(true);
		FSelectCard = 0;
	}

	public void DoPostionMatrix(boolean isAnimation) {
		SetPostionManagerMatrix(isAnimation);
	}

	public void DoSelectCard(int number) {
		DoSelectCard(number, TAcgStatePlayer.scNormal);
	}

	/**
	 * The state argument is not read; only the number reaches SelectCard.
	 */
	public void DoSelectCard(int number, TAcgStatePlayer state) {
		SelectCard(number);
	}

	/**
	 * Redraws only when the number differs from the stored one, and stores anything at or below 0
	 * as 1. For example with FSelectCard = 3, SelectCard(-2) stores 1 and redraws; with
	 * FSelectCard = 1, SelectCard(0) still differs, stores 1 again and redraws.
	 */
	public void SelectCard(int number) {
		if (FSelectCard != number)
		{
			FSelectCard = number;
			if (number <= 0) FSelectCard = 1;
			drawGame();
		}
	}

	public void DoAnimationsStart(TAcgStatePlayer value, int index) {
	}

	/**
	 * Any exception thrown while showing the message is swallowed, so callers get no sign that it
	 * failed.
	 */
	public void ShowMessageThreed(String text) {
		try {
			Global.showMes(Global.act, text);
		}
		catch (Exception e) {  }
	}

	public void showStatistics(boolean IsFinish) {
	}

	public void addMesProcess(String text) {
		ArbGlobalGame.addProcess(text);
	}

	/**
	 * Writes the text, the exception message and a separator line to the process log, then passes
	 * both to Global.addError.
	 */
	public void Error(String text, Exception e) {
		addMesProcess("Error: " + text);
		addMesProcess(e.getMessage());
		addMesProcess("-------------------------------");

		Global.addError(text, e);
	}

	/**
	 * isShowCode is not read; this behaves like the one-argument overload.
	 */
	public void addMesProcess(String text, boolean isShowCode) {
		ArbGlobalGame.addProcess(text);
	}

	public void AcgShowMessage(String text) { ShowMessageThreed(text); }

	/**
	 * Builds a two-line message from two resource strings and the suit name; kcNone gives an empty
	 * suit name.
	 */
	public void ShowWarning(TAcgKindCard kind) {
		String kindText = GetTextKindCard(kind);
		String messageText = Global.act.getString(R.string.arb_play_a) + " " + kindText + "\n";
		messageText += Global.act.getString(R.string.arb_you_must_play_led) + " " + kindText;

		ShowMessageThreed(messageText);
	}

	/**
	 * Global.textLevel is set before showWinLevel is called.
	 */
	public void ShowWinner(String textLevel) {
		Global.textLevel = textLevel;
		showWinLevel(false);
	}

	/**
	 * Each sleep helper waits a multiple of Setting.animationsTime() and logs a failure under a
	 * fixed code instead of throwing.
	 */
	public void SleepCut() {
		try { Global.sleepThread(Setting.animationsTime()); }
		catch (Exception e) { Error("App124", e); }
	}

	/**
	 * Waits ten times the base animation time, twice as long as SleepSurmise.
	 */
	public void SleepPlay() {
		try { Global.sleepThread(Setting.animationsTime() * 10); }
		catch (Exception e) { Error("App124", e); }
	}

	public void SleepSurmise() {
		try { Global.sleepThread(Setting.animationsTime() * 5); }
		catch (Exception e) { Error("App124", e); }
	}

	public  void DoSavePlay() {
	 }

	public void SleepAnimations() {
		try { Global.sleepThread(Setting.animationsTime());  }
		catch (Exception e) { Error("App125", e); }
	}

	/**
	 * The four plain seats use the textEast, textSouth, textWest and textNorth fields, which are
	 * empty by default; every other state gets a fixed English name.
	 */
	public String GetTextStateCard(TAcgStatePlayer state)
	{
		String sText = "";
		switch (state)
		{
			case scNormal : sText = "Normal"; break;
			case scEast : sText = textEast; break;
			case scSouth : sText = textSouth; break;
			case scWest : sText = textWest; break;
			case scNorth : sText = textNorth; break;
			case scLast : sText = "Last"; break;
			case scRecycle : sText = "Recycle"; break;
			case scCenterEast : sText = "CenterEast"; break;
			case scCenterSouth : sText = "CenterSouth"; break;
			case scCenterWest : sText = "CenterWest"; break;
			case scCenterNorth : sText = "CenterNorth"; break;
			case scTricks : sText = "Tricks"; break;
		}
		return sText;
	}

	/**
	 * A null argument makes the switch throw NullPointerException, which is caught here so the
	 * result is the text "null".
	 */
	public String GetTextTypePlay(TAcgTypePlay state)
	{
		String sText = "";
		try {
			switch (state) {
				case tpNone:
					sText = "None";
					break;
				case tpTarneeb:
					sText = "Tarneeb";
					break;
				case tpTrex:
					sText = "Trex";
					break;
				case tpSolitaire:
					sText = "Solitaire";
					break;
			}
		}
		catch (NullPointerException e)
		{
			sText = "null";
		}
		return sText;
	}

	/**
	 * Unlike GetTextTypePlay, this catches nothing, so state must be non-null.
	 */
	public String GetTextLevelDraw(TAcgLevelDraw state)
	{
		String sText = "";
		switch (state) 
		{
			case ldNone : sText = "None"; break;
			case ldCut : sText = "Cut"; break;
			case ldApportions : sText = "Apportions"; break;
			case ldSelect : sText = "Select"; break;
			case ldPlay : sText = "Play"; break;
			case ldFinal : sText = "Final"; break;
		}
		return sText;
	}

	public void SelectKindPlay(TAcgTypeTricks kind) {

	}

	public void SelectKindPlayThread(TAcgTypeTricks kind) {

	}

	/**
	 * Sets the selection mode to Tarneeb, redraws, then counts the call toward the
	 * every-fifth-time interstitial.
	 */
	public void FormKindPlayTarneeb() {
		typeSelect = TAcgTypeSelect.tsTarneeb;
		drawGame();
		showAdsInGamesTarneeb();
	}

	/**
	 * Counts how many of the five contracts are already held; when exactly four are held, the
	 * remaining one is chosen without showing the form. For example, with King, Queen, Diamonds
	 * and Tricks held, the count is 4 and only SelectKindPlay(ttCollection) runs.
	 */
	public void FormKindPlayTricks(){
		int tmpCount = 0;

		if (HoldTypeTricks[Ord(TAcgTypeTricks.ttKing)]) tmpCount++;
		if (HoldTypeTricks[Ord(TAcgTypeTricks.ttQueen)]) tmpCount++;
		if (HoldTypeTricks[Ord(TAcgTypeTricks.ttDiamonds)]) tmpCount++;
		if (HoldTypeTricks[Ord(TAcgTypeTricks.ttCollection)]) tmpCount++;
		if (HoldTypeTricks[Ord(TAcgTypeTricks.ttTricks)]) tmpCount++;

		// only one kind left: play it directly
		if (tmpCount == 4) {
			// The five checks are independent, but with a count of 4 exactly one flag is false, so
			// SelectKindPlay is called once.
			if (!HoldTypeTricks[Ord(TAcgTypeTricks.ttKing)]) {
				SelectKindPlay(TAcgTypeTricks.ttKing);
			}

			if (!HoldTypeTricks[Ord(TAcgTypeTricks.ttQueen)]) {
				SelectKindPlay(TAcgTypeTricks.ttQueen);
			}

			if (!HoldTypeTricks[Ord(TAcgTypeTricks.ttDiamonds)]) {
				SelectKindPlay(TAcgTypeTricks.ttDiamonds);
			}

			if (!HoldTypeTricks[Ord(TAcgTypeTricks.ttCollection)]) {
				SelectKindPlay(TAcgTypeTricks.ttCollection);
			}

			if (!HoldTypeTricks[Ord(TAcgTypeTricks.ttTricks)]){
				SelectKindPlay(TAcgTypeTricks.ttTricks);
			}
		}
		else {
			// Any other count (0 to 3, or 5) shows an interstitial, switches the selection mode to
			// Trex and redraws.
			showAdsInGames();
			typeSelect = TAcgTypeSelect.tsTrex;
			drawGame();
		}
	}

	/**
	 * Example: calls 1 to 4 only log the counter, call 5 shows an interstitial, and the next one
	 * comes at call 10.
	 */
	public void showAdsInGamesTarneeb() {
		indexTarneebAds++;
		Global.addMes("indexTarneebAds: " + Integer.toString(indexTarneebAds));
		if (indexTarneebAds % 5 == 0) showAdsInGames();
	}

	/**
	 * The interstitial is posted to the UI thread through runOnUiThread; only exceptions raised
	 * while posting are caught and logged as App135, not those thrown later inside run.
	 */
	public void showAdsInGames() {
		try {
			Global.act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Global.act.showAdsInterstitial("InGames");
				}
			});
		}
		catch (Exception e) {
			Error("App135", e);
		}
	}
}
