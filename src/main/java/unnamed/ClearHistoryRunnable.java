/*
 * Empties a_3 in the history adapter of a BelneTraListViewHistory, then calls that adapter's a().
 */
package unnamed;

import com.belnetra.sdk.BelneTraListViewHistory;

public final class ClearHistoryRunnable implements Runnable {
	private BelneTraListViewHistory listView;

	public ClearHistoryRunnable(final BelneTraListViewHistory listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		final BelneTraListViewHistory.a adapter = BelneTraListViewHistory.a(this.listView);
		adapter.a_3.clear();
		adapter.a();
	}
}
