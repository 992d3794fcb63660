/*
 * Runs the game loop on the main thread. The frame Runnable is posted every 30 ms from onResume
 * until onPause removes it. Each frame moves the player, applies the jump and gravity, places the
 * next obstacle and tests for a hit, then has GameView redraw. GameView only reads position,
 * height and obstacle, and its touch handler only sets climb, so all game state lives in the
 * activity fields.
 */
package jp.ixmevo.android.skydiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Random;

import jp.ixmevo.android.running.R;
import jp.ixmevo.android.skydiver.common.Config;
import jp.ixmevo.android.skydiver.common.SoundManager;

/**
 * The run. The player advances by itself, a touch makes it jump, and touching an obstacle ends the
 * run: ResultActivity starts with the distance reached, in m. Lengths are in cm.
 */
public class GameActivity extends Activity {
	private static final int FRAME_MS = 30;
	/**
	 * Per frame, so the player covers 20 cm every 30 ms.
	 */
	private static final int SPEED = 20;
	private static final int SIZE = 100;
	/**
	 * After n frames of a jump the height is 50n - 2n(n - 1). It is at or above SIZE from frame 3
	 * to frame 23 and back at 0 on frame 26.
	 */
	private static final int JUMP_SPEED = 50;
	private static final int GRAVITY = 4;
	/** The view shows 10 m; the player stands 2 m from its left edge. */
	private static final int VIEW_LENGTH = 1000;

	private final Handler mHandler = new Handler();
	private final Random mRandom = new Random();
	private SoundManager soundManager;
	private View gameView;
	/**
	 * All in cm; climb is the vertical speed in cm per frame.
	 */
	private int position = 0;
	private int height = 0;
	private int climb = 0;
	/**
	 * The first obstacle stands at 20 m.
	 */
	private int obstacle = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		soundManager = new SoundManager(this, Config.isSoundEnable);
		gameView = new GameView(this);
		setContentView(gameView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		soundManager.onResume();
		mHandler.postDelayed(frame, FRAME_MS);
	}

	@Override
	protected void onPause() {
		mHandler.removeCallbacks(frame);
		soundManager.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		soundManager.cleanup();
		super.onDestroy();
	}

	private final Runnable frame = new Runnable() {
		public void run() {
			position += SPEED;
			height += climb;
			// Clamping on landing keeps the player from sinking below ground. It also zeroes
			// climb, so the next touch can start a jump.
			if (height <= 0) {
				height = 0;
				climb = 0;
			} else {
				climb -= GRAVITY;
			}
			// An obstacle that has left the view is followed by the next, 11 to 21 m further, which
			// comes in at the right edge.
			if (obstacle < position - 3 * SIZE) {
				obstacle += 1100 + mRandom.nextInt(1000);
			}
			// A hit means the squares overlap horizontally while the player is below the
			// obstacle's top. Left alone, this first holds at position 1920 against the obstacle
			// at 2000.
			if (Math.abs(obstacle - position) < SIZE && height < SIZE) {
				Intent intent = new Intent(GameActivity.this, ResultActivity.class);
				// Converts cm to whole metres, truncated: 1920 gives 19.
				intent.putExtra(ResultActivity.FINAL_SCORE, position / 100);
				startActivity(intent);
				finish();
				// Returning before the repost ends the loop for good.
				return;
			}
			gameView.invalidate();
			mHandler.postDelayed(this, FRAME_MS);
		}
	};

	private class GameView extends View {
		private final Paint paint = new Paint();

		GameView(Context context) {
			super(context);
			paint.setTextSize(48);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Pixels per cm. At 480 px wide this is 0.48, so each 100 cm square is 48 px.
			float scale = (float) getWidth() / VIEW_LENGTH;
			float ground = getHeight() * 3 / 4f;
			float playerX = 2 * SIZE * scale;
			float obstacleX = playerX + (obstacle - position) * scale;
			canvas.drawColor(Color.rgb(135, 206, 235));
			paint.setColor(Color.rgb(76, 175, 80));
			canvas.drawRect(0, ground, getWidth(), getHeight(), paint);
			paint.setColor(Color.BLUE);
			canvas.drawRect(playerX, ground - (height + SIZE) * scale, playerX + SIZE * scale,
					ground - height * scale, paint);
			paint.setColor(Color.RED);
			canvas.drawRect(obstacleX, ground - SIZE * scale, obstacleX + SIZE * scale, ground, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(position / 100 + " m", 24, 64, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only a touch on the ground starts a jump; the next frame adds climb to height.
			if (event.getAction() == MotionEvent.ACTION_DOWN && height == 0) {
				climb = JUMP_SPEED;
				soundManager.playEffect(R.raw.effect_demo);
			}
			return true;
		}
	}
}
