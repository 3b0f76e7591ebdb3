/*
 * Creates a web view with JavaScript enabled and loads the promotions address from UrlProvider
 * into it. getScreenName reports "rewards" to the tracked fragment base.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The rewards page of the settings: the player's promotions page in a web view.
 */
public final class RewardSystemFragment extends TrackedFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A new web view is made each time the view is created, so the page loads again each time.
        webView.loadUrl(UrlProvider.getInstance().getUrl(UrlProvider.UrlType.kUrl_MyPromotions, 6).toString());
        return webView;
    }

    @Override
    public String getScreenName() {
        return "rewards";
    }
}
