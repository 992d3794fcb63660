/*
 * Shows the end-of-run result screen: it reads the final score from the launching intent, shows it
 * with a rank image, saves it locally and submits it when it qualifies, and offers buttons to
 * replay, go back, share or open promotions. onCreate builds the layout and ad views through
 * initResource, then prepares the two interstitial controllers, then uses a stored visit counter
 * to decide whether an interstitial appears on this visit. onResume and onPause start and stop the
 * banner, icon and preloading work, and onPause also cancels a pending delayed dialog.
 */
package jp.ixmevo.android.skydiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

import java.util.Random;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.live_aid.aid.AdController;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.ixmevo.android.running.R;
import jp.ixmevo.android.skydiver.common.Common;
import jp.ixmevo.android.skydiver.common.Config;
import jp.ixmevo.android.skydiver.common.ConnectionDetector;

public class ResultActivity extends Activity implements View.OnClickListener {

	protected Context mContext;
	private AdfurikunLayout adfurikunView;
	private TextView scoreGain;
	private ImageView levelGain;
	/**
	 * Intent extra key under which the caller passes the score; initResource reads it with a
	 * default of 0 when the extra is absent.
	 */
	public static String FINAL_SCORE = "final_score";
	int score;
	private Button gameFeatSdk, vfaGame, top, restart, twitter, line;
	protected RelativeLayout parent;
	protected LinearLayout vGrpAdv;
	private AnimationDrawable animGamefeat;
	private IconLoader<Integer> iconLoader;
	private ConnectionDetector cd;
	/**
	 * Tag is the package name of the runtime class, used only by the listener logs below.
	 */
	private final String _LOG_TAG = getClass().getPackage().getName();

