/*
 * Drives GameActivity on Robolectric's main looper, advancing its clock so each 30 ms frame runs
 * in turn. The outcome is read from the intent the activity starts. One test leaves the run alone;
 * the other taps once, 3 m before the first obstacle.
 */
package jp.ixmevo.android.skydiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The first obstacle stands at 20 m; the player advances 20 cm every 30 ms frame. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private int finalScore(ActivityController<GameActivity> game) {
		// A minute of frames is far more than any run here needs. The loop stops at the hit
		// because the frame is not reposted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Intent result = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(game.get().isFinishing());
		return result.getIntExtra(ResultActivity.FINAL_SCORE, -1);
	}

	@Test
	public void runLeftAloneEndsAtTheFirstObstacleAndStopsWhilePaused() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class)
				.setup().pause();
		// While paused the frame callback is removed, so advancing time starts nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertNull(shadowOf(game.get()).getNextStartedActivity());

		game.resume();
		// Position reaches 1920 on frame 96, within SIZE of the obstacle at 2000, and 1920 / 100
		// is 19.
		assertEquals(19, finalScore(game));
	}

	@Test
	public void jumpInTimeGetsPastTheObstacle() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// 85 frames: 17 m, 3 m before the obstacle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(85 * 30));
		ViewGroup content = game.get().findViewById(android.R.id.content);
		// The jump starts on frame 86 and stays at or above 1 m through frame 108. That covers
		// every position within 1 m of the obstacle, reached on frames 96 to 104.
		content.getChildAt(0).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

		assertTrue(finalScore(game) > 20);
	}
}
