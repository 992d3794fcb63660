package jp.beyond.bead;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Bead ad SDK, which Maven Central does not serve: no ad is fetched. An exit
 * instance's showAd shows a plain dialog whose finish button calls the finish listener, or else
 * finishes the activity; the other calls log.
 */
public class Bead {
	private static final String TAG = "Bead";

	public enum ContentsOrientation {
		Auto
	}

	private final boolean isExit;
	private View.OnClickListener onFinishClickListener;

	private Bead(boolean isExit) {
		this.isExit = isExit;
	}

	public static Bead createExitInstance(String spotId) {
		return new Bead(true);
	}

	public static Bead createExitInstance(String spotId, ContentsOrientation orientation) {
		return new Bead(true);
	}

	public static Bead createOptionalInstance(String spotId) {
		return new Bead(false);
	}

	public void requestAd(Activity activity) {
		Log.i(TAG, "requestAd");
	}

	public void showAd(final Activity activity) {
		Log.i(TAG, "showAd");
		if (isExit) {
			new AlertDialog.Builder(activity).setMessage("Bead")
					.setPositiveButton("Finish", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (onFinishClickListener != null) {
								onFinishClickListener.onClick(((AlertDialog) dialog).getButton(which));
							} else {
								activity.finish();
							}
						}
					}).setNegativeButton("Cancel", null).show();
		}
	}

	public void endAd() {
		Log.i(TAG, "endAd");
	}

	public void setOnFinishClickListener(View.OnClickListener listener) {
		onFinishClickListener = listener;
	}
}
