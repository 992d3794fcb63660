package com.inmobi.androidsdk;

/**
 * Stand-in for the InMobi ad SDK's listener, which Maven Central does not serve: the five
 * callbacks that the activities override.
 */
public interface IMAdListener {
	void onShowAdScreen(IMAdView adView);

	void onDismissAdScreen(IMAdView adView);

	void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);

	void onAdRequestCompleted(IMAdView adView);

	void onLeaveApplication(IMAdView adView);
}
