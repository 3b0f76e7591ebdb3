/*
 * Calls mobile.playerJurisdictionalStateChange in the page with the JSON object's text as its
 * literal argument. sendJurisdictionalState posts it to the WebView's thread.
 */
package unnamed;

import org.json.JSONObject;

final class JurisdictionalStateRunnable implements Runnable {
	JurisdictionalStateRunnable(final WebCashierFragment target, final JSONObject obj) {
		super();
		owner = target;
		state = obj;
	}

	@Override
	public final void run() {
		owner.webView.loadUrl(String.format("javascript:mobile.playerJurisdictionalStateChange(%s);",
				state.toString()));
	}

	private WebCashierFragment owner;
	private JSONObject state;
}
