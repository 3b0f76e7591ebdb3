/*
 * Runs a built-up script in the web history view by loading it as a javascript: URL.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import com.belnetra.sdk.BelneTraWebHistory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class LoadJsRunnable implements Runnable {
	private BelneTraWebHistory webHistory;
	private StringBuilder script;

	public LoadJsRunnable(BelneTraWebHistory webHistory, StringBuilder script) {
		this.webHistory = webHistory;
		this.script = script;
	}

	public final void run() {
		String escapedScript = this.script.toString();
		// On KitKat and later the script is percent-encoded, with + turned into %20 because
		// URLEncoder encodes spaces as +; for example "a b" becomes "a%20b". If encoding fails,
		// the unencoded script is loaded.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				escapedScript = URLEncoder.encode(escapedScript, "UTF-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				Log.e("BOLD", "UTF-8 Encoding not supported", e);
			}
		}
		this.webHistory.loadUrl("javascript:" + escapedScript);
	}
}
