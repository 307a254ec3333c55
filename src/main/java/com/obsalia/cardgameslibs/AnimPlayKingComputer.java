package com.obsalia.cardgameslibs;

/**
 * The computer players of the Trex contracts King, Queens and Diamonds, and of the Trex layout. Each
 * of the three contracts has its penalty cards (the king of hearts, the queens, the diamonds): the
 * player keeps out of the tricks that may hold them and drops its own on another seat's trick. Each
 * returns a Cards index, or -1 when no rule matched; card true enables the fallback rules.
 */
public class AnimPlayKingComputer extends AnimPlayCollectionComputer
{
	/** One-element arrays filled by GetOrderCenter. */
	private int[] vOrderKing = new int[1];
	private int[] vPlayKing1 = new int[1];
	private int[] vPlayKing2 = new int[1];
	private int[] vPlayKing3 = new int[1];
	private int[] vPlayKing4 = new int[1];
	/** The penalty cards of the contract asked: of vKindPenalty (kcNone: any) and vNumberPenalty (0: any). */
	private TAcgKindCard vKindPenalty;
	private int vNumberPenalty;

	private boolean IsPenaltyCard(int index) {
		return (vKindPenalty == TAcgKindCard.kcNone || Cards[index].Kind == vKindPenalty)
				&& (vNumberPenalty == 0 || Cards[index].Number == vNumberPenalty);
	}

