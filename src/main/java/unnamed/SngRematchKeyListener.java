/*
 * Lets the rematch dialog swallow back-key events.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SngRematchKeyListener implements DialogInterface.OnKeyListener {
	private SngRematchDialogFragment fragment;

	SngRematchKeyListener(SngRematchDialogFragment f) {
		fragment = f;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Both the press and the release of the back key are consumed whenever isAvailable is
		// true. Other keys, or back while it is false, return false for default handling.
		return KeyEvent.KEYCODE_BACK == event.getKeyCode() && fragment.isAvailable();
	}
}
