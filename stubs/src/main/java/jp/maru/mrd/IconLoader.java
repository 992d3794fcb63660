package jp.maru.mrd;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Asta icon ad SDK, which Maven Central does not serve: no icon is fetched. */
public class IconLoader<T> {
	private static final String TAG = "IconLoader";

	public IconLoader(String mediaCode, Context context) {
	}

	public void startLoading() {
		Log.i(TAG, "startLoading");
	}

	public void stopLoading() {
		Log.i(TAG, "stopLoading");
	}

	public void setRefreshInterval(int seconds) {
		Log.i(TAG, "setRefreshInterval " + seconds);
	}
}
