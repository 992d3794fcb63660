/*
 * Reuses InfoActivity's full-screen text view and replaces the info text with the manual.
 */
package jp.ixmevo.android.skydiver;

import android.os.Bundle;

import jp.ixmevo.android.running.R;

/**
 * Shows how to play, full screen.
 */
public class ManualActivity extends InfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvText.setText(R.string.manual);
	}
}
