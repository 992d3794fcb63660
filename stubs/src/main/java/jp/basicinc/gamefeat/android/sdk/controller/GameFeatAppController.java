package jp.basicinc.gamefeat.android.sdk.controller;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GameFeat SDK, which Maven Central does not serve: the offer wall is not
 * fetched, the request is logged.
 */
public class GameFeatAppController {
	public static void show(Context context) {
		Log.i("GameFeatAppController", "show offer wall");
	}
}
