package com.obsalia.cardgameslibs;

/**
 * What the computer players ask of the cards: the seats, the trick in the centre, the hands and
 * the History of the cards played. Helpers return a Cards index, 0 for no card.
 */
public class AnimPlayTricksComputer extends AnimBase
{
	public boolean IsMulti = false;
	public int IndexHistory = 0;

	/** The next seat in play order: East, South, West, North, East. */
	public TAcgStatePlayer incStatePlayer(TAcgStatePlayer state) {
		return TAcgStatePlayer(Ord(state) % 4 + 1);
	}

	public TAcgStatePlayer DecState(TAcgStatePlayer state) {
		return TAcgStatePlayer((Ord(state) + 2) % 4 + 1);
	}

	/** East and West are partners, South and North. */
	public TAcgStatePlayer CopartnerState(TAcgStatePlayer state) {
		return TAcgStatePlayer((Ord(state) + 1) % 4 + 1);
	}

	/** scCenterX becomes scX; other states stay. */
	public TAcgStatePlayer ConvertCenterToState(TAcgStatePlayer state) {
		if (Ord(state) >= Ord(TAcgStatePlayer.scCenterEast) && Ord(state) <= Ord(TAcgStatePlayer.scCenterNorth)) {
			return TAcgStatePlayer(Ord(state) - 6);
		}
		return state;
	}

	public TAcgStatePlayer ConvertStateToCenter(TAcgStatePlayer state) {
		return TAcgStatePlayer(Ord(state) + 6);
	}

