/*
 * Runnable that reloads the feed of the stored marketing view by calling
 * MarketingFeedView.loadFeed.
 */
package unnamed;

import ie.beldalix.Views.MarketingFeedView;

public final class MarketingFeedRefresher implements Runnable {

    private MarketingFeedView view;

    public MarketingFeedRefresher(MarketingFeedView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MarketingFeedView.loadFeed(this.view);
    }
}
