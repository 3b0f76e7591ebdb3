/*
 * Abstract base for activities that show a page in a WebView with a progress bar. onCreate
 * inflates the layout and turns on JavaScript, overview mode and wide viewports.
 * ProgressWebViewClient shows the bar while a page loads, hides it when done and reports errors as
 * toasts. The home button and the back key step back through web history before leaving the
 * activity.
 */
package unnamed;

import ie.beldalix.R;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.App;

public abstract class WebViewActivity2 extends FragmentActivityBase {

	/**
	 * Public and set only in onCreate; onBackPressed handles the case where it is still null.
	 */
	public WebView webView;
	protected ProgressBar progressBar;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903254);
		super.getActionBarHelper().getActionBar().b(true);

		progressBar = (ProgressBar) findViewById(R.id.webview_progess);
		webView = (WebView) findViewById(R.id.webview_web);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
	}

	public final class ProgressWebViewClient extends WebViewClient {
		private WebViewActivity2 activity;
		public ProgressWebViewClient() {
			// Captures the enclosing activity whose progress bar it shows and hides.
			this.activity = WebViewActivity2.this;
		}

		//Show loader on url load
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			activity.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.progressBar.setVisibility(View.GONE);

			// When a finished URL contains account-history-mobile?download=true, in any letter
			// case, the localized alert 2131102522 is also shown.
			if(url.toLowerCase().contains("account-history-mobile?download=true"))
				App.getInstance().showAlert(activity, MoneyFormatter.getLocalizedString(2131102522));
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			App.getInstance().showToast(description, Toast.LENGTH_SHORT);
		}
	}                                   

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r;

		// The home button goes through onBackPressed, so it also steps back through web history.
		if(android.R.id.home == item.getItemId()) {
			onBackPressed();
			r = true;
		}
		else {
			r = super.onOptionsItemSelected(item);
		}

		return r;
	}
	
	@Override
	public void onBackPressed() {
		if(webView == null) {
			super.onBackPressed();
		}
		else if(webView.canGoBack()) {
			webView.goBack();
		}
		else {
			// With no history left, stop any load before leaving.
			webView.stopLoading();
			super.onBackPressed();
		}
	}
}