	/**
	 * vOrder[0] = the number of cards in the centre; vPlay1[0]..vPlay4[0] = the Cards index of the
	 * 1st..4th card played to it (Order), 0 for none.
	 */
	public void GetOrderCenter(int[] vOrder, int[] vPlay1, int[] vPlay2, int[] vPlay3, int[] vPlay4) {
		int[][] vPlay = { vPlay1, vPlay2, vPlay3, vPlay4 };
		vOrder[0] = 0;
		for (int[] play : vPlay) play[0] = 0;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].isCenter()) {
				vOrder[0]++;
				if (Cards[i].Order >= 1 && Cards[i].Order <= 4) vPlay[Cards[i].Order - 1][0] = i;
			}
		}
	}

	/** The highest card of kind in the centre, 0 for none. */
	public int GetMaxCenter(TAcgKindCard kind) {
		int vMax = 0;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].isCenter() && Cards[i].Kind == kind && (vMax == 0 || Cards[i].Number > Cards[vMax].Number)) vMax = i;
		}
		return vMax;
	}

	/** The suit of the first trick that state led in this hand, kcNone if it led none. */
	public TAcgKindCard GetStartCardKind(TAcgStatePlayer state) {
		for (int i = 1; i <= IndexHistory; i++) {
			if (History[i].LastState == state && History[i].Order == 1) return History[i].Kind;
		}
		return TAcgKindCard.kcNone;
	}

	/** The cards of each suit (Ord) in state's hand. */
	public int[] GetCountKinds(TAcgStatePlayer uState) {
		int[] vCount = new int[5];
		for (int i = 1; i <= 52; i++) if (Cards[i].State == uState) vCount[Ord(Cards[i].Kind)]++;
		return vCount;
	}

	/** The highest card of kind in state's hand, 0 for none. */
	public int GetMaxCard(TAcgStatePlayer state, TAcgKindCard kind) {
		int vMax = 0;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].State == state && Cards[i].Kind == kind && (vMax == 0 || Cards[i].Number > Cards[vMax].Number)) vMax = i;
		}
		return vMax;
	}

	/** The lowest card of kind in state's hand, 0 for none. */
	public int GetMinCard(TAcgStatePlayer state, TAcgKindCard kind) {
		int vMin = 0;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].State == state && Cards[i].Kind == kind && (vMin == 0 || Cards[i].Number < Cards[vMin].Number)) vMin = i;
		}
		return vMin;
	}

	/**
	 * Whether Cards[index] can be laid in the Trex layout: a jack opens its suit, then the suit grows
	 * one card at a time up from the jack to the ace and down to the 2.
	 */
	public boolean CheckCardTricks(int index) {
		int vMax = 0, vMin = 0;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].State == TAcgStatePlayer.scTricks && Cards[i].Kind == Cards[index].Kind) {
				if (vMax == 0 || Cards[i].Number > vMax) vMax = Cards[i].Number;
				if (vMin == 0 || Cards[i].Number < vMin) vMin = Cards[i].Number;
			}
		}
		if (vMax == 0) return Cards[index].Number == 10;
		return Cards[index].Number == vMax + 1 || Cards[index].Number == vMin - 1;
	}

	/**
	 * Fills vKindAllCard[1..4] for state's hand: Count, BigNum (cards from sBigCardNum up), BigSum
	 * (cards from sBigCardSum up), Card13..Card9 (holds the A, K, Q, J, 10); and from History:
	 * HistoryCardCount (cards of the kind played), HistoryPlayCount (tricks led with it) and
	 * HistoryEast..HistoryNorth (the seat did not follow it, so it has none left).
	 */
	public void GetPlayCardInfo(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state) {
		TAcgKindCard vLed = TAcgKindCard.kcNone;
		for (int k = 1; k <= 4; k++) vKindAllCard[k].State = state;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].State != state) continue;
			TAcgResultCard vResult = vKindAllCard[Ord(Cards[i].Kind)];
			vResult.Count++;
			if (Cards[i].Number >= sBigCardNum) vResult.BigNum++;
			if (Cards[i].Number >= sBigCardSum) vResult.BigSum++;
			vResult.Card13 |= Cards[i].Number == 13;
			vResult.Card12 |= Cards[i].Number == 12;
			vResult.Card11 |= Cards[i].Number == 11;
			vResult.Card10 |= Cards[i].Number == 10;
			vResult.Card9 |= Cards[i].Number == 9;
		}
		for (int i = 1; i <= IndexHistory; i++) {
			vKindAllCard[Ord(History[i].Kind)].HistoryCardCount++;
			if (History[i].Order == 1) {
				vLed = History[i].Kind;
				vKindAllCard[Ord(vLed)].HistoryPlayCount++;
			} else if (History[i].Kind != vLed) {
				TAcgResultCard vResult = vKindAllCard[Ord(vLed)];
				switch (History[i].LastState) {
					case scEast: vResult.HistoryEast = true; break;
					case scSouth: vResult.HistorySouth = true; break;
					case scWest: vResult.HistoryWest = true; break;
					case scNorth: vResult.HistoryNorth = true; break;
					default: break;
				}
			}
		}
	}

	/** Whether History shows that state did not follow the kind of vResult. */
	private boolean IsHistoryVoid(TAcgResultCard vResult, TAcgStatePlayer state) {
		switch (state) {
			case scEast: return vResult.HistoryEast;
			case scSouth: return vResult.HistorySouth;
			case scWest: return vResult.HistoryWest;
			case scNorth: return vResult.HistoryNorth;
			default: return false;
		}
	}

	/** The rivals of state: every other seat, but the partner in partner play. */
	private boolean IsEnemyState(TAcgStatePlayer state, TAcgStatePlayer other) {
		return other != state && !(IsMulti && other == CopartnerState(state));
	}

	/** Whether Cards[index] is the highest of its kind left: no higher one is in another seat's hand. */
	private boolean IsMasterCard(int index, TAcgStatePlayer state) {
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].Kind == Cards[index].Kind && Cards[i].Number > Cards[index].Number && Cards[i].State != state
					&& Ord(Cards[i].State) >= 1 && Ord(Cards[i].State) <= 4) return false;
		}
		return true;
	}

	/** The shortest kind of the hand, with the partner's first kind kept for last (partner play). */
	public TAcgKindCard GetCountSmartMin(TAcgResultCard[] vKindAllCard) {
		return GetCountSmartMin(vKindAllCard, true);
	}

	/**
	 * The shortest kind of the hand (vKindAllCard filled by GetPlayCardInfo), its strong kinds
	 * (sCountBigNum cards from sBigCardNum up, or sCountBigSum from sBigCardSum up) kept for last, and
	 * with isCopartner in partner play the kind the partner led first after them; kcNone for no card.
	 */
	public TAcgKindCard GetCountSmartMin(TAcgResultCard[] vKindAllCard, boolean isCopartner) {
		TAcgKindCard vKindCopartner = TAcgKindCard.kcNone;
		if (isCopartner && IsMulti) vKindCopartner = GetStartCardKind(CopartnerState(vKindAllCard[1].State));
		int vKind = 0, vMin = 0;
		for (int k = 1; k <= 4; k++) {
			if (vKindAllCard[k].Count == 0) continue;
			int vCount = vKindAllCard[k].Count;
			if (vKindAllCard[k].BigNum >= sCountBigNum || vKindAllCard[k].BigSum >= sCountBigSum) vCount += 20;
			if (TAcgKindCard(k) == vKindCopartner) vCount += 40;
			if (vKind == 0 || vCount < vMin) {
				vKind = k;
				vMin = vCount;
			}
		}
		return TAcgKindCard(vKind);
	}

	/**
	 * In partner play, a kind that the partner has shown none of (it can trump or throw), that state
	 * holds and the rivals still follow; kcNone for none.
	 */
	public TAcgKindCard GetNotHaveCardCopartner(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state) {
		if (!IsMulti) return TAcgKindCard.kcNone;
		for (int k = 1; k <= 4; k++) {
			if (vKindAllCard[k].Count > 0 && IsHistoryVoid(vKindAllCard[k], CopartnerState(state))
					&& CheckHaveKindEnemy(vKindAllCard, state, TAcgKindCard(k))) return TAcgKindCard(k);
		}
		return TAcgKindCard.kcNone;
	}

	/** Whether state (for whom vKindAllCard is filled) holds kind. */
	public boolean CheckKindInPlayer(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state, TAcgKindCard kind) {
		return kind != TAcgKindCard.kcNone && vKindAllCard[Ord(kind)].Count > 0;
	}

	/** Whether the rivals still follow kind: some of it is unseen and none of them has shown none. */
	public boolean CheckHaveKindEnemy(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state, TAcgKindCard kind) {
		TAcgResultCard vResult = vKindAllCard[Ord(kind)];
		if (kind == TAcgKindCard.kcNone || vResult.Count + vResult.HistoryCardCount >= sMaxCard) return false;
		for (TAcgStatePlayer vState = incStatePlayer(state); vState != state; vState = incStatePlayer(vState)) {
			if (IsEnemyState(state, vState) && IsHistoryVoid(vResult, vState)) return false;
		}
		return true;
	}

	/** Whether the led card of kind is a small one (under sBigCardSum) that state can beat. */
	public boolean CheckKindSmall(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state, TAcgKindCard kind, int number) {
		return number < sBigCardSum && GetMinOrderCard(state, kind, number) != 0;
	}

	/** The lead that takes: state's highest card of a kind when it is the highest left, the longest such kind first; 0 for none. */
	public int GetAdvicePlay(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state) {
		int vAdvice = 0;
		for (int k = 1; k <= 4; k++) {
			int vMax = GetMaxCard(state, TAcgKindCard(k));
			if (vMax != 0 && IsMasterCard(vMax, state)
					&& (vAdvice == 0 || vKindAllCard[k].Count > vKindAllCard[Ord(Cards[vAdvice].Kind)].Count)) vAdvice = vMax;
		}
		return vAdvice;
	}

	/**
	 * The advised card of kind against the winning number: the lowest one when none beats it, else
	 * the lowest card that beats it and is the highest left (a sure take); 0 when neither is.
	 */
	public int GetAdvicePlayKind(TAcgStatePlayer state, TAcgKindCard kind, int number) {
		int vIndex = GetMinOrderCard(state, kind, number);
		if (vIndex == 0) return GetMinCard(state, kind);
		for (; vIndex != 0; vIndex = GetMinOrderCard(state, kind, Cards[vIndex].Number)) {
			if (IsMasterCard(vIndex, state)) return vIndex;
		}
		return 0;
	}

	/** The lowest card of kind in state's hand that beats number, 0 for none. */
	public int GetMinOrderCard(TAcgStatePlayer state, TAcgKindCard kind, int number) {
		int vMin = 0;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].State == state && Cards[i].Kind == kind && Cards[i].Number > number
					&& (vMin == 0 || Cards[i].Number < Cards[vMin].Number)) vMin = i;
		}
		return vMin;
	}
}
