package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Adfurikun ad SDK's banner, which Maven Central does not serve: a plain grey
 * view, no ad is fetched; the calls log.
 */
public class AdfurikunLayout extends View {
	private static final String TAG = "AdfurikunLayout";

	public AdfurikunLayout(Context context) {
		super(context);
		setBackgroundColor(0xFFBDBDBD);
	}

	public void setAdfurikunAppKey(String appKey) {
		Log.i(TAG, "setAdfurikunAppKey " + appKey);
	}

	public void startRotateAd() {
		Log.i(TAG, "startRotateAd");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}
}
