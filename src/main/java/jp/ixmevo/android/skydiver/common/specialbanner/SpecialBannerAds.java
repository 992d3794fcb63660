package jp.ixmevo.android.skydiver.common.specialbanner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.ixmevo.android.skydiver.common.Config;

/**
 * Loads the special banner page. The page loaded calls onSuccess, a load error onError, and a tap
 * on a link in it opens the link in the browser and calls onDismiss.
 */
public class SpecialBannerAds extends WebView {

	public interface OnBannerDismissListener {
		void onDismiss();

		void onError(int error_code);

		void onSuccess();
	}

	private boolean mLoadFailed = false;

	public SpecialBannerAds(Context context, final OnBannerDismissListener listener) {
		super(context);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// A failed load finishes too.
				if (!mLoadFailed) {
					listener.onSuccess();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				mLoadFailed = true;
				listener.onError(errorCode);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				listener.onDismiss();
				return true;
			}
		});
		loadUrl(Config.SPECIAL_BANNER_URL);
	}
}
