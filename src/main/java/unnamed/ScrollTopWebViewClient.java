/*
 * Page client that, after the base handling of a finished page, scrolls the web view back to its
 * top-left corner.
 */
package unnamed;

import android.webkit.WebView;

final class ScrollTopWebViewClient extends AbstractWebViewFragment.PageLoadClient {

	ScrollTopWebViewClient(WebViewFragment owner) {
		owner.super();
	}
	
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		view.scrollTo(0, 0);
	}
}
