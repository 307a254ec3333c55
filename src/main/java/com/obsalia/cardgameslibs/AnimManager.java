package com.obsalia.cardgameslibs;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The flow of Tarneeb and Trex: the deal and its cut, the turns, the tricks and the scores. The flow
 * runs on the game thread (AfterCutCardsThread, PlaySouthThread), where the computers play until it
 * is South's turn; the UI thread only draws and takes taps.
 */
public abstract class AnimManager extends AnimPlayComplexComputer
{
	public TAcgLevelDraw LevelDraw = TAcgLevelDraw.ldNone;
	public TAcgTypePlay TypePlay = TAcgTypePlay.tpNone;
	public TAcgStatePlay StatePlay = TAcgStatePlay.spNone;
	public TAcgStatePlayer PlayNow = TAcgStatePlayer.scNormal;
	public TAcgStatePlayer PlayPartNow = TAcgStatePlayer.scNormal;
	public boolean IsTarneeb63 = false;
	public boolean ShowCard2 = false;
	public int IndexStatistics = 0;
	public TAcgStatistics[] Statistics;
	/** The trumps of the hand, kcNone when there are none. */
	public TAcgKindCard KindTrump = TAcgKindCard.kcNone;

	public abstract int SelectIndexPlay(boolean aCanCancel, int aResultFinal, String aListDice, int aEnsure);

	/** Animation runs AfterCutCards on a game thread. */
	public void AfterCutCardsThread(TAcgStatePlayer uState, int uConst, int uIndex) {
	}

	/** Allocates the cards, the History and the Statistics, and reads the saved names. */
	public void startManager() {
		Cards = new TAcgCard[53];
		History = new TAcgCard[53];
		HoldCard = new TAcgCard[53];
		HoldTypeTricks = new boolean[6];
		Statistics = new TAcgStatistics[1000];
		for (int i = 0; i < Cards.length; i++) {
			Cards[i] = new TAcgCard();
			Cards[i].State = TAcgStatePlayer.scNormal;
			Cards[i].Kind = TAcgKindCard(i == 0 ? 0 : (i - 1) / sMaxCard + 1);
			Cards[i].Number = i == 0 ? 0 : (i - 1) % sMaxCard + 1;
			Cards[i].Hide = true;
			Cards[i].Visible = true;
		}
		Setting.startSetting();
		textEast = Setting.textEast;
		textSouth = Setting.textSouth;
		textWest = Setting.textWest;
		textNorth = Setting.textNorth;
	}

	public String GetTextPlayer(TAcgStatePlayer state) {
		return GetTextStateCard(state);
	}

	/** A new game: scores and statistics from zero, then the first deal. */
	public void NewGame() {
		TypePlay = Global.typePlay;
		IsTarneeb63 = Global.isTarneeb63;
		ResultFinalEast = 0;
		ResultFinalSouth = 0;
		ResultFinalWest = 0;
		ResultFinalNorth = 0;
		IndexStatistics = 0;
		// Tarneeb: West deals first, so the person cuts; Trex: South's kingdom comes first.
		PlayPartNow = TypePlay == TAcgTypePlay.tpTrex ? TAcgStatePlayer.scSouth : TAcgStatePlayer.scWest;
		NewDeal();
	}

	/** Shuffles and shows the cut: the person cuts by a tap when West deals, else the computer. */
	public void NewDeal() {
		PlayNow = PlayPartNow;
		StatePlay = TAcgStatePlay.spNone;
		KindTrump = TAcgKindCard.kcNone;
		typeSelect = TAcgTypeSelect.tsNone;
		Global.typePlayText = "";
		Global.statePlayText = "";
		EnsureEast = 0;
		EnsureSouth = 0;
		EnsureWest = 0;
		EnsureNorth = 0;
		ResultEastAll = 0;
		ResultSouthAll = 0;
		ResultWestAll = 0;
		ResultNorthAll = 0;
		IndexHistory = 0;
		if (TypePlay == TAcgTypePlay.tpTrex) NewDealTricks();
		for (int i = 1; i <= 52; i++) {
			Cards[i].State = TAcgStatePlayer.scNormal;
			Cards[i].LastState = TAcgStatePlayer.scNormal;
			Cards[i].Hide = true;
			Cards[i].Visible = true;
			Cards[i].isMove = false;
			Cards[i].isSelect = false;
			Cards[i].Order = 0;
		}
		for (int i = 52; i > 1; i--) {
			moveCard(i, 1 + random.nextInt(i));
		}
		LevelDraw = TAcgLevelDraw.ldCut;
		Global.isStopTouch = false;
		drawGame();
		if (PlayPartNow != TAcgStatePlayer.scWest) {
			AfterCutCardsThread(PlayPartNow, 3, 1 + random.nextInt(52));
		}
	}