	private AdController mAidAdController;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_result);

		mContext = this;

		mHandler = new Handler();

		// initResource must run first because it assigns the views and the score that later steps
		// and callbacks read; showAdv comes last since its two branches use what initBead and
		// initAid prepare.
		initResource();
		initBead();
		initAid();

		showAdv();
	}

	private void initBead() {
		// The object is held in a shared static, so it is created once and reused by later visits
		// to this screen.
		if (Config.mBeadOptional == null) {
			Common.initBead(this);
		}
	}

	private void initAid() {
		if (mAidAdController == null) {
			mAidAdController = new AdController("jp.ixmevo.android.GoVH", this);
		}
	}

	private void showAdv() {
		// The preferences are assigned before the interval helpers below are called.
		if (Config.sharedPref == null) {
			Config.sharedPref = getSharedPreferences("result_interval_pref",
					Context.MODE_PRIVATE);
		}
		Common.saveResultInterval();

		// Only when the stored counter has reached 3 is an interstitial chosen, and the counter is
		// then reset.
		if (Common.getResultInterval() >= 3) {
			Random r = new Random();
			int rate = r.nextInt(100);
			Log.i("result_interval showAdv", "" + rate);
			// rate is 0 to 99, so rate / 10 is 0 to 9; values 0 to 79 (e.g. 79 / 10 = 7) take the
			// delayed dialog and 80 to 99 (e.g. 80 / 10 = 8) take the other ad, an 80/20 split.
			if (rate / 10 <= 7) {
				Log.i("result_interval showAdv", "Aid adv show");
				// Posted with a 3000 ms delay through mHandler so onPause can cancel it with
				// removeCallbacks if the user leaves first.
				mHandler.postDelayed(delayShowAds, 3 * 1000);
			} else {
				Log.i("result_interval showAdv", "Bead adv show");
				Config.mBeadOptional.showAd(this);
			}
			Common.resetResultInterval();
		}
	}

	/**
	 * Binds the result views and routes every button click to onClick; the ranking font is applied
	 * to the score and its neighbouring label.
	 */
	protected void initContentLayout() {
		gameFeatSdk = (Button) findViewById(R.id.btnGameFeatSdk);
		vfaGame = (Button) findViewById(R.id.btnVfaGame);
		top = (Button) findViewById(R.id.btnGoTop);
		restart = (Button) findViewById(R.id.btnRestart);
		twitter = (Button) findViewById(R.id.btnTwitter);
		levelGain = (ImageView) findViewById(R.id.imageView1);
		scoreGain = (TextView) findViewById(R.id.tvScore);
		line = (Button) findViewById(R.id.btnline);
		line.setOnClickListener(this);

		scoreGain.setTypeface(Config.fontRanking);
		TextView tvm = (TextView) findViewById(R.id.tvm);
		tvm.setTypeface(Config.fontRanking);

		gameFeatSdk.setOnClickListener(this);
		vfaGame.setOnClickListener(this);
		top.setOnClickListener(this);
		restart.setOnClickListener(this);
		twitter.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Common.trackView(this, Config.RESULT_SCREEN);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnVfaGame:
			Common.trackEvent(mContext, Config.RESULT_SCREEN,
					Config.GA_RESULT_VFA_BTN);
			intent = new Intent(mContext, WebviewActivity.class);
			startActivity(intent);
			break;
		case R.id.btnGameFeatSdk:
			Common.trackEvent(mContext, Config.RESULT_SCREEN,
					Config.GA_ADS_GAME_FEAT);
			GameFeatAppController.show(mContext);
			break;
		case R.id.btnGoTop:
			Common.trackEvent(mContext, Config.RESULT_SCREEN,
					Config.GA_RESULT_TOP_BTN);
			// Finishing returns to whichever activity lies beneath this one in the stack.
			finish();
			break;
		case R.id.btnRestart:
			Common.trackEvent(mContext, Config.RESULT_SCREEN,
					Config.GA_RESULT_REPLAY_BTN);
			// The new game is started and this screen finished, so back from the game does not
			// return to an old result.
			intent = new Intent(mContext, GameActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btnTwitter:
			Common.trackEvent(mContext, Config.RESULT_SCREEN,
					Config.GA_RESULT_TWITTER_BTN);
			Common.SNSTwitter(this, getStringToTwitter());
			break;
		// This branch records no tracking event; it encodes the same text as the tweet into a
		// query and opens it with a view intent.
		case R.id.btnline:
			String url = "http://line.naver.jp/R/msg/text/?"
					+ Uri.encode(getStringToTwitter());
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;
		}
	}

	/**
	 * Builds the share text from the app name, the score field set in initResource, the hashtag
	 * and the store URL formatted with that hashtag.
	 */
	private String getStringToTwitter() {
		String gameTitle = getString(R.string.app_name);

		String store_url = String.format(Config.STORE_URL, Config.HASHTAG);

		String post = String.format("%s" + "\u3067 %d m "
				+ "\u9032\u307f\u307e\u3057\u305f\uff01 #%s %s", gameTitle,
				score, Config.HASHTAG, store_url);

		return post;
	}

	/**
	 * Relies on parent from initResource; vGrpAdv is assigned inside setUpIconLoader, so that call
	 * must come before bringChildToFront, which lifts the icon strip above the banner added
	 * earlier.
	 */
	protected void loadContentLayout() {
		setUpIconLoader();
		cd = new ConnectionDetector(mContext);

		parent.bringChildToFront(vGrpAdv);
	}

	private void setUpIconLoader() {
		// The body runs only while no loader exists; any exception is printed and swallowed,
		// leaving the strip as far as setup got.
		if (iconLoader == null) {
			try {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						Config.SCREEN_WIDTH,

						Config.ADV_ICON_HEIGHT);
				lp.leftMargin = 0;
				// Pins the strip to the bottom edge: with an 800 px screen and 100 px icons the
				// top margin is 700.
				lp.topMargin = (Config.SCREEN_HEIGHT - Config.ADV_ICON_HEIGHT);

				iconLoader = new IconLoader<Integer>("ast00285gjavbo1lmvo3",
						mContext);
				vGrpAdv = (LinearLayout) findViewById(R.id.ads);
				vGrpAdv.setLayoutParams(lp);

				int c = vGrpAdv.getChildCount();
				// Only IconCell children are wired to the loader; other children are left as they
				// are.
				for (int i = 0; i < c; i++) {
					View view = vGrpAdv.getChildAt(i);
					if (view instanceof IconCell) {
						IconCell cell = (IconCell) view;
						cell.setTitleColor(Color.WHITE);
						cell.addToIconLoader(iconLoader);

						cell.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {

								// Counts only the initial press, and returning false lets the cell
								// still handle the touch itself.
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									System.out.println("click on icon adv");
									Common.trackEvent(mContext,
											Config.RESULT_SCREEN,
											Config.GA_ADS_ASTA);
								}
								return false;
							}
						});

					}
				}
				iconLoader.setRefreshInterval(15);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// cd and the icon loader come from loadContentLayout; the strip is shown and loading and
		// preloading start only while a connection is reported.
		adfurikunView.onResume();

		if (cd.isConnectingToInternet()) {
			vGrpAdv.setVisibility(View.VISIBLE);
			iconLoader.startLoading();
			mAidAdController.startPreloading();
		}

	}

	@Override
	public void onPause() {
		// Drops a pending delayed dialog so it cannot appear after the screen is left.
		if (mHandler != null) {
			mHandler.removeCallbacks(delayShowAds);
		}
		mAidAdController.stopPreloading();
		adfurikunView.onPause();

		if (animGamefeat != null)
			animGamefeat.stop();
		// Stopped on every pause, whether or not onResume started it.
		iconLoader.stopLoading();
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so the animation is rebuilt and restarted each time, e.g.
		// after a dialog closes.
		if (hasFocus) {
			initIconAnimation();
		}
	}

	private void initIconAnimation() {
		// GameFeat
		ImageView ivIconGamefeat = (ImageView) findViewById(R.id.imageView_gamefeat_effect);
		// Clearing the foreground bitmap keeps it from covering the animated background.
		ivIconGamefeat.setImageBitmap(null);
		ivIconGamefeat.setBackgroundResource(R.anim.gamefeat_movie);
		animGamefeat = (AnimationDrawable) ivIconGamefeat.getBackground();
		// Started from a posted runnable so it begins once the view is attached, since a frame
		// animation does not start while the window is still being set up.
		ivIconGamefeat.post(new Runnable() {
			@Override
			public void run() {
				if (animGamefeat != null) {
					animGamefeat.start();
				}
			}
		});
	}

	private void initResource() {
		parent = (RelativeLayout) findViewById(R.id.top_layout);
		// The banner is added at the top left, 450 by 130 scaled by ratioX and ratioY, and begins
		// rotating at once.
		adfurikunView = new AdfurikunLayout(this);
		adfurikunView.setAdfurikunAppKey("5223fdba59b21867260222c0");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (450 * Config.ratioX), (int) (130 * Config.ratioY));
		lp.leftMargin = 0;
		lp.topMargin = 0;
		parent.addView(adfurikunView, lp);
		adfurikunView.startRotateAd();

		initContentLayout();
		loadContentLayout();

		Intent intent = getIntent();
		// Read after the layouts are bound because showScoreAndLevel writes into scoreGain and
		// levelGain.
		score = intent.getIntExtra(FINAL_SCORE, 0);

		showScoreAndLevel(score);
	}

	/**
	 * Thresholds are tested from LEVEL_1 to LEVEL_4 and the first one the score reaches picks the
	 * image; a score below all of them gets end_01.
	 */
	private void showScoreAndLevel(int score) {
		Log.e("showScoreAndLevel", "score = " + score);
		postToScoreCenter(score);
		scoreGain.setText("" + score);
		if (score >= Config.LEVEL_1) {
			levelGain
					.setBackgroundResource(R.drawable.end_05);

		} else if (score >= Config.LEVEL_2) {
			levelGain
					.setBackgroundResource(R.drawable.end_04);

		} else if (score >= Config.LEVEL_3) {
			levelGain
					.setBackgroundResource(R.drawable.end_03);

		} else if (score >= Config.LEVEL_4) {
			levelGain
					.setBackgroundResource(R.drawable.end_02);

		} else {
			levelGain
					.setBackgroundResource(R.drawable.end_01);
		}
	}

	/**
	 * Reads the saved array from highScore.dat, asks Common.isHighScore whether the score
	 * qualifies, and only then submits it and writes that same array back to the file.
	 */
	private void postToScoreCenter(int score) {

		int[] scoreCurrent = (int[]) Common.getObjFromInternalFile(mContext,
				"highScore.dat");
		boolean isTopFive = Common.isHighScore(scoreCurrent, score);

		if (isTopFive) {
			Common.sendScore(score);
			Common.writeFileToInternal(mContext, "highScore.dat",
					scoreCurrent);
		}
	}

	/**
	 * Public so onPause can remove it; it runs on the main thread through mHandler and resets the
	 * counter again after showing the dialog.
	 */
	public final Runnable delayShowAds = new Runnable() {
		@Override
		public void run() {
			mAidAdController.showDialog(AdController.DialogType.ON_DEMAND);
			Common.resetResultInterval();
		}
	};
	/**
	 * Each callback only writes an info log with the ad view and, for a failed request, the error
	 * code.
	 */
	private IMAdListener mIMAdListener = new IMAdListener() {
		@Override
		public void onShowAdScreen(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onShowAdScreen, adView: "
					+ adView);
		}

		@Override
		public void onDismissAdScreen(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onDismissAdScreen, adView: "
					+ adView);
		}

		@Override
		public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
			Log.i(_LOG_TAG,
					"InMobiAdActivity-> onAdRequestFailed, adView: " + adView
							+ " ,errorCode: " + errorCode);
		}

		@Override
		public void onAdRequestCompleted(IMAdView adView) {
			Log.i(_LOG_TAG,
					"InMobiAdActivity-> onAdRequestCompleted, adView: " + adView);
		}

		@Override
		public void onLeaveApplication(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onLeaveApplication, adView: "
					+ adView);
		}
	};
}
