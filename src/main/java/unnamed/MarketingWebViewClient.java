package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ie.beldalix.Views.MarketingFeedView;

public final class MarketingWebViewClient extends WebViewClient {

    private MarketingFeedView view;

    public MarketingWebViewClient(MarketingFeedView view) {
        this.view = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean returnVal = true;
        if (url.startsWith("ftpmc://")) {
            if (url.contains("pageReady") && !MarketingFeedView.isStatsEnabled(this.view)) {
                MarketingFeedView.setStatsEnabled(this.view, true);
                MarketingFeedView.setPlaceholderHidden(this.view, true);
            }
        } else {
            returnVal = super.shouldOverrideUrlLoading(webView, url);
        }
        return returnVal;
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        // Undoes the pageReady state only when it is set, so repeated errors change nothing more.
        if (MarketingFeedView.isStatsEnabled(this.view)) {
            MarketingFeedView.setStatsEnabled(this.view, false);
            MarketingFeedView.setPlaceholderHidden(this.view, false);
        }
    }
}
