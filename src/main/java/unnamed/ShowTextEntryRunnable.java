/*
 * Sets or clears the history adapter's b from the given text, then notifies the adapter and calls
 * b() on its outer list.
 */
package unnamed;

import android.text.TextUtils;

import com.belnetra.sdk.BelneTraListViewHistory;

public final class ShowTextEntryRunnable implements Runnable {
	private BelneTraListViewHistory listView;
	private String text;

	public ShowTextEntryRunnable(final BelneTraListViewHistory listView, final String text) {
		this.listView = listView;
		this.text = text;
	}

	@Override
	public final void run() {
		final BelneTraListViewHistory.a adapter = BelneTraListViewHistory.a(this.listView);
		final String text = this.text;
		if (!TextUtils.isEmpty(text)) {
			// The text fills the first constructor slot, with MessageType.System, time 0 and the
			// three remaining strings null.
			adapter.b = adapter.this$0.new b(text, MessageType.System, 0L, (String) null, (String) null, (String) null,
					(byte) 0);
		} else {
			adapter.b = null;
		}
		adapter.notifyDataSetChanged();
		adapter.this$0.b();
	}
}
