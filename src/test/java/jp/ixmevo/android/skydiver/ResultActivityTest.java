/*
 * Builds ResultActivity from intents that carry a score, and checks what it shows, saves, reports
 * and opens, using Robolectric and the analytics Tracker's recorded hits. setUp clears static
 * state left by earlier tests, then reruns initSetting for a 480 x 800 screen. initSetting creates
 * the five-zero high-score file only when none can be read.
 */
package jp.ixmevo.android.skydiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.Tracker;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import jp.ixmevo.android.running.R;
import jp.ixmevo.android.skydiver.common.Common;
import jp.ixmevo.android.skydiver.common.Config;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Static fields outlive a test's activities, so leftovers are cleared before initSetting
		// runs.
		Config.sharedPref = null;
		Config.mBeadOptional = null;
		Tracker.getInstance().hits.clear();
		Common.initSetting(app, 480, 800);
	}

	private ResultActivity result(int score) {
		Intent intent = new Intent(app, ResultActivity.class).putExtra(ResultActivity.FINAL_SCORE, score);
		// setup runs create, start and resume, so the screen is fully shown when this returns.
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	private Intent click(ResultActivity result, int id) {
		result.findViewById(id).performClick();
		// Returns null when the click starts no activity.
		return shadowOf(result).getNextStartedActivity();
	}

	@Test
	public void levelImageFollowsTheThresholdsAtTheirEdges() {
		// Each pair is a score and the drawable expected for it. A threshold itself gets the
		// higher image and one less gets the next lower: 500 gives end_05, 499 gives end_04.
		int[][] levels = { { Config.LEVEL_1, R.drawable.end_05 }, { Config.LEVEL_1 - 1, R.drawable.end_04 },
				{ Config.LEVEL_2, R.drawable.end_04 }, { Config.LEVEL_2 - 1, R.drawable.end_03 },
				{ Config.LEVEL_3, R.drawable.end_03 }, { Config.LEVEL_3 - 1, R.drawable.end_02 },
				{ Config.LEVEL_4, R.drawable.end_02 }, { Config.LEVEL_4 - 1, R.drawable.end_01 } };
		for (int[] level : levels) {
			ResultActivity result = result(level[0]);
			// The score text is the bare number, with no unit.
			assertEquals("" + level[0], ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
			assertEquals(level[1],
					shadowOf(result.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void onlyAScoreAboveTheLowestEntersTheRanking() throws Exception {
		// The lowest entry is 10, so under isHighScore's strict comparison neither 10 nor 5
		// enters.
		int[] best = { 50, 40, 30, 20, 10 };
		// A clone is written, so best stays as the unchanged expectation.
		Common.writeFileToInternal(app, "highScore.dat", best.clone());
		result(10);
		result(5);
		assertArrayEquals(best, (int[]) Common.getObjFromInternalFile(app, "highScore.dat"));
		// Scores that do not enter the ranking send no score event; the hit list is the failure
		// message.
		assertTrue(Tracker.getInstance().hits.toString(), Tracker.getInstance().hits.stream().noneMatch(hit -> hit.contains("score")));

		result(25);
		// 25 goes in above 20, and 10 drops out.
		assertArrayEquals(new int[] { 50, 40, 30, 25, 20 },
				(int[]) Common.getObjFromInternalFile(app, "highScore.dat"));
		// The event has a null label and the score as its value, as sendScore builds it.
		assertTrue(Tracker.getInstance().hits.contains("event Result score null 25"));
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
		// The content view's only child is the TextView that InfoActivity creates.
		TextView text = (TextView) ((ViewGroup) ranking.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("1. 50 m\n2. 40 m\n3. 30 m\n4. 25 m\n5. 20 m\n", text.getText().toString());
	}

	@Test
	public void everyThirdResultShowsAnInterstitial() {
		result(1);
		result(1);
		// Two results leave the counter at 2, and 3 s later no interstitial has been logged.
		assertEquals(2, Common.getResultInterval());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(ShadowLog.getLogsForTag("result_interval showAdv").isEmpty());

		result(1);
		// The third result resets the counter to 0. Within 3 s exactly one of the two ad services
		// must log showing; the exclusive or fails when both or neither do.
		assertEquals(0, Common.getResultInterval());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		boolean aid = ShadowLog.getLogsForTag("AdController").stream().anyMatch(log -> log.msg.equals("showDialog ON_DEMAND"));
		boolean bead = ShadowLog.getLogsForTag("Bead").stream().anyMatch(log -> log.msg.equals("showAd"));
		assertTrue(aid ^ bead);
	}

	@Test
	public void buttonsShareRestartAndGoBackToTop() {
		ResultActivity result = result(42);
		// The shared text embeds the score in fixed text, then the hashtag and the store URL with
		// the hashtag as referrer.
		String text = "Skydiver\u3067 42 m \u9032\u307f\u307e\u3057\u305f\uff01 #skydiver "
				+ String.format(Config.STORE_URL, "skydiver");
		assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode(text),
				click(result, R.id.btnTwitter).getDataString());
		// The same encoded text goes to the LINE message address.
		assertEquals("http://line.naver.jp/R/msg/text/?" + Uri.encode(text), click(result, R.id.btnline).getDataString());
		assertEquals(WebviewActivity.class.getName(), click(result, R.id.btnVfaGame).getComponent().getClassName());
		// This button starts no activity; only its GameFeatAppController log shows that it acted.
		assertNull(click(result, R.id.btnGameFeatSdk));
		assertFalse(ShadowLog.getLogsForTag("GameFeatAppController").isEmpty());

		// Restart opens a new game and finishes this screen, so a fresh result screen is built to
		// test going back to Top.
		assertEquals(GameActivity.class.getName(), click(result, R.id.btnRestart).getComponent().getClassName());
		assertTrue(result.isFinishing());
		result = result(42);
		// Going to Top starts nothing and only finishes this screen.
		assertNull(click(result, R.id.btnGoTop));
		assertTrue(result.isFinishing());
	}
}