	private void reverseCards(int first, int last) {
		for (; first < last; first++, last--) moveCard(first, last);
	}

	/**
	 * Cuts the deck at uIndex and deals 13 cards to each seat from the seat after the dealer uState,
	 * in packets of uConst with the remainder last.
	 */
	public void AfterCutCards(TAcgStatePlayer uState, int uConst, int uIndex) {
		Global.isStopTouch = true;
		Cards[uIndex].isSelect = true;
		drawGame();
		SleepSurmise();
		Cards[uIndex].isSelect = false;
		// The cards under the cut go on top.
		reverseCards(1, uIndex);
		reverseCards(uIndex + 1, 52);
		reverseCards(1, 52);
		for (int i = 1; i <= 52; i++) Cards[i].State = TAcgStatePlayer.scRecycle;
		LevelDraw = TAcgLevelDraw.ldApportions;
		int vNext = 1;
		for (int vGiven = 0; vGiven < sMaxCard; vGiven += uConst) {
			int vCount = Math.min(uConst, sMaxCard - vGiven);
			TAcgStatePlayer vState = uState;
			for (int s = 0; s < 4; s++) {
				vState = incStatePlayer(vState);
				for (int c = 0; c < vCount; c++, vNext++) {
					Cards[vNext].State = vState;
					Cards[vNext].Hide = vState != TAcgStatePlayer.scSouth;
					Cards[vNext].Visible = false;
				}
			}
			reloadCardsPlay();
			Rect[] vEnd = new Rect[4 * vCount];
			int e = 0;
			for (int i = 1; i <= 52; i++) {
				if (!Cards[i].Visible) vEnd[e++] = Cards[i].rectPlay;
			}
			SoundCardDeal();
			isAnimationDraw = true;
			moveAnimationCard(vEnd, bmpBackHold);
			isAnimationDraw = false;
			for (int i = 1; i <= 52; i++) Cards[i].Visible = true;
			drawGame();
		}
		LevelDraw = TAcgLevelDraw.ldPlay;
		drawGame();
		if (TypePlay == TAcgTypePlay.tpTarneeb) {
			StartTarneeb();
		} else {
			StartTricks();
		}
	}

	/** Sorts the hands by suit and number, each among the places of Cards that the hands hold. */
	public void reloadCardsPlay() {
		for (int i = 1; i <= 52; i++) {
			if (Ord(Cards[i].State) < 1 || Ord(Cards[i].State) > 4) continue;
			int vMin = i;
			for (int j = i + 1; j <= 52; j++) {
				if (Ord(Cards[j].State) >= 1 && Ord(Cards[j].State) <= 4 && (Ord(Cards[j].Kind) * 20 + Cards[j].Number
						< Ord(Cards[vMin].Kind) * 20 + Cards[vMin].Number)) vMin = j;
			}
			if (vMin != i) moveCard(i, vMin);
		}
	}

	public void PlaySouthThread(int uIndex, TAcgStatePlayer uState) {
	}

	public void moveAnimationCard(Rect rectStart, Rect rectEnd, Bitmap animationBmp) {
	}

	public void moveAnimationCard(Rect[] rectEnd, Bitmap animationBmp) {
	}

	public void moveAnimationCard(Rect rectStart, Rect[] rectEnd, Bitmap animationBmp) {
	}

	public void moveAnimationCard2(Rect rectStart, Rect rectEnd, Bitmap animationBmp) {
	}

	public int GetCountCenter() {
		int vCount = 0;
		for (int i = 1; i <= 52; i++) if (Cards[i].isCenter()) vCount++;
		return vCount;
	}

