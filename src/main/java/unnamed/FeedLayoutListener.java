/*
 * Global layout callback that defers the marketing feed load until the web view has been laid out,
 * then unregisters itself so the load happens once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import ie.beldalix.Views.MarketingFeedView;

/**
 * Loads the marketing feed once the first layout has given its web view a size.
 */
public final class FeedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MarketingFeedView view;

    public FeedLayoutListener(MarketingFeedView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver observer = MarketingFeedView.getWebView(view).getViewTreeObserver();
        // Removal works only if this listener was added to the web view's observer. A dead
        // observer can't be changed, but the feed still loads.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        MarketingFeedView.loadFeed(view);
    }
}
