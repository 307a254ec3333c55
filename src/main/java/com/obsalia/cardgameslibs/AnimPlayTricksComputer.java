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

	// No card until the computer players are filled (issue 3).
	public void GetPlayCardInfo(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state) { }
	public TAcgKindCard GetCountSmartMin(TAcgResultCard[] vKindAllCard) { return TAcgKindCard.kcNone; }
	public TAcgKindCard GetCountSmartMin(TAcgResultCard[] vKindAllCard, boolean isCopartner) { return TAcgKindCard.kcNone; }
	public TAcgKindCard GetNotHaveCardCopartner(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state) { return TAcgKindCard.kcNone; }
	public boolean CheckKindInPlayer(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state, TAcgKindCard kind) { return false; }
	public boolean CheckHaveKindEnemy(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state, TAcgKindCard kind) { return false; }
	public boolean CheckKindSmall(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state, TAcgKindCard kind, int number) { return false; }
	public int GetAdvicePlay(TAcgResultCard[] vKindAllCard, TAcgStatePlayer state) { return 0; }
	public int GetAdvicePlayKind(TAcgStatePlayer state, TAcgKindCard kind, int number) { return 0; }
	public int GetMinOrderCard(TAcgStatePlayer state, TAcgKindCard kind, int number) { return 0; }
}
