/*
 * Exercises TopActivity under Robolectric: its buttons, the sound toggle and its saved setting,
 * the exit dialog on Back, loading icons and the ad service only while online, and the special
 * banner added after resume. setUp fills Config for a 480 x 800 screen before building the
 * activity. Outcomes are read from started intents, view states, Tracker hits and the logs tagged
 * with ad library names.
 */
package jp.ixmevo.android.skydiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.analytics.tracking.android.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import jp.ixmevo.android.running.R;
import jp.ixmevo.android.skydiver.common.Common;
import jp.ixmevo.android.skydiver.common.Config;
import jp.ixmevo.android.skydiver.common.specialbanner.SpecialBannerAds;
import jp.maru.mrd.IconLoader;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {
	private Application app;
	private ActivityController<TopActivity> controller;
	private TopActivity top;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Common.initSetting(app, 480, 800);
		controller = Robolectric.buildActivity(TopActivity.class).setup();
		top = controller.get();
	}

	/**
	 * Clicks the view and returns the intent it started, or null.
	 */
	private Intent click(int id) {
		top.findViewById(id).performClick();
		return shadowOf(top).getNextStartedActivity();
	}

	/** The screen that intent opens, and its only view. */
	private View open(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		// Each of these screens sets a single view as its content, so the first child of
		// android.R.id.content is that view.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String logs(String tag) {
		StringBuilder logs = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			logs.append(item.msg).append('\n');
		}
		return logs.toString();
	}

	@Test
	public void buttonsOpenTheirScreensAndPages() throws Exception {
		assertEquals(GameActivity.class.getName(), click(R.id.btnStart).getComponent().getClassName());
		assertEquals(RankingActivity.class.getName(),
				click(R.id.btnRanking).getComponent().getClassName());
		// btn_adv_2 and btn_adv_3 are identified here only by the text their screens show.
		assertEquals(app.getString(R.string.info), ((TextView) open(click(R.id.btn_adv_2))).getText().toString());
		assertEquals(app.getString(R.string.manual), ((TextView) open(click(R.id.btn_adv_3))).getText().toString());

		WebView moreGames = (WebView) open(click(R.id.btnVfaGame));
		assertEquals(Config.MORE_GAMES_URL, shadowOf(moreGames).getLastLoadedUrl());
		// false means the link loads inside the WebView itself.
		assertFalse(shadowOf(moreGames).getWebViewClient().shouldOverrideUrlLoading(moreGames, "http://localhost/a"));

		assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode("Skydiver #skydiver "
				+ String.format(Config.STORE_URL, "skydiver")), click(R.id.btn_adv_1).getDataString());
		assertEquals("market://details?id=jp.ixmevo.android.running", click(R.id.btn_adv_4).getDataString());
		// Starts no activity; the GameFeatAppController log shows that it was shown.
		assertNull(click(R.id.btnGameFeatSdk));
		assertTrue(logs("GameFeatAppController").contains("show"));
		// The review button also records an event with null label and value.
		assertTrue(Tracker.getInstance().hits.contains("event Top top_review_button null null"));
	}

	@Test
	public void soundButtonTurnsSoundOffAndOnAndSavesIt() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		View sound = top.findViewById(R.id.btn_adv_5);
		// The music volume starts at half its maximum.
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Turning sound off shows sound_off, drops the music volume to 0 and saves false, which a
		// fresh initSetting then reads.
		sound.performClick();
		assertEquals(R.drawable.sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		Common.initSetting(app, 480, 800);
		assertFalse(Config.isSoundEnable);

		// Turning it on again shows sound_on, restores half volume and saves true.
		sound.performClick();
		assertEquals(R.drawable.sound_on, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		Common.initSetting(app, 480, 800);
		assertTrue(Config.isSoundEnable);
	}

	@Test
	public void backKeyShowsAnExitDialogWhoseFinishLeaves() {
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(top.isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The looper is idled first, so work posted by the click has run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(top.isFinishing());
	}

	@Test
	public void iconsAndAidLoadOnlyWhileConnected() {
		// Robolectric reports a connected network by default, so the ads view is visible and both
		// the icons and the ad service start loading.
		assertEquals(View.VISIBLE, top.findViewById(R.id.ads).getVisibility());
		assertTrue(logs("IconLoader").contains("startLoading"));
		assertTrue(logs("AdController").contains("startPreloading"));
		// Pausing stops both.
		controller.pause();
		assertTrue(logs("IconLoader").contains("stopLoading"));
		assertTrue(logs("AdController").contains("stopPreloading"));

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector reads offline, and a screen built then hides
		// the ads view.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		TopActivity offline = Robolectric.buildActivity(TopActivity.class).setup().get();
		assertEquals(View.INVISIBLE, offline.findViewById(R.id.ads).getVisibility());
	}

	/** An icon loader whose creation fails. */
	@Implements(IconLoader.class)
	public static class FailingIconLoader {
		/**
		 * Replaces IconLoader's constructor so that creating one throws.
		 */
		@Implementation
		protected void __constructor__(String mediaCode, Context context) {
			throw new IllegalStateException("no icon service");
		}
	}

	@Test
	@org.robolectric.annotation.Config(shadows = FailingIconLoader.class)
	public void screenRunsWithoutIconsWhenTheirLoaderFails() {
		// With the loader failing, a resume still starts the ad service preloading while the ads
		// view stays hidden.
		controller.pause().resume();
		assertTrue(logs("AdController").contains("startPreloading"));
		assertEquals(View.INVISIBLE, top.findViewById(R.id.ads).getVisibility());
	}

	/** The banner that the resumed screen adds after 1 s. */
	private SpecialBannerAds banner() throws InterruptedException {
		// Sleeps 1.2 s of real time, past the 1 s delay, then runs what is due on the main looper.
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup parent = top.findViewById(R.id.top_layout);
		// The banner is expected to be the last child of top_layout.
		View last = parent.getChildAt(parent.getChildCount() - 1);
		assertTrue(last instanceof SpecialBannerAds);
		assertEquals(Config.SPECIAL_BANNER_URL, shadowOf((WebView) last).getLastLoadedUrl());
		return (SpecialBannerAds) last;
	}

	@Test
	public void bannerSlidesInOnceLoadedStaysHiddenAfterAnErrorAndLeavesOnATap() throws Exception {
		SpecialBannerAds banner = banner();
		WebViewClient client = shadowOf(banner).getWebViewClient();
		// After a banner has reported a finished load, the banner found after the next pause and
		// resume is visible and animating.
		client.onPageFinished(banner, Config.SPECIAL_BANNER_URL);
		controller.pause().resume();
		banner = banner();
		assertNotEquals(View.GONE, banner.getVisibility());
		assertNotNull(banner.getAnimation());

		client = shadowOf(banner).getWebViewClient();
		// Because the error comes first, SpecialBannerAds skips onSuccess when the page finishes.
		// After another pause and resume, the banner is GONE.
		client.onReceivedError(banner, WebViewClient.ERROR_HOST_LOOKUP, "", Config.SPECIAL_BANNER_URL);
		client.onPageFinished(banner, Config.SPECIAL_BANNER_URL);
		controller.pause().resume();
		banner = banner();
		assertEquals(View.GONE, banner.getVisibility());

		// The banner handles a tapped link itself: it starts a view intent for the link and is
		// removed from its parent.
		assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://localhost/ad"));
		assertEquals("http://localhost/ad", shadowOf(top).getNextStartedActivity().getDataString());
		assertNull(banner.getParent());
	}
}
