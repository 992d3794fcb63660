/*
 * Loads Config.MORE_GAMES_URL into a WebView that fills a title-less, full-screen window.
 */
package jp.ixmevo.android.skydiver;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.ixmevo.android.skydiver.common.Config;

/**
 * Shows the more-games page full screen; its links open in the same view.
 */
public class WebviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WebView webView = new WebView(this);
		// The default WebViewClient is what keeps navigation here: its shouldOverrideUrlLoading
		// returns false, as TopActivityTest checks.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Config.MORE_GAMES_URL);
		setContentView(webView);
	}
}
