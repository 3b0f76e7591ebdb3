/*
 * Calls mobile.transferState in the page with the event's transferTime. Locale.ROOT keeps %d as
 * plain ASCII digits on any device locale.
 */
package unnamed;

import java.util.Locale;

final class TransferStateRunnable implements Runnable {
	TransferStateRunnable(final WebCashierFragment target, final long state) {
		super();
		owner = target;
		transferTime = state;
	}

	@Override
	public final void run() {
		owner.webView.loadUrl(String.format(Locale.ROOT, "javascript:mobile.transferState(%d);", transferTime));
	}

	private WebCashierFragment owner;
	private long transferTime;
}