	/** The card that led the trick in the centre, 0 for none. */
	public int GetLedCard() {
		for (int i = 1; i <= 52; i++) if (Cards[i].isCenter() && Cards[i].Order == 1) return i;
		return 0;
	}

	/** Follow suit: a seat that holds the led suit must play it. */
	public boolean CheckPlayCard(int index, TAcgStatePlayer state) {
		int vLed = GetLedCard();
		return vLed == 0 || Cards[index].Kind == Cards[vLed].Kind || GetMaxCard(state, Cards[vLed].Kind) == 0;
	}

	/** Plays Cards[index] from uState's hand to the centre; false, with a warning, off the led suit. */
	public boolean MoveCardToCenter(int index, TAcgStatePlayer uState) {
		if (StatePlay == TAcgStatePlay.spTrex) return LayCardTricks(index, uState);
		if (index < 1 || Cards[index].State != uState) return false;
		if (!CheckPlayCard(index, uState)) {
			ShowWarning(Cards[GetLedCard()].Kind);
			return false;
		}
		if (uState == TAcgStatePlayer.scSouth) Global.isStopTouch = true;
		Cards[index].Order = GetCountCenter() + 1;
		Cards[index].LastState = uState;
		Cards[index].Hide = false;
		Cards[index].State = ConvertStateToCenter(uState);
		IndexHistory++;
		History[IndexHistory] = Cards[index];
		SoundCardPlace(Cards[index].Number);
		return true;
	}

	public void MovePostionMatrix(boolean isAnimation) {
		reloadCardsPlay();
		DoPostionMatrix(isAnimation);
	}

	/** The taker of the trick in the centre: the highest trump, else the highest card of the led suit. */
	public TAcgStatePlayer GetTakerCenter() {
		int vMax = KindTrump == TAcgKindCard.kcNone ? 0 : GetMaxCenter(KindTrump);
		if (vMax == 0) vMax = GetMaxCenter(Cards[GetLedCard()].Kind);
		return Cards[vMax].LastState;
	}

	/** Gives the trick in the centre to its taker, who leads next; it shows as the last trick. */
	public TAcgStatePlayer CollectTricks() {
		TAcgStatePlayer vTaker = GetTakerCenter();
		if (TypePlay == TAcgTypePlay.tpTrex) CountTricks(vTaker);
		SleepPlay();
		for (int i = 1; i <= 52; i++) if (Cards[i].State == TAcgStatePlayer.scLast) Cards[i].State = TAcgStatePlayer.scRecycle;
		for (int i = 1; i <= 52; i++) if (Cards[i].isCenter()) Cards[i].State = TAcgStatePlayer.scLast;
		switch (vTaker) {
			case scEast: ResultEastAll++; break;
			case scSouth: ResultSouthAll++; break;
			case scWest: ResultWestAll++; break;
			case scNorth: ResultNorthAll++; break;
			default: break;
		}
		return vTaker;
	}

	public boolean IsEndHand() {
		if (TypePlay == TAcgTypePlay.tpTrex && IsEndTricks()) return true;
		for (int i = 1; i <= 52; i++) if (Ord(Cards[i].State) >= 1 && Ord(Cards[i].State) <= 4) return false;
		return true;
	}

	/** The computer's card for state; a card that breaks the follow-suit rule is never played. */
	public int ComputerCard(TAcgStatePlayer state) {
		int vIndex = -1;
		if (StatePlay == TAcgStatePlay.spTrex) return ComputerCardTrex(state);
		if (TypePlay == TAcgTypePlay.tpTarneeb) {
			vIndex = PlayCollectionComputer(state, false);
			if (vIndex < 1 || Cards[vIndex].State != state || !CheckPlayCard(vIndex, state)) vIndex = PlayCollectionComputer(state, true);
		}
		if (TypePlay == TAcgTypePlay.tpTrex) vIndex = ComputerCardTricks(state);
		if (vIndex < 1 || Cards[vIndex].State != state || !CheckPlayCard(vIndex, state)) {
			int vLed = GetLedCard();
			vIndex = vLed == 0 ? 0 : GetMinCard(state, Cards[vLed].Kind);
			for (int i = 1; vIndex == 0 && i <= 52; i++) if (Cards[i].State == state) vIndex = i;
		}
		return vIndex;
	}

