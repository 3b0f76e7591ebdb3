/*
 * Task that attaches the helper's global layout listener to the helper's current view tree
 * observer.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Starts the helper's layout listener once the page's first layout has settled.
 */
final class LayoutListenerRunnable implements Runnable {
    private final LayoutHelper helper;

    LayoutListenerRunnable(LayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        ViewTreeObserver observer = helper.getViewTreeObserver();
        // A missing or dead observer is skipped, because adding to a dead observer throws
        // IllegalStateException.
        if (observer != null && observer.isAlive()) {
            observer.addOnGlobalLayoutListener(helper.layoutListener);
        }
    }
}
