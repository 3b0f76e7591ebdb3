package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ie.beldalix.Views.MarketingFeedView;

/**
 * Once the feed page has loaded, hides the placeholder and lets casino stats reach the page.
 */
public final class FeedWebViewClient extends WebViewClient {
    private final MarketingFeedView view;

    public FeedWebViewClient(MarketingFeedView view) {
        this.view = view;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        MarketingFeedView.setPlaceholderHidden(view, true);
        MarketingFeedView.setStatsEnabled(view, true);
    }
}
