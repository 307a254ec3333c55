package com.obsalia.cardgameslibs;

/**
 * The computer players of the Trex contracts King, Queens and Diamonds. Each returns a Cards index,
 * or -1 when no rule matched; card true enables the fallback rules.
 */
public class AnimPlayKingComputer extends AnimPlayCollectionComputer
{
	// No card until the computer players are filled (issue 3).
	public int PlayKingComputer(TAcgStatePlayer aState, boolean card) { return -1; }
	public int PlayQueenComputer(TAcgStatePlayer aState, boolean card) { return -1; }
	public int PlayDiamondComputer(TAcgStatePlayer aState, boolean card) { return -1; }
	/** The Trex contract: a card that CheckCardTricks allows, or -1 (a pass) only when none is. */
	public int PlayTrexComputer(TAcgStatePlayer aState) { return -1; }
}
