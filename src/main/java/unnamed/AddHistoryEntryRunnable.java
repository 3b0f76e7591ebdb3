/*
 * Adds one history entry to a BelneTraListViewHistory. run builds an instance of the list's inner
 * class b from the stored fields, stores it in the adapter's a_3 under the entry's c value, then
 * calls the adapter's a(), notifies it and calls b() on its outer list.
 */
package unnamed;

import com.belnetra.sdk.BelneTraListViewHistory;

public final class AddHistoryEntryRunnable implements Runnable {
	private BelneTraListViewHistory listView;
	private String key;
	private MessageType source;
	private long time;
	private String body;
	private String author;
	private String detail;

	public AddHistoryEntryRunnable(final BelneTraListViewHistory listView, final String key, final MessageType source,
			final long time, final String body, final String author, final String detail) {
		this.listView = listView;
		this.key = key;
		this.source = source;
		this.time = time;
		this.body = body;
		this.author = author;
		this.detail = detail;
	}

	@Override
	public final void run() {
		final BelneTraListViewHistory.a adapter = BelneTraListViewHistory.a(this.listView);
		final BelneTraListViewHistory.b entry = this.listView.new b(this.key, this.source, this.time, this.body, this.author, this.detail,
				(byte) 0);
		// The entry is stored before notifyDataSetChanged so the redraw sees it.
		adapter.a_3.put(entry.c, entry);
		adapter.a();
		adapter.notifyDataSetChanged();
		adapter.this$0.b();
	}
}
