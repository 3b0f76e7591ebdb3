/*
 * Web view client that shows the game activity's loading bar from the start of each page load and
 * hides it when the page finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ie.beldalix.Activities.Html5GameActivity;

/**
 * Shows the game screen's loading bar while a page loads.
 */
public final class HtmlGameWebClient extends WebViewClient {
    private final Html5GameActivity activity;

    public HtmlGameWebClient(Html5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs on every page start, including redirects, so the bar is visible whenever a load is
        // under way.
        Html5GameActivity.getLoadingBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Html5GameActivity.getLoadingBar(activity).setVisibility(View.GONE);
    }
}
