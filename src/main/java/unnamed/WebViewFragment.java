/*
 * Fragment that shows a web page in the base class's WebView, with its URL and optional title
 * resource kept in arguments. The page loads on resume only when the view has no URL yet, and
 * every finished page scrolls back to the top. As HeaderContent it gives that title, or null, and
 * no buttons.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.net.URL;

public final class WebViewFragment extends AbstractWebViewFragment implements HeaderContent {

	public static WebViewFragment newInstance(URL url) {
		// A title id of -1 marks no title, and getTitle then returns null.
		return newInstanceWithArgs(url.toString(), -1);
	}

	public static WebViewFragment newInstance(URL initialUrl, int titleId) {
		return newInstanceWithArgs(initialUrl.toString(), titleId);
	}

	private static WebViewFragment newInstanceWithArgs(String initialUrl, int titleId) {
		final WebViewFragment fragment = new WebViewFragment();
		final Bundle args = new Bundle(2);
		args.putString("SimpleWebViewFragment.KEY_URL", initialUrl.toString());
		args.putInt("SimpleWebViewFragment.KEY_TITLE", titleId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = super.onCreateView(inflater, container, savedInstanceState);
		// Set after super.onCreateView, which must already have made webView.
		webView.setWebViewClient(new ScrollTopWebViewClient(this));
		AppUiUtils.setActionBarTitle(getActivity(), getTitle());
		return root;
	}

	/**
	 * Loads the initial URL on the first resume of a new view, so returning to the fragment keeps
	 * the page where the player left it.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (webView.getUrl() == null) {
			final String initialUrl = this.getArguments().getString("SimpleWebViewFragment.KEY_URL");
			webView.loadUrl(initialUrl);
		}
	}


	// HeaderContent
	@Override
	public final String getTitle() {
		final int titleId = getArguments().getInt("SimpleWebViewFragment.KEY_TITLE", -1);
		return titleId == -1 ? null : MoneyFormatter.getLocalizedString(titleId);
	}

	@Override
	public final HeaderButton[] getButtons() {
		return null;
	}

	public final void loadUrlIfChanged(final String newUrl) {
		final String existingUrl = webView.getUrl();
		// Loads only when the address differs, so asking for the current page does not reload it.
		if (false == existingUrl.equals(newUrl)) {
			webView.loadUrl(newUrl);
		}
	}

	public final void releaseWebView() {
		if (webView != null) {
			final ViewParent parent = webView.getParent();
			// Only a view inside a ViewGroup is stopped and detached; a view with no parent is
			// left as it is.
			if (parent instanceof ViewGroup) {
				webView.stopLoading();
				((ViewGroup)parent).removeView(webView);
			}
		}
	}
}
