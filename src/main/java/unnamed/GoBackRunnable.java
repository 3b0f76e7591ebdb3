/*
 * Asks the page to go back through mobile.back(), then pops one history title when the fragment's
 * autoPop is set.
 */
package unnamed;

final class GoBackRunnable implements Runnable {
	GoBackRunnable(final WebCashierFragment target) {
		super();
		owner = target;
	}

	@Override
	public final void run() {
		owner.webView.loadUrl("javascript:mobile.back();");

		if (owner.autoPop) {
			owner.goBack(true);
		}
	}

	private WebCashierFragment owner;
}