	/**
	 * Plays the turns from next: the computers play, and each full trick goes to its taker, until it
	 * is South's turn (true) or the hand is over (false).
	 */
	public boolean NextPlayer(TAcgStatePlayer next) {
		while (true) {
			if (GetCountCenter() == 4) {
				next = CollectTricks();
				if (IsEndHand()) return false;
			}
			if (PlayTurn(next)) return true;
			next = incStatePlayer(next);
		}
	}

	/** The turn of next: true when it is South's, who plays by hand; else the computer plays. */
	public boolean PlayTurn(TAcgStatePlayer next) {
		PlayNow = next;
		drawGame();
		if (next == TAcgStatePlayer.scSouth) {
			Global.isStopTouch = false;
			return true;
		}
		SleepPlay();
		MoveCardToCenter(ComputerCard(next), next);
		MovePostionMatrix(true);
		return false;
	}

	public boolean NextPlayerTarneeb(TAcgStatePlayer next) {
		return NextPlayer(next);
	}

	public boolean NextPlayerTricks(TAcgStatePlayer next) {
		return StatePlay == TAcgStatePlay.spTrex ? NextPlayerTrex(next) : NextPlayer(next);
	}

	/** Runs uRun on a game thread, between startThread and endThread; an exception is logged as uCode. */
	public void RunGameThread(final String uCode, final Runnable uRun) {
		new Thread() {
			@Override
			public void run() {
				startThread();
				try {
					uRun.run();
				} catch (Exception e) {
					Error(uCode, e);
				} finally {
					endThread();
				}
			}
		}.start();
	}

	/** Adds a Statistics row: the contract or trumps, the seat that chose it, the hand's scores. */
	public void AddStatistics(TAcgStatePlay uStatePlay, TAcgStatePlayer uState, int uEast, int uSouth, int uWest, int uNorth) {
		TAcgStatistics vRow = new TAcgStatistics();
		vRow.Enable = true;
		vRow.StatePlay = uStatePlay;
		vRow.PlayNow = uState;
		vRow.East = uEast;
		vRow.South = uSouth;
		vRow.West = uWest;
		vRow.North = uNorth;
		IndexStatistics++;
		Statistics[IndexStatistics] = vRow;
	}

	// ## Tarneeb ##

	/**
	 * After the deal: each seat bids once from the seat after the dealer (South on the bid panel), a
	 * redeal when the bids fall short (41: under 11 in all; 63: all passed), the trumps, then the play.
	 */
	public void StartTarneeb() {
		TAcgStatePlayer vState = PlayPartNow;
		for (int s = 0; s < 4; s++) {
			vState = incStatePlayer(vState);
			PlayNow = vState;
			drawGame();
			int vBid;
			if (vState == TAcgStatePlayer.scSouth) {
				vBid = SelectIndexPlay(false, ResultFinalSouth, "", GetEnsures()[Ord(GetBidderTarneeb())]);
			} else {
				SleepPlay();
				vBid = GetEnsureComputer(vState);
			}
			switch (vState) {
				case scEast: EnsureEast = vBid; break;
				case scSouth: EnsureSouth = vBid; break;
				case scWest: EnsureWest = vBid; break;
				default: EnsureNorth = vBid; break;
			}
			drawGame();
		}
		TAcgStatePlayer vBidder = GetBidderTarneeb();
		if (IsTarneeb63 ? vBidder == TAcgStatePlayer.scNormal : EnsureEast + EnsureSouth + EnsureWest + EnsureNorth < 11) {
			SleepSurmise();
			NewDeal();
		} else if (!IsTarneeb63) {
			SelectKindKard(TAcgKindCard.kcHearts);
		} else if (vBidder == TAcgStatePlayer.scSouth) {
			PlayNow = vBidder;
			FormKindPlayTarneeb();
		} else {
			SelectKindKard(GetLongKind(vBidder));
		}
	}

