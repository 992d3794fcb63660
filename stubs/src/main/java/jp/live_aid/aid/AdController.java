package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Stand-in for the Aid ad SDK, which Maven Central does not serve: no ad is fetched. ON_EXIT
 * shows a plain dialog whose finish button finishes the activity; the other calls log.
 */
public class AdController {
	private static final String TAG = "AdController";

	public enum DialogType {
		ON_EXIT, ON_DEMAND
	}

	private final Activity mActivity;

	public AdController(String mediaCode, Activity activity) {
		mActivity = activity;
	}

	public void startPreloading() {
		Log.i(TAG, "startPreloading");
	}

	public void stopPreloading() {
		Log.i(TAG, "stopPreloading");
	}

	public void showDialog(DialogType type) {
		Log.i(TAG, "showDialog " + type);
		if (type == DialogType.ON_EXIT) {
			new AlertDialog.Builder(mActivity).setMessage("Aid")
					.setPositiveButton("Finish", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mActivity.finish();
						}
					}).setNegativeButton("Cancel", null).show();
		}
	}
}
