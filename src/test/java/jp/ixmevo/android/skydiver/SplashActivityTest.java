/*
 * Starts the activity that the package manager reports as the launcher, as the system would, and
 * follows it to TopActivity. The checks show that creating it fills Config from the display, that
 * Back neither closes nor skips it, and that it moves on at 2 s.
 */
package jp.ixmevo.android.skydiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.ixmevo.android.skydiver.common.Config;

/** The app started from its launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherShowsSplashThenTop() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// A positive width shows that initSetting ran during setup.
		assertTrue(Config.SCREEN_WIDTH > 0);

		// A full Back press, down then up, is ignored.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// At 1.9 s nothing has started and the splash is still open; 100 ms later, at 2 s, Top is
		// started and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent top = shadowOf(splash).getNextStartedActivity();
		assertEquals(TopActivity.class.getName(), top.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Building Top from that intent checks that it comes up without throwing.
		Robolectric.buildActivity(TopActivity.class, top).setup();
	}
}