	/** The bids by seat (Ord): -1 a pass, 0 none yet. */
	public int[] GetEnsures() {
		return new int[] { 0, EnsureEast, EnsureSouth, EnsureWest, EnsureNorth };
	}

	public int[] GetResultFinals() {
		return new int[] { 0, ResultFinalEast, ResultFinalSouth, ResultFinalWest, ResultFinalNorth };
	}

	/** The seat of the highest bid, scNormal when none. */
	public TAcgStatePlayer GetBidderTarneeb() {
		int[] vEnsure = GetEnsures();
		int vBidder = 0;
		for (int s = 1; s <= 4; s++) {
			if (vEnsure[s] > 0 && (vBidder == 0 || vEnsure[s] > vEnsure[vBidder])) vBidder = s;
		}
		return TAcgStatePlayer(vBidder);
	}

	/**
	 * A computer's bid from its hand (GetCountTricks). 41: those tricks, at least 2, 3 from a score of
	 * 30, 4 from 40. 63: with its longest suit as trumps and 3 tricks from its partner, 7 or one above
	 * the highest bid when they reach it, else a pass (-1).
	 */
	public int GetEnsureComputer(TAcgStatePlayer uState) {
		if (IsTarneeb63) {
			int vBid = Math.max(7, GetEnsures()[Ord(GetBidderTarneeb())] + 1);
			return vBid <= 13 && vBid <= GetCountTricks(uState, GetLongKind(uState)) + 3 ? vBid : -1;
		}
		int vFinal = GetResultFinals()[Ord(uState)];
		return Math.min(13, Math.max(vFinal >= 40 ? 4 : vFinal >= 30 ? 3 : 2, GetCountTricks(uState, TAcgKindCard.kcHearts)));
	}

