package jp.ixmevo.android.skydiver.common;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import jp.beyond.bead.Bead;

/**
 * Names and addresses shared by the screens, and the display-dependent values that
 * Common.initSetting fills.
 */
public class Config {
	// Analytics screen names
	public static final String SPLASH_SCREEN = "Splash";
	public static final String TOP_SCREEN = "Top";
	public static final String RESULT_SCREEN = "Result";

	// Analytics event names
	public static final String GA_ADS_ASTA = "ads_asta";
	public static final String GA_ADS_GAME_FEAT = "ads_game_feat";
	public static final String GA_TOP_TWITTER_BTN = "top_twitter_button";
	public static final String GA_TOP_INFO_BTN = "top_info_button";
	public static final String GA_TOP_MANUAL_BTN = "top_manual_button";
	public static final String GA_TOP_REVIEW_BTN = "top_review_button";
	public static final String GA_TOP_PLAY_BTN = "top_play_button";
	public static final String GA_TOP_RANKING_BTN = "top_ranking_button";
	public static final String GA_TOP_VFA_BTN = "top_vfa_button";
	public static final String GA_RESULT_VFA_BTN = "result_vfa_button";
	public static final String GA_RESULT_TOP_BTN = "result_top_button";
	public static final String GA_RESULT_REPLAY_BTN = "result_replay_button";
	public static final String GA_RESULT_TWITTER_BTN = "result_twitter_button";

	/** The store page; %s is filled with the hashtag. */
	public static final String STORE_URL = "https://play.google.com/store/apps/details?id=jp.ixmevo.android.running&referrer=%s";
	public static final String HASHTAG = "skydiver";
	public static final String SPECIAL_BANNER_URL = "http://localhost/special_banner.html";
	public static final String MORE_GAMES_URL = "http://localhost/more_games.html";

	/** Distances in m that pick the result image, highest first. */
	public static final int LEVEL_1 = 500;
	public static final int LEVEL_2 = 200;
	public static final int LEVEL_3 = 100;
	public static final int LEVEL_4 = 50;

	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/** The screen against the 480 x 800 design. */
	public static float ratioX;
	public static float ratioY;
	public static int ADV_NORMAL_HEIGHT;
	public static int ADV_ICON_HEIGHT;
	public static boolean isSoundEnable;
	public static Typeface fontRanking;

	public static Bead mBeadOptional;
	public static SharedPreferences sharedPref;
}
