/*
 * Shows the text in the view when it is non-empty. For null or empty text, it clears the view and
 * makes it INVISIBLE, which keeps its layout space.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

final class SetTextOrHideRunnable implements Runnable {
	private Spanned text;
	private TextView view;

	SetTextOrHideRunnable(final ChatSession owner, final Spanned text, final TextView view) {
		this.text = text;
		this.view = view;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(this.text)) {
			this.view.setText(this.text);
			this.view.setVisibility(0);
		} else {
			this.view.setText("");
			this.view.setVisibility(4);
		}
	}
}