	/**
	 * The tricks that state's hand counts on with kind as trumps: each ace, each king with another
	 * card of its suit, each queen with two more, and each trump past the third.
	 */
	public int GetCountTricks(TAcgStatePlayer uState, TAcgKindCard uKind) {
		int[] vCount = GetCountKinds(uState);
		int vTricks = Math.max(0, vCount[Ord(uKind)] - 3);
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].State == uState && Cards[i].Number >= 11 && Cards[i].Number + vCount[Ord(Cards[i].Kind)] >= 14) vTricks++;
		}
		return vTricks;
	}

	public TAcgKindCard GetLongKind(TAcgStatePlayer uState) {
		int[] vCount = GetCountKinds(uState);
		int vKind = 1;
		for (int k = 2; k <= 4; k++) if (vCount[k] > vCount[vKind]) vKind = k;
		return TAcgKindCard(vKind);
	}

	/** The trumps are named; the seat after the dealer (41) or the bidder (63) leads. */
	public void SelectKindKard(TAcgKindCard kind) {
		KindTrump = kind;
		StatePlay = TAcgStatePlay.values()[Ord(kind)];
		Global.typePlayText = GetTextTypePlay(TypePlay);
		Global.statePlayText = GetTextStatePlay(StatePlay);
		drawGame();
		if (!NextPlayerTarneeb(IsTarneeb63 ? GetBidderTarneeb() : incStatePlayer(PlayPartNow))) ResultPlayerTarneeb();
	}

	/**
	 * The hand's scores. 41: each seat its bid when it took as many tricks, else minus its bid. 63:
	 * each seat its tricks, but when the bidder's pair took fewer than the bid, the bidder minus the
	 * bid and its partner 0. Then a Statistics row, and the winner or the next deal by the next seat.
	 */
	public void ResultPlayerTarneeb() {
		int[] vTricks = { 0, ResultEastAll, ResultSouthAll, ResultWestAll, ResultNorthAll };
		int[] vEnsure = GetEnsures();
		int[] vScore = new int[5];
		for (int s = 1; s <= 4; s++) {
			vScore[s] = IsTarneeb63 ? vTricks[s] : vTricks[s] >= vEnsure[s] ? vEnsure[s] : -vEnsure[s];
		}
		int vBidder = Ord(GetBidderTarneeb());
		int vPartner = Ord(CopartnerState(TAcgStatePlayer(vBidder)));
		if (IsTarneeb63 && vTricks[vBidder] + vTricks[vPartner] < vEnsure[vBidder]) {
			vScore[vBidder] = -vEnsure[vBidder];
			vScore[vPartner] = 0;
		}
		ResultFinalEast += vScore[1];
		ResultFinalSouth += vScore[2];
		ResultFinalWest += vScore[3];
		ResultFinalNorth += vScore[4];
		AddStatistics(StatePlay, IsTarneeb63 ? TAcgStatePlayer(vBidder) : PlayPartNow, vScore[1], vScore[2], vScore[3], vScore[4]);
		drawGame();
		SleepSurmise();
		TAcgStatePlayer vWinner = GetWinnerTarneeb();
		if (vWinner != TAcgStatePlayer.scNormal) {
			String vText = GetTextPlayer(vWinner);
			if (IsMulti) vText += " & " + GetTextPlayer(CopartnerState(vWinner));
			SoundWinner();
			ShowWinner(vText + " " + Global.getString(R.string.arb_wins));
		} else {
			PlayPartNow = incStatePlayer(PlayPartNow);
			NewDeal();
		}
	}

	/**
	 * The winner of the game, scNormal for none yet. 41: the highest seat at 41 or more, with
	 * partners only one whose partner is above 0. 63: a seat of the higher pair at 63 or more.
	 */
	public TAcgStatePlayer GetWinnerTarneeb() {
		int[] vFinal = GetResultFinals();
		int vWinner = 0, vMax = 0;
		for (int s = 1; s <= 4; s++) {
			int vPartner = vFinal[Ord(CopartnerState(TAcgStatePlayer(s)))];
			int vScore = IsTarneeb63 ? vFinal[s] + vPartner : vFinal[s];
			if (vScore >= (IsTarneeb63 ? 63 : 41) && (!IsMulti || IsTarneeb63 || vPartner > 0) && vScore > vMax) {
				vWinner = s;
				vMax = vScore;
			}
		}
		return TAcgStatePlayer(vWinner);
	}

	/** South's trumps from the panel (UI thread): the play goes on on a game thread. */
	public void SelectKindKardThread(final TAcgKindCard kind) {
		RunGameThread("App301", () -> SelectKindKard(kind));
	}

	// ## Trex ##

	/** The hand's score of each seat (by Ord), and how many seats have laid all their cards in Trex. */
	public int[] HandTricks = new int[5];
	public int CountOutTricks = 0;

	public void NewDealTricks() {
		HandTricks = new int[5];
		CountOutTricks = 0;
		ResultEastKing = ResultSouthKing = ResultWestKing = ResultNorthKing = 0;
		ResultEastQueen = ResultSouthQueen = ResultWestQueen = ResultNorthQueen = 0;
		ResultEastDiamonds = ResultSouthDiamonds = ResultWestDiamonds = ResultNorthDiamonds = 0;
		ResultEastCollection = ResultSouthCollection = ResultWestCollection = ResultNorthCollection = 0;
	}

	/** After the deal: the kingdom's owner chooses a contract, then the play. */
	public void StartTricks() {
		// Complex offers only Trex and Complex.
		if (Global.isComplex) {
			HoldTypeTricks[Ord(TAcgTypeTricks.ttKing)] = true;
			HoldTypeTricks[Ord(TAcgTypeTricks.ttQueen)] = true;
			HoldTypeTricks[Ord(TAcgTypeTricks.ttDiamonds)] = true;
		}
		if (PlayPartNow == TAcgStatePlayer.scSouth) {
			FormKindPlayTricks();
			return;
		}
		for (int i = 1; i < HoldTypeTricks.length; i++) {
			if (!HoldTypeTricks[i]) {
				SelectKindPlay(TAcgTypeTricks(i));
				return;
			}
		}
	}

	/** The owner's contract: it is held, shown, and the owner leads. */
	@Override
	public void SelectKindPlay(TAcgTypeTricks kind) {
		HoldTypeTricks[Ord(kind)] = true;
		typeSelect = TAcgTypeSelect.tsNone;
		switch (kind) {
			case ttKing: StatePlay = TAcgStatePlay.spKing; break;
			case ttQueen: StatePlay = TAcgStatePlay.spQueen; break;
			case ttDiamonds: StatePlay = TAcgStatePlay.spDiamonds; break;
			case ttCollection: StatePlay = TAcgStatePlay.spCollection; break;
			case ttTricks: StatePlay = TAcgStatePlay.spTrex; break;
			default: return;
		}
		Global.typePlayText = GetTextStatePlay(StatePlay);
		Global.statePlayText = GetTextPlayer(PlayPartNow);
		drawGame();
		if (!NextPlayerTricks(PlayPartNow)) ResultPlayerTricks();
	}

	/** South's choice on the panel (UI thread): the contract starts on a game thread. */
	@Override
	public void SelectKindPlayThread(final TAcgTypeTricks kind) {
		RunGameThread("App230", () -> SelectKindPlay(kind));
	}

	/** Counts the trick in the centre for its taker: the king of hearts, the queens, the diamonds, the trick. */
	public void CountTricks(TAcgStatePlayer uTaker) {
		int vKing = 0, vQueen = 0, vDiamonds = 0;
		for (int i = 1; i <= 52; i++) {
			if (!Cards[i].isCenter()) continue;
			if (Cards[i].Kind == TAcgKindCard.kcHearts && Cards[i].Number == 12) vKing++;
			if (Cards[i].Number == 11) vQueen++;
			if (Cards[i].Kind == TAcgKindCard.kcDiamond) vDiamonds++;
		}
		boolean vComplex = Global.isComplex && StatePlay == TAcgStatePlay.spCollection;
		if (StatePlay == TAcgStatePlay.spKing || vComplex) HandTricks[Ord(uTaker)] -= 75 * vKing;
		if (StatePlay == TAcgStatePlay.spQueen || vComplex) HandTricks[Ord(uTaker)] -= 25 * vQueen;
		if (StatePlay == TAcgStatePlay.spDiamonds || vComplex) HandTricks[Ord(uTaker)] -= 10 * vDiamonds;
		if (StatePlay == TAcgStatePlay.spCollection) HandTricks[Ord(uTaker)] -= 15;
		switch (uTaker) {
			case scEast: ResultEastKing += vKing; ResultEastQueen += vQueen; ResultEastDiamonds += vDiamonds; ResultEastCollection++; break;
			case scSouth: ResultSouthKing += vKing; ResultSouthQueen += vQueen; ResultSouthDiamonds += vDiamonds; ResultSouthCollection++; break;
			case scWest: ResultWestKing += vKing; ResultWestQueen += vQueen; ResultWestDiamonds += vDiamonds; ResultWestCollection++; break;
			case scNorth: ResultNorthKing += vKing; ResultNorthQueen += vQueen; ResultNorthDiamonds += vDiamonds; ResultNorthCollection++; break;
			default: break;
		}
	}

	/** King ends when the king of hearts falls, Trex when three seats are out. */
	public boolean IsEndTricks() {
		if (StatePlay == TAcgStatePlay.spKing) return ResultEastKing + ResultSouthKing + ResultWestKing + ResultNorthKing > 0;
		return StatePlay == TAcgStatePlay.spTrex && CountOutTricks >= 3;
	}

	public int GetCountCardPlayer(TAcgStatePlayer state) {
		int vCount = 0;
		for (int i = 1; i <= 52; i++) if (Cards[i].State == state) vCount++;
		return vCount;
	}

	/** Lays Cards[index] of uState in the Trex layout, or passes with -1; false when the rule refuses it. */
	public boolean LayCardTricks(int index, TAcgStatePlayer uState) {
		if (!CheckTricksCenter(uState, index)) return false;
		if (uState == TAcgStatePlayer.scSouth) Global.isStopTouch = true;
		if (index == -1) return true;
		Cards[index].LastState = uState;
		Cards[index].Hide = false;
		Cards[index].State = TAcgStatePlayer.scTricks;
		IndexHistory++;
		History[IndexHistory] = Cards[index];
		SoundCardPlace(Cards[index].Number);
		// The first out scores 200, then 150, 100; the last one 50 (ResultPlayerTricks).
		if (GetCountCardPlayer(uState) == 0) {
			CountOutTricks++;
			HandTricks[Ord(uState)] = 250 - 50 * CountOutTricks;
		}
		return true;
	}

	/** The Trex layout's turns from next: seats that are out are skipped; false when the hand is over. */
	public boolean NextPlayerTrex(TAcgStatePlayer next) {
		while (!IsEndHand()) {
			if (GetCountCardPlayer(next) > 0 && PlayTurn(next)) return true;
			next = incStatePlayer(next);
		}
		return false;
	}

	/** The computer's card in the trick contracts, each strategy first with card false, then true. */
	public int ComputerCardTricks(TAcgStatePlayer state) {
		int vIndex = -1;
		for (int c = 0; c < 2 && (vIndex < 1 || Cards[vIndex].State != state || !CheckPlayCard(vIndex, state)); c++) {
			boolean card = c == 1;
			if (StatePlay == TAcgStatePlay.spKing) vIndex = PlayKingComputer(state, card);
			else if (StatePlay == TAcgStatePlay.spQueen) vIndex = PlayQueenComputer(state, card);
			else if (StatePlay == TAcgStatePlay.spDiamonds) vIndex = PlayDiamondComputer(state, card);
			else if (Global.isComplex) vIndex = ComplexComputer(state);
			else vIndex = PlayCollectionComputer(state, card);
		}
		return vIndex;
	}

	/** The computer's card in the Trex layout: one that can be laid, or -1 (a pass) when none can. */
	public int ComputerCardTrex(TAcgStatePlayer state) {
		int vIndex = PlayTrexComputer(state);
		if (vIndex > 0 && CheckTricksCenter(state, vIndex)) return vIndex;
		for (int i = 1; i <= 52; i++) if (CheckTricksCenter(state, i)) return i;
		return -1;
	}

	/**
	 * The hand is over: its scores go to ResultFinal* and the Statistics, then the owner's next
	 * contract, the next seat's kingdom, or after the fourth kingdom the winner.
	 */
	public void ResultPlayerTricks() {
		for (int s = 1; s <= 4; s++) {
			if (StatePlay == TAcgStatePlay.spTrex && HandTricks[s] == 0) HandTricks[s] = 50;
		}
		ResultFinalEast += HandTricks[1];
		ResultFinalSouth += HandTricks[2];
		ResultFinalWest += HandTricks[3];
		ResultFinalNorth += HandTricks[4];
		AddStatistics(StatePlay, PlayPartNow, HandTricks[1], HandTricks[2], HandTricks[3], HandTricks[4]);
		drawGame();
		SleepPlay();
		boolean vEnd = true;
		for (int i = 1; i < HoldTypeTricks.length; i++) if (!HoldTypeTricks[i]) vEnd = false;
		if (vEnd) {
			for (int i = 1; i < HoldTypeTricks.length; i++) HoldTypeTricks[i] = false;
			PlayPartNow = incStatePlayer(PlayPartNow);
			// South's kingdom was the first: the fourth is over.
			if (PlayPartNow == TAcgStatePlayer.scSouth) {
				SoundWinner();
				ShowWinner(GetTextWinnerTricks() + " " + Global.getString(R.string.arb_wins));
				return;
			}
		}
		NewDeal();
	}

	/** The highest seat, or in partners the pair with the highest total. */
	public String GetTextWinnerTricks() {
		if (IsMulti) {
			if (ResultFinalEast + ResultFinalWest > ResultFinalSouth + ResultFinalNorth) return textEast + " & " + textWest;
			return textSouth + " & " + textNorth;
		}
		int[] vFinal = GetResultFinals();
		int vMax = 1;
		for (int s = 2; s <= 4; s++) if (vFinal[s] > vFinal[vMax]) vMax = s;
		return GetTextPlayer(TAcgStatePlayer(vMax));
	}

	/** In the Trex layout: whether state may lay Cards[index], or with -1 pass (only when it can lay none). */
	public boolean CheckTricksCenter(TAcgStatePlayer state, int index) {
		if (index > 0) return Cards[index].State == state && CheckCardTricks(index);
		for (int i = 1; i <= 52; i++) if (Cards[i].State == state && CheckCardTricks(i)) return false;
		return true;
	}
}
