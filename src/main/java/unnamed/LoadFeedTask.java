package unnamed;

import ie.beldalix.Views.MarketingFeedView;

/**
 * Retries loading the marketing feed.
 */
public final class LoadFeedTask implements Runnable {
    private final MarketingFeedView view;

    public LoadFeedTask(MarketingFeedView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MarketingFeedView.loadFeed(view);
    }
}