	/**
	 * The highest (isMax) or lowest card of kind (kcNone: any kind) under number in state's hand,
	 * among its penalty cards (isPenalty) or the others; 0 for none.
	 */
	private int GetPickCard(TAcgStatePlayer state, TAcgKindCard kind, int number, boolean isPenalty, boolean isMax) {
		int vPick = 0;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].State == state && (kind == TAcgKindCard.kcNone || Cards[i].Kind == kind) && Cards[i].Number < number
					&& IsPenaltyCard(i) == isPenalty && (vPick == 0 || (Cards[i].Number > Cards[vPick].Number) == isMax)) vPick = i;
		}
		return vPick;
	}

	/** The lowest Number of the penalty cards of kind still in another seat's hand, 0 for none. */
	private int GetPenaltyOut(TAcgStatePlayer state, TAcgKindCard kind) {
		int vMin = 0;
		for (int i = 1; i <= 52; i++) {
			if (Cards[i].Kind == kind && IsPenaltyCard(i) && Cards[i].State != state && Ord(Cards[i].State) >= 1
					&& Ord(Cards[i].State) <= 4 && (vMin == 0 || Cards[i].Number < vMin)) vMin = Cards[i].Number;
		}
		return vMin;
	}

	/** The rules that the three contracts share, in priority order; code starts the message codes. */
	private int PlayPenaltyComputer(TAcgStatePlayer aState, boolean card, String code) {
		int vIndex;
		GetOrderCenter(vOrderKing, vPlayKing1, vPlayKing2, vPlayKing3, vPlayKing4);
		if (vOrderKing[0] == 0) {
			// Leads under the penalty cards of a kind that others hold, to drive them out.
			for (int k = 1; k <= 4; k++) {
				int vOut = GetPenaltyOut(aState, TAcgKindCard(k));
				if (vOut != 0 && (vIndex = GetMaxCard(aState, TAcgKindCard(k))) != 0 && Cards[vIndex].Number < vOut) {
					addMesProcess(code + "01", true);
					return GetMinCard(aState, TAcgKindCard(k));
				}
			}
			// The lowest card, not a penalty one, of the shortest kind that has one, to be void sooner.
			TAcgKindCard vKindShort = TAcgKindCard.kcNone;
			for (int k = 1; k <= 4; k++) {
				if (TAcgKindCard(k) != vKindPenalty && GetPickCard(aState, TAcgKindCard(k), 14, false, false) != 0
						&& (vKindShort == TAcgKindCard.kcNone || GetCountKinds(aState)[k] < GetCountKinds(aState)[Ord(vKindShort)])) vKindShort = TAcgKindCard(k);
			}
			if (vKindShort != TAcgKindCard.kcNone) {
				addMesProcess(code + "02", true);
				return GetPickCard(aState, vKindShort, 14, false, false);
			}
			if (card) {
				if ((vIndex = GetPickCard(aState, TAcgKindCard.kcNone, 14, false, false)) == 0) vIndex = GetPickCard(aState, TAcgKindCard.kcNone, 14, true, false);
				if (vIndex != 0) {
					addMesProcess(code + "03", true);
					return vIndex;
				}
			}
			return -1;
		}
		TAcgKindCard vKindPlay = Cards[vPlayKing1[0]].Kind;
		int vNumber = Cards[GetMaxCenter(vKindPlay)].Number;
		if (GetMaxCard(aState, vKindPlay) != 0) {
			// Drops a penalty card under the winning card of another seat.
			if ((vIndex = GetPickCard(aState, vKindPlay, vNumber, true, true)) != 0) {
				addMesProcess(code + "04", true);
				return vIndex;
			}
			// Keeps under the winning card.
			if ((vIndex = GetPickCard(aState, vKindPlay, vNumber, false, true)) != 0) {
				addMesProcess(code + "05", true);
				return vIndex;
			}
			// Last to play on a trick with no penalty card: takes it with the highest card.
			boolean vPenaltyCenter = false;
			for (int i = 1; i <= 52; i++) if (Cards[i].isCenter() && IsPenaltyCard(i)) vPenaltyCenter = true;
			if (vOrderKing[0] == 3 && !vPenaltyCenter && (vIndex = GetPickCard(aState, vKindPlay, 14, false, true)) != 0) {
				addMesProcess(code + "06", true);
				return vIndex;
			}
			// Must beat it: the lowest card, not a penalty one.
			if ((vIndex = GetPickCard(aState, vKindPlay, 14, false, false)) != 0) {
				addMesProcess(code + "07", true);
				return vIndex;
			}
			if (card && (vIndex = GetMinCard(aState, vKindPlay)) != 0) {
				addMesProcess(code + "08", true);
				return vIndex;
			}
			return -1;
		}
		// None of the led kind: drops the highest penalty card on another seat's trick.
		if ((vIndex = GetPickCard(aState, TAcgKindCard.kcNone, 14, true, true)) != 0) {
			addMesProcess(code + "09", true);
			return vIndex;
		}
		// Then the highest card of a kind whose penalty cards others still hold, which could take them.
		int vHigh = 0;
		for (int k = 1; k <= 4; k++) {
			vIndex = GetMaxCard(aState, TAcgKindCard(k));
			if (vIndex != 0 && GetPenaltyOut(aState, TAcgKindCard(k)) != 0 && (vHigh == 0 || Cards[vIndex].Number > Cards[vHigh].Number)) vHigh = vIndex;
		}
		if (vHigh != 0) {
			addMesProcess(code + "10", true);
			return vHigh;
		}
		if (card && (vIndex = GetPickCard(aState, TAcgKindCard.kcNone, 14, false, true)) != 0) {
			addMesProcess(code + "11", true);
			return vIndex;
		}
		return -1;
	}

	private int PlayPenaltyComputer(TAcgStatePlayer aState, boolean card, String name, String code, TAcgKindCard kind, int number) {
		addMesProcess(name + ": " + GetTextStateCard(aState));
		int result = -1;
		try {
			vKindPenalty = kind;
			vNumberPenalty = number;
			result = PlayPenaltyComputer(aState, card, code);
			addMesProcess(name + ": " + Integer.toString(result));
		}
		catch (Exception e) {
			Error("App311", e);
		}
		return result;
	}

	/** King: not to take the king of hearts, and to drop it on another seat's trick. */
	public int PlayKingComputer(TAcgStatePlayer aState, boolean card) {
		return PlayPenaltyComputer(aState, card, "PlayKingComputer", "Ki00", TAcgKindCard.kcHearts, 12);
	}

	/** Queens: not to take the queens, and to drop one's own on another seat's trick. */
	public int PlayQueenComputer(TAcgStatePlayer aState, boolean card) {
		return PlayPenaltyComputer(aState, card, "PlayQueenComputer", "Qu00", TAcgKindCard.kcNone, 11);
	}

	/** Diamonds: not to take diamonds, and to drop one's own on another seat's trick. */
	public int PlayDiamondComputer(TAcgStatePlayer aState, boolean card) {
		return PlayPenaltyComputer(aState, card, "PlayDiamondComputer", "Di00", TAcgKindCard.kcDiamond, 0);
	}

	/**
	 * The Trex contract: of the cards that CheckCardTricks allows, the one that frees the most of the
	 * seat's own cards of its kind beyond it (a jack frees the whole kind), so the cards that open the
	 * way only for others come last; -1 (a pass) only when none is allowed.
	 */
	public int PlayTrexComputer(TAcgStatePlayer aState) {
		int vIndex = -1;
		try {
			int vBest = -1;
			for (int i = 1; i <= 52; i++) {
				if (Cards[i].State != aState || !CheckCardTricks(i)) continue;
				int vCount = 0;
				for (int j = 1; j <= 52; j++) {
					if (j != i && Cards[j].State == aState && Cards[j].Kind == Cards[i].Kind
							&& (Cards[i].Number == 10 || (Cards[j].Number > Cards[i].Number) == (Cards[i].Number > 10))) vCount++;
				}
				if (vCount > vBest) {
					vBest = vCount;
					vIndex = i;
				}
			}
			addMesProcess("PlayTrexComputer: " + GetTextStateCard(aState) + " " + Integer.toString(vIndex));
		}
		catch (Exception e) {
			Error("App312", e);
		}
		return vIndex;
	}
}
