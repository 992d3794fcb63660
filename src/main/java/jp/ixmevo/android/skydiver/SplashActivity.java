/*
 * Shows the splash layout full screen, records the screen view, passes the display width and
 * height to Common.initSetting, and after 2000 ms opens TopActivity with a slide transition and
 * finishes itself. The back key is consumed on both press and release, so the splash cannot be
 * dismissed early.
 */
package jp.ixmevo.android.skydiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import jp.ixmevo.android.running.R;
import jp.ixmevo.android.skydiver.common.Common;
import jp.ixmevo.android.skydiver.common.Config;

public class SplashActivity extends Activity {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバーの非表示(Activityのsuperより後に記載)
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 全画面表示にする為に画面上部のステータスバーの非表示(Activityのsuperより後に記載)
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash);

		mContext = this;

		initResource();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Common.trackView(this, Config.SPLASH_SCREEN);

	}

	private void initResource() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		Common.initSetting(mContext, width, height);
		// The runnable finishes the splash after starting the next screen, so back from
		// TopActivity does not return here.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(SplashActivity.this,
						TopActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				finish();
			}
		}, 2000);
	}

	/**
	 * Same hand-off as initResource, timed by a CountDownTimer whose interval equals its 2000 ms
	 * total, so only onFinish does any work.
	 */
	private void moveToTop() {
		CountDownTimer countDownTimer = new CountDownTimer(
				2000L, 2000L) {
			@Override

			public void onTick(long restTime) {
			}

			@Override

			public void onFinish() {
				Intent intent = new Intent(SplashActivity.this,
						TopActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				finish();
			}
		};

		countDownTimer.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Returning true for back marks the event handled so the activity is not closed; every
		// other key gets the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			System.out.println("onKeyDown");
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			System.out.println("onKeyUp");
			result = true;
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}


}
