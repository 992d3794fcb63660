/*
 * Runs the title screen. onCreate sets up the layout, the fixed ad views, the button handlers and
 * the sound state through initResource. The lifecycle callbacks then start and stop the ad
 * loaders, the sound manager and the icon animation. onClick sends each button to an analytics
 * event plus a screen, a share, a review link or the volume toggle. On each resume with a
 * connection, a one-shot Timer posts work to the UI thread that rebuilds the top banner and drives
 * it through a chain of slide animations by advancing mBannerStatus. Back is intercepted to show
 * one of two exit ads.
 */
package jp.ixmevo.android.skydiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.beyond.bead.Bead;
import jp.live_aid.aid.AdController;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.ixmevo.android.running.R;
import jp.ixmevo.android.skydiver.common.Common;
import jp.ixmevo.android.skydiver.common.Config;
import jp.ixmevo.android.skydiver.common.ConnectionDetector;
import jp.ixmevo.android.skydiver.common.SoundManager;
import jp.ixmevo.android.skydiver.common.specialbanner.SpecialBannerAds;

/**
 * Serves as the click listener for all nine buttons and as the SpecialBannerAds listener, whose
 * onDismiss, onError and onSuccess callbacks at the bottom gate and end the banner animation
 * chain.
 */
public class TopActivity extends Activity implements View.OnClickListener,
		SpecialBannerAds.OnBannerDismissListener {
	/**
	 * The log tag is the package name of this class.
	 */
	private final String _LOG_TAG = this.getClass().getPackage().getName();

	private Context mContext;
	private ConnectionDetector cd;
	/**
	 * Set true on entry to onClick and false on exit, so a second click is ignored only while a
	 * handler is still running.
	 */
	private boolean isClicked = false;
	private RelativeLayout parent;
	private SoundManager soundManager;
	private LinearLayout vGrpAdv;
	private RelativeLayout frameTop;
	private Button btnSound;
	private AnimationDrawable animGamefeat;
	private Bead mBeadExit = null;
	private IconLoader<Integer> _iconLoader;
	private SpecialBannerAds banner;
	private AdfurikunLayout adfurikunView;
	private AdController mAidAdController;

	/**
	 * Banner status
	 * 0 = hidden;
	 * 1 = first show;
	 * 2 = slide out
	 * 3 = out of screen
	 */
	private int mBannerStatus = -1;
	/**
	 * Banner load success
	 */
	private boolean mLoadingBannerDone = false;
	/**
	 * Set false in onResume and true in onPause. animationBanner and its end listener read it so
	 * that no banner animation starts or advances while the screen is paused.
	 */
	private boolean mIsPause = false;
	/**
	 * Holds the latest task from showSpecialBanner so onDismiss can cancel a banner rebuild that
	 * has not yet fired.
	 */
	TimerTask task;
	/**
	 * Replaced on every showSpecialBanner call; onPause cancels whichever Timer is current.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.top);

		// mContext is assigned before initResource because the connection detector, sound manager
		// and tracking calls there receive it.
		mContext = this;
		initResource();

		// The value is the three-letter ISO 639-2 language code of the default locale, printed
		// only.
		String lg = Locale.getDefault().getISO3Language();
		System.out.println("lg: " + lg);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Common.trackView(this, Config.TOP_SCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mIsPause = false;
		// Ad loaders start only when a connection is present. _iconLoader can be null if its
		// creation threw in initIconAdv.
		if (cd.isConnectingToInternet()) {
			if (_iconLoader != null) {
				vGrpAdv.setVisibility(View.VISIBLE);
				_iconLoader.startLoading();
			}
			mAidAdController.startPreloading();
		}

		adfurikunView.onResume();
		soundManager.onResume();
		// Each resume schedules a fresh banner, and onPause tears it down again.
		showSpecialBanner();
	}
	
	@Override
	public void onPause() {
		if (_iconLoader != null)
			_iconLoader.stopLoading();
		// Cancelling the Timer stops a banner task that has not fired yet from running while
		// paused.
		if (timer != null)
			timer.cancel();
		if (animGamefeat != null)
			animGamefeat.stop();

		adfurikunView.onPause();
		soundManager.onPause();
		mAidAdController.stopPreloading();
		mIsPause = true;
        // Status is set to -1 before clearAnimation so the animation end listener sees it and
        // returns instead of scheduling the next slide.
        if (cd.isConnectingToInternet()) {
            if (mBannerStatus >= 0) {
                mBannerStatus = -1;
                parent.removeView(banner);
                banner.clearAnimation();
                banner.stopLoading();
            }
        }

		super.onPause();
	}

	/**
	 * Order matters here. cd and parent are needed by the init methods that follow, and setOnclick
	 * assigns btnSound before initVolume sets its background.
	 */
	private void initResource() {
		cd = new ConnectionDetector(mContext);

		parent = (RelativeLayout) findViewById(R.id.top_layout);

		initNormalAdv();
		initIconAdv();
		initBeadExit();
		initAid();
		initFrame();

		// Raises the icon row above views added to parent earlier, such as the layout added by
		// initNormalAdv.
		parent.bringChildToFront(vGrpAdv);
		setOnclick();
		initVolume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Rebuilt on every regain of focus, because onPause stops the animation.
		if (hasFocus) {
			initIconAnimation();
		}
	}

	/**
	 * Loads the frame animation as the view's background. Its start is posted to the view's queue
	 * so it runs after the current UI work rather than inside the focus callback.
	 */
	private void initIconAnimation() {
		ImageView ivIconGamefeat = (ImageView) findViewById(R.id.imageView_gamefeat_effect);
		ivIconGamefeat.setImageBitmap(null);
		ivIconGamefeat.setBackgroundResource(R.anim.gamefeat_movie);
		animGamefeat = (AnimationDrawable) ivIconGamefeat.getBackground();
		ivIconGamefeat.post(new Runnable() {
			public void run() {
				if (animGamefeat != null) {
					animGamefeat.start();
				}
			}
		});
	}

	/**
	 * The four header buttons and the fifth (sound) button are found on the activity. btnSound is
	 * kept in a field because the volume code swaps its background.
	 */
	private void setOnclick() {
		Button btn1, btn2, btn3, btn4;

		btn1 = (Button) findViewById(R.id.btn_adv_1);
		btn2 = (Button) findViewById(R.id.btn_adv_2);
		btn3 = (Button) findViewById(R.id.btn_adv_3);
		btn4 = (Button) findViewById(R.id.btn_adv_4);
		btnSound = (Button) findViewById(R.id.btn_adv_5);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btnSound.setOnClickListener(this);

		Button btnStart = (Button) parent.findViewById(R.id.btnStart);
		Button btnRanking = (Button) parent.findViewById(R.id.btnRanking);
		Button btnGameFeat = (Button) parent.findViewById(R.id.btnGameFeatSdk);
		Button btnVFA = (Button) parent.findViewById(R.id.btnVfaGame);

		btnStart.setOnClickListener(this);
		btnRanking.setOnClickListener(this);
		btnGameFeat.setOnClickListener(this);
		btnVFA.setOnClickListener(this);
	}

	/**
	 * The size is scaled from a 450 x 130 base: with ratioX 2.0 and ratioY 1.5 the view is 900 x
	 * 195 px.
	 */
	private void initNormalAdv() {
		adfurikunView = new AdfurikunLayout(this); // Parent Activity
		adfurikunView.setAdfurikunAppKey("YOUR_ADFURIKUN_APP_KEY");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (450 * Config.ratioX),
				(int) (130 * Config.ratioY)
		);
		 lp.leftMargin = 0;
		 // Places the view's top edge SCREEN_HEIGHT - ADV_NORMAL_HEIGHT down; for example, 1280 -
		 // 200 puts it at y = 1020.
		 lp.topMargin = Config.SCREEN_HEIGHT - Config.ADV_NORMAL_HEIGHT;

		parent.addView(adfurikunView, lp);
		adfurikunView.startRotateAd();
	}

	private void initBeadExit() {
		// The exit ad is requested during setup so it can be loaded before Back chooses it.
		mBeadExit = Bead.createExitInstance("YOUR_BEAD_SPOT_ID");
		mBeadExit.requestAd(this);
	}

	private void initAid() {
		// The controller is built once; onResume and onPause only start and stop its preloading.
		if (mAidAdController == null) {
			mAidAdController = new AdController("YOUR_AID_MEDIA_CODE", this);
		}
	}

	/**
	 * Builds a fresh banner on every scheduled show. Any earlier banner view is removed first so
	 * they do not stack in parent.
	 */
	private void initSpecialAds() {
		if (banner != null){
			parent.removeView(banner);
		}
		
		banner = new SpecialBannerAds(this, this);

		// Full width and 90 px scaled by ratioY, pinned to the top. The view starts invisible at
		// status 0, ready for animationBanner.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				(int) (90 * Config.ratioY));
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.setMargins(0, 0, 0, 0);
		banner.setLayoutParams(param);
		parent.addView(banner);
		banner.setVisibility(View.INVISIBLE);
		mBannerStatus = 0;
	}

	private void initFrame() {
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the XML's own layout params are dropped and must be set
		// explicitly below.
		frameTop = (RelativeLayout) li.inflate(R.layout.top_frame, null);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		frameTop.setLayoutParams(lp);
	}

	protected void initIconAdv() {
		// Builds the loader once. If creation throws, the error is logged and the loader and the
		// icon row stay unset; onResume and onPause then skip them.
		if (_iconLoader == null) {
			try {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						Config.SCREEN_WIDTH, Config.ADV_ICON_HEIGHT);
				lp.leftMargin = 0;
				lp.topMargin = 0;

				_iconLoader = new IconLoader<Integer>("YOUR_ASTA_MEDIA_CODE",
						this);
				vGrpAdv = (LinearLayout) findViewById(R.id.ads);
				vGrpAdv.setLayoutParams(lp);

				// Each IconCell child is styled and registered with the loader; other children are
				// skipped.
				for (int i = 0, c = vGrpAdv.getChildCount(); i < c; ++i) {
					View v = vGrpAdv.getChildAt(i);
					if (v instanceof IconCell) {
						IconCell icon_cell = (IconCell) v;
						icon_cell.setTitleColor(Color.WHITE);
						icon_cell.addToIconLoader(_iconLoader);
						// The touch counts as an ad tap on ACTION_UP. Returning false lets the
						// cell's own touch handling still run.
						icon_cell.setOnTouchListener(new View.OnTouchListener() {

							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_UP) {
									Common.trackEvent(mContext,
											Config.TOP_SCREEN,
											Config.GA_ADS_ASTA);
								}
								return false;
							}
						});
					}
				}

				_iconLoader.setRefreshInterval(15);
			} catch (Exception e) {
				Log.w(_LOG_TAG, "Exception in creation");
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the ad and sound resources that were acquired in initResource.
		Common.endBead();
		mBeadExit.endAd();
		soundManager.cleanup();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		System.out.println("onClick");
		// Every button plays the effect sound before it is dispatched. For example, btnStart logs
		// GA_TOP_PLAY_BTN and then opens GameActivity.
		if (!isClicked) {
			isClicked = true;
			int id = v.getId();
			System.out.println("onClick" + id);
			soundManager.playEffect(R.raw.effect_demo);
			switch (id) {
			case R.id.btn_adv_1:
				Common.trackEvent(mContext, Config.TOP_SCREEN,
						Config.GA_TOP_TWITTER_BTN);
				Common.SNSTwitter(this, getStringToTwitter());
				break;
			case R.id.btn_adv_2:
				Common.trackEvent(mContext, Config.TOP_SCREEN,
						Config.GA_TOP_INFO_BTN);
				startActivity(new Intent(mContext, InfoActivity.class));
				break;
			case R.id.btn_adv_3:
				Common.trackEvent(mContext, Config.TOP_SCREEN,
						Config.GA_TOP_MANUAL_BTN);
				startActivity(new Intent(mContext, ManualActivity.class));
				break;
			case R.id.btn_adv_4:
				Common.trackEvent(mContext, Config.TOP_SCREEN,
						Config.GA_TOP_REVIEW_BTN);
				Common.linkToReview(this, "jp.ixmevo.android.running");
				break;
			case R.id.btn_adv_5:
				settingVolume();
				break;
			case R.id.btnStart:
				Common.trackEvent(mContext, Config.TOP_SCREEN,
						Config.GA_TOP_PLAY_BTN);
				startActivity(new Intent(mContext, GameActivity.class));
				break;
			case R.id.btnRanking:
				Common.trackEvent(mContext, Config.TOP_SCREEN,
						Config.GA_TOP_RANKING_BTN);
				startActivity(new Intent(mContext, RankingActivity.class));
				break;
			case R.id.btnGameFeatSdk:
				Common.trackEvent(mContext, Config.TOP_SCREEN,
						Config.GA_ADS_GAME_FEAT);
				GameFeatAppController.show(mContext);
				break;
			case R.id.btnVfaGame:
				Common.trackEvent(mContext, Config.TOP_SCREEN,
						Config.GA_TOP_VFA_BTN);
				startActivity(new Intent(mContext, WebviewActivity.class));
				break;
			default:
				break;
			}
			isClicked = false;
		}
	}

	private String getStringToTwitter() {
		String gameTitle = this.getString(R.string.app_name);
		// Fills Config.STORE_URL's format with the hashtag, then joins title, tag and URL. With
		// title "Sky" and tag "sky" the result is "Sky #sky " followed by the URL.
		String store_url = String.format(Config.STORE_URL, Config.HASHTAG);

		String infoToPost = String.format("%s #%s %s", gameTitle,
				Config.HASHTAG, store_url);

		return infoToPost;
	}

	private void initVolume() {
		Log.e("initVolume", "Config.isSoundEnable " + Config.isSoundEnable);
		// set volume
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// The music stream is set to half of its maximum (integer division: a maximum of 15 gives
		// 7) or to 0, based on the saved setting. Flag 0 shows no system volume UI.
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (Config.isSoundEnable) {
			btnSound.setBackgroundResource(R.drawable.sound_on);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume/2, 0);
		} else {
			btnSound.setBackgroundResource(R.drawable.sound_off);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}

		// SoundManager is created last, so it receives the same enable flag that set the stream
		// volume.
		soundManager = new SoundManager(mContext, Config.isSoundEnable);
	}

	private void settingVolume() {
		Log.e("settingVolume", "Start Config.isSoundEnable " + Config.isSoundEnable);
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// Toggles the global flag: off becomes half volume and on becomes 0, and the button icon
		// follows.
		if (!Config.isSoundEnable) {
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume/2, 0);
			Config.isSoundEnable = true;
			btnSound.setBackgroundResource(R.drawable.sound_on);
		} else {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			Config.isSoundEnable = false;
			btnSound.setBackgroundResource(R.drawable.sound_off);
		}

		// save value
		Common.SetPreferByBoolean(mContext, "sound", Config.isSoundEnable);
		soundManager.setSoundEnable(Config.isSoundEnable);
		Log.e("settingVolume", "END Config.isSoundEnable " + Config.isSoundEnable);
	}

    private Bead mBead;

	private void initBead() {
        // Creates the ad once with automatic orientation. Its finish button ends the ad and kills
        // the app process.
        if (mBead == null) {
            mBead = Bead.createExitInstance("YOUR_BEAD_SPOT_ID",
                    Bead.ContentsOrientation.Auto);
            mBead.requestAd(this);
            mBead.setOnFinishClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBead.endAd();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
        mBead.showAd(this);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Lets the sound manager read the new level. The key still falls through to super, so
			// the system volume changes too.
			soundManager.updateVolume();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Random rand = new Random();
			// nextInt(10) yields 0 to 9, and r <= 7 covers eight of those values. The Aid dialog
			// therefore shows about 80% of the time and the Bead ad 20%.
			int r = rand.nextInt(10);
			if (r <= 7) {
				Log.i("onKeyDown", "Aid adv show");
				mAidAdController.showDialog(AdController.DialogType.ON_EXIT);
			} else {
				Log.i("onKeyDown", "Bead adv show");
				mBeadExit.showAd(this);
			}
			// Consuming Back keeps the default handling from finishing the activity; leaving the
			// app is up to the exit ad.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each callback only logs the ad view and, on failure, the error code.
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
		public void onAdRequestFailed(IMAdView adView,
				IMAdRequest.ErrorCode errorCode) {
			Log.i(_LOG_TAG,
					"InMobiAdActivity-> onAdRequestFailed, adView: " + adView
							+ " ,errorCode: " + errorCode);
		}

		@Override
		public void onAdRequestCompleted(IMAdView adView) {
			Log.i(_LOG_TAG,
					"InMobiAdActivity-> onAdRequestCompleted, adView: "
							+ adView);
		}

		@Override
		public void onLeaveApplication(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onLeaveApplication, adView: "
					+ adView);
		}
	};

	/**
	 * Drives one step of the banner chain; the end listener advances the status and calls this
	 * again. Starting from mBannerRunnable with 200 ms, status 0 drops for 200 ms, status 1 rises
	 * for 1000 ms, and status 2 waits 5 s and then slides up for 2000 ms. Status 3 then hides the
	 * banner.
	 */
	private void animationBanner(final ViewGroup mainImageLayout, int duration) {
		// If the load has not yet reported success, or the screen is paused, the banner is hidden
		// and the chain does not start.
		if (!mLoadingBannerDone || mIsPause){
		    banner.setVisibility(View.GONE);
		    return;
		}
			
		TranslateAnimation animation = null;
		if (mBannerStatus == 0 || mBannerStatus == 1) {
			if (mBannerStatus == 0) {
				// TranslateAnimation offsets are relative to the banner's layout position at the
				// top. This step moves from one banner height above the screen down to a third of
				// the screen height.
				animation = new TranslateAnimation(0, 0,
						-(int) (Config.ratioY * 90), Config.SCREEN_HEIGHT / 3);
			} else {
				animation = new TranslateAnimation(0, 0, Config.SCREEN_HEIGHT / 3, 0);
				duration = duration / 2;
			}
		} else if (mBannerStatus == 2) {
			animation = new TranslateAnimation(0, 0, 0, -(int) (Config.ratioY * 90));
			// Holds the banner in place for 5 s before it slides out above the screen.
			animation.setStartOffset(5000);
		} else {
			return;
		}

		animation.setDuration(duration);
		// With fill-after off, the view returns to its layout position after each step, so the
		// next step's fromY sets where it appears.
		animation.setFillAfter(false);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("NguyenTT", "onAnimationStart");

				// The first drop (status 0) runs invisible; later steps make the banner visible.
				if (mBannerStatus == 0)
					banner.setVisibility(View.INVISIBLE);
				else
					banner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("NguyenTT", "onAnimationEnd");
				// onPause and onDismiss remove the banner and set status -1, and clearing its
				// animation calls this. Returning here keeps the chain from advancing after that.
				if(mIsPause || mBannerStatus < 0)
		        {
		            return;
		        }
				// Status advances 0 to 1 to 2 to 3. At 3 the chain stops with the banner
				// invisible.
				mBannerStatus = mBannerStatus + 1;
				if (mBannerStatus > 2) {
					banner.setVisibility(View.INVISIBLE);
				} else {
					animationBanner(banner, 2000);
				}

			}
		});
		// Callers pass the banner itself as the view to animate.
		mainImageLayout.startAnimation(animation);
	}

	Runnable mBannerRunnable = new Runnable() {
		// Runs on the UI thread via runOnUiThread, because it adds views and starts animations.
		public void run() {
			initSpecialAds();
			animationBanner(banner, 200);
		}
	};

	private void showSpecialBanner() {
		if (cd.isConnectingToInternet()) {
			// TimerTask runs on a timer thread, so the banner work is posted back to the UI
			// thread. A new Timer is created on every call, and the task fires once after 1000 ms.
			// onPause cancels the Timer.
			task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(mBannerRunnable);
				}
			};
			timer = new Timer();
			timer.schedule(task, 1000L);
		}
	}

	/** OnBannerDismissListener **/
	@Override
	public void onDismiss() {
		// Cancels a pending rebuild, then removes the banner with the same teardown as onPause.
		task.cancel();
		if (cd.isConnectingToInternet()) {
			if (mBannerStatus >= 0) {
				mBannerStatus = -1;
				parent.removeView(banner);
				banner.clearAnimation();
				banner.stopLoading();
			}
		}
	}

	@Override
	public void onError(int error_code) {
		// Blocks animationBanner from showing the banner.
		mLoadingBannerDone = false;
	}

	@Override
	public void onSuccess() {
		// Lets the next animationBanner call run the slide chain.
		mLoadingBannerDone = true;
	}
}
