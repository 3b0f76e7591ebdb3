/*
 * Treats its text as "key: value" and rewrites either half around the first colon, optionally
 * applying a StyleSpan to just the new part.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class KeyValueTextView extends TextView {
	
	public KeyValueTextView(final Context context) {
		super(context);
	}
	
	public KeyValueTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KeyValueTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setValue(String value) {
		setValue(value, null);
	}
	
	public void setValue(String value, StyleSpan style) {
		final String prevText = getText().toString();
		final int indexOfColon = prevText.indexOf(':');
		// Keeps everything up to and including the first colon, then adds a space. Example: "Name:
		// old" with "Bob" becomes "Name: Bob", and a style covers indices 6 to 9. Without a colon,
		// indexOf gives -1, so the result is just a space followed by the value.
		final String newText = prevText.substring(0, indexOfColon + 1) + " " + value;
		if (style != null) {
			final int spanStart = indexOfColon + 2;
			final int len = value != null ? value.length() : 0;
			final int spanEnd = spanStart + len;
			setText(buildSpannable(newText, style, spanStart, spanEnd));
		} else {
			setText(newText);
		}
	}
	
	public void setKey(String key) {
		setKey(key, null);
	}
	
	public void setKey(String key, StyleSpan keyStyle) {
		final String prevText = getText().toString();
		// The current text must contain a colon; the colon and the value half after it are kept
		// unchanged.
		final String newText = key + prevText.substring(prevText.indexOf(':'), prevText.length());
		if (keyStyle != null) {
			setText(buildSpannable(newText, keyStyle, 0, key.length()));
		} else {
			setText(newText);
		}
	}
	
	private static SpannableString buildSpannable(String newText, StyleSpan style, final int spanStart,
	final int spanEnd) {
		SpannableString ss = SpannableString.valueOf(newText);
		ss.setSpan(style, spanStart, spanEnd, 0);
		return ss;
	}
}
