/*
 * Blocks the calling thread until a play selection ends: it stores the inputs, enters tsPlay mode,
 * redraws, re-enables touch and shows an ad, then polls typeSelect every millisecond.
 */
package com.obsalia.cardgameslibs;

public class AnimIndexPlay extends AnimManager {
	public int selectIndexPlayHold = 0;
	public int maxEnsureHold = 0;
	public int resultFinalHold = 0;

	public int SelectIndexPlay(boolean aCanCancel, int aResultFinal,
			String aListDice, int aEnsure) {
		try {
			maxEnsureHold = aEnsure;
			resultFinalHold = aResultFinal;
			selectIndexPlayHold = 2;
			typeSelect = TAcgTypeSelect.tsPlay;

			drawGame();

			Global.isStopTouch = false;
			showAdsInGamesTarneeb();

			// wait until the player has made a selection
			while (typeSelect == TAcgTypeSelect.tsPlay) {
				Global.sleepThread(1L);
			}
			Global.isStopTouch = true;

		} catch (Exception e) {
			Error("App127", e);
		}
		// Returns 2 unless selectIndexPlayHold is changed while the loop waits.
		return selectIndexPlayHold;
	}
}
