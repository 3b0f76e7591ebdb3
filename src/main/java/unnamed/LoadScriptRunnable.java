/*
 * Runs the given script in the page by loading it as a javascript: URL. The ping command posts
 * mobile.pong through it.
 */
package unnamed;

final class LoadScriptRunnable implements Runnable {
	LoadScriptRunnable(final WebCashierFragment target, final String s) {
		super();
		owner = target;
		script = s;
	}

	@Override
	public final void run() {
		owner.webView.loadUrl(new StringBuilder("javascript:").append(script).toString());
	}

	private WebCashierFragment owner;
	private String script;
}
