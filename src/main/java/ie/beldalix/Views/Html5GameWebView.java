/*
 * Subclass of WebView that adds no behaviour; each constructor passes its arguments straight to
 * the matching WebView constructor.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class Html5GameWebView extends WebView {
	
	public Html5GameWebView(final Context context) {
		super(context);
	}
	
	public Html5GameWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Html5GameWebView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
}
