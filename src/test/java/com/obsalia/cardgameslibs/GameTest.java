/*
 * Base of the Robolectric tests: each test starts MainActivity through its full lifecycle, takes
 * the Animation behind its view and drives it with touches sent to that view. The game works on
 * its own threads, so waitFor polls a condition while idling the main looper and sleeping, and
 * fails after a minute. After each test, any pending selection is cleared until countThread
 * reaches zero; then the activity is torn down and the logged errors are printed.
 */
package com.obsalia.cardgameslibs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;

import com.mhm.arbgameengine.ArbViewGame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the launcher activity as the app does and plays through its view, as a person would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity act;
	protected ArbViewGame view;
	protected Animation anim;

	@Before
	public void startApp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		act = controller.get();
		view = act.viewGame;
		anim = (Animation) view.game;
		// The fastest speed, so each game-thread pause is 10 ms.
		Setting.indexSpeed = 2;
		idle();
	}

	@After
	public void stopApp() {
		// A game thread may still come to a panel that blocks it: release it until it ends.
		waitFor(() -> {
			// Cleared inside the condition, so a thread that blocks again after one check is
			// released on the next pass.
			anim.typeSelect = AnimBase.TAcgTypeSelect.tsNone;
			return anim.countThread == 0;
		});
		controller.pause().stop().destroy();
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Error")) System.out.println("LOGERR " + item.msg + " " + item.throwable);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Lets the game threads run, the UI thread idling, until condition holds (at most 60 s). */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			// Asserting before idling makes a stuck condition fail the test instead of hanging it.
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more idle lets main-thread work posted just as the condition turned true run before
		// the test checks its state.
		idle();
	}

	protected void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	protected void tap(Rect rect) {
		touch(MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY());
		touch(MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY());
	}

	protected void drag(Rect from, Rect to) {
		touch(MotionEvent.ACTION_DOWN, from.exactCenterX(), from.exactCenterY());
		// The moves between down and up make the gesture a drag rather than a tap; the first one
		// goes a card height away from the start point.
		touch(MotionEvent.ACTION_MOVE, from.exactCenterX(), from.exactCenterY() - anim.heightCard);
		touch(MotionEvent.ACTION_MOVE, to.exactCenterX(), to.exactCenterY());
		touch(MotionEvent.ACTION_UP, to.exactCenterX(), to.exactCenterY());
	}

	protected void choosePart(int part) {
		tap(view.getPartRect(part));
	}

	protected int countCards(AnimBase.TAcgStatePlayer state) {
		int count = 0;
		for (int i = 1; i <= 52; i++) if (anim.Cards[i].State == state) count++;
		return count;
	}
}
