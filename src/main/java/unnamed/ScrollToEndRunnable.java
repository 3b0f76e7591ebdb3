/*
 * Smoothly scrolls the history list to its last row, at index count minus one; when the list has
 * no rows, that index is -1.
 */
package unnamed;

import com.belnetra.sdk.BelneTraListViewHistory;

public final class ScrollToEndRunnable implements Runnable {
	private BelneTraListViewHistory listView;

	public ScrollToEndRunnable(final BelneTraListViewHistory listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		this.listView.smoothScrollToPosition(BelneTraListViewHistory.a(this.listView).getCount() - 1);
	}
}
