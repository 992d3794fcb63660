package jp.ixmevo.android.skydiver.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;

import com.google.analytics.tracking.android.Tracker;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jp.beyond.bead.Bead;

/**
 * Settings, preferences, high scores, the result counter, sharing and analytics, as the screens
 * call them.
 */
public class Common {
	private static final String PREF_NAME = "setting_pref";
	public static final String HIGH_SCORE_FILE = "highScore.dat";
	private static final String RESULT_INTERVAL = "result_interval";

	/**
	 * Fills Config from the display size against the 480 x 800 design and the saved sound setting,
	 * and creates five zero high scores when there are none yet.
	 */
	public static void initSetting(Context context, int width, int height) {
		Config.SCREEN_WIDTH = width;
		Config.SCREEN_HEIGHT = height;
		Config.ratioX = width / 480f;
		Config.ratioY = height / 800f;
		Config.ADV_NORMAL_HEIGHT = (int) (130 * Config.ratioY);
		Config.ADV_ICON_HEIGHT = (int) (100 * Config.ratioY);
		Config.isSoundEnable = getPreferences(context).getBoolean("sound", true);
		Config.fontRanking = Typeface.DEFAULT_BOLD;
		if (getObjFromInternalFile(context, HIGH_SCORE_FILE) == null) {
			writeFileToInternal(context, HIGH_SCORE_FILE, new int[5]);
		}
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void SetPreferByBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/** Returns the object serialized in the app's internal file, or null when there is none. */
	public static Object getObjFromInternalFile(Context context, String fileName) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeFileToInternal(Context context, String fileName, Object obj) {
		try (ObjectOutputStream out = new ObjectOutputStream(
				context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * scores are the five best, highest first. A score above the lowest goes in at its place and
	 * the lower ones move down, the last dropping out; otherwise scores stay as they were.
	 */
	public static boolean isHighScore(int[] scores, int score) {
		int i = scores.length - 1;
		if (score <= scores[i]) {
			return false;
		}
		for (; i > 0 && scores[i - 1] < score; i--) {
			scores[i] = scores[i - 1];
		}
		scores[i] = score;
		return true;
	}

	/** Counts one more result in Config.sharedPref. */
	public static void saveResultInterval() {
		Config.sharedPref.edit().putInt(RESULT_INTERVAL, getResultInterval() + 1).commit();
	}

	public static int getResultInterval() {
		return Config.sharedPref.getInt(RESULT_INTERVAL, 0);
	}

	public static void resetResultInterval() {
		Config.sharedPref.edit().putInt(RESULT_INTERVAL, 0).commit();
	}

	public static void trackView(Activity activity, String screen) {
		Tracker.getInstance().sendView(screen);
	}

	public static void trackEvent(Context context, String category, String action) {
		Tracker.getInstance().sendEvent(category, action, null, null);
	}

	public static void sendScore(int score) {
		Tracker.getInstance().sendEvent(Config.RESULT_SCREEN, "score", null, (long) score);
	}

	/** Opens the tweet page with text. */
	public static void SNSTwitter(Activity activity, String text) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))));
	}

	/** Opens the store page of packageName. */
	public static void linkToReview(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName)));
	}

	public static void initBead(Activity activity) {
		Config.mBeadOptional = Bead.createOptionalInstance("YOUR_BEAD_SPOT_ID");
		Config.mBeadOptional.requestAd(activity);
	}

	public static void endBead() {
		if (Config.mBeadOptional != null) {
			Config.mBeadOptional.endAd();
			Config.mBeadOptional = null;
		}
	}
}
