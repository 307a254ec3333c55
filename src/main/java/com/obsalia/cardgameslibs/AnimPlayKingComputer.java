package com.obsalia.cardgameslibs;

/**
 * The computer players of the Trex contracts King, Queens and Diamonds. Each returns a Cards index,
 * or -1 when no rule matched; card true enables the fallback rules.
 */
public class AnimPlayKingComputer extends AnimPlayCollectionComputer
{
	// Filled with the computer players (issue 3).
	public int PlayKingComputer(TAcgStatePlayer aState, boolean card) { throw new UnsupportedOperationException(); }
	public int PlayQueenComputer(TAcgStatePlayer aState, boolean card) { throw new UnsupportedOperationException(); }
	public int PlayDiamondComputer(TAcgStatePlayer aState, boolean card) { throw new UnsupportedOperationException(); }
}
