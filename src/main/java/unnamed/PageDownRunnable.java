/*
 * Calls pageDown(true) on the web history view, which for a WebView jumps to the bottom of the
 * page.
 */
package unnamed;

import com.belnetra.sdk.BelneTraWebHistory;

public final class PageDownRunnable implements Runnable {
	private BelneTraWebHistory webHistory;

	public PageDownRunnable(BelneTraWebHistory webHistory) {
		this.webHistory = webHistory;
	}

	public final void run() {
		this.webHistory.pageDown(true);
	}
}
