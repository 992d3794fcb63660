/*
 * Builds the screen in code rather than from a layout. A single TextView, padded 32 px on each
 * side, is the whole content view.
 */
package jp.ixmevo.android.skydiver;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jp.ixmevo.android.running.R;

/**
 * Shows the app's information, full screen.
 */
public class InfoActivity extends Activity {
	/**
	 * Subclasses change its text after super.onCreate has already set the info string.
	 */
	protected TextView tvText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		tvText = new TextView(this);
		tvText.setPadding(32, 32, 32, 32);
		tvText.setText(R.string.info);
		setContentView(tvText);
	}
}
