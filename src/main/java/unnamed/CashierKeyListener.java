/*
 * Decides whether the cashier dialog consumes a key press, based on the fragment in its left pane.
 */
package unnamed;

import ie.beldalix.R;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class CashierKeyListener implements DialogInterface.OnKeyListener {
	private CashierDialogFragment fragment;

	CashierKeyListener(CashierDialogFragment f) {
		fragment = f;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the release of the back key is examined, and then the isActiveFragment result is
		// returned, where true consumes the key. The key-down and all other keys return false and
		// get the dialog's default handling.
		return (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) ? AppUiUtils
			.isActiveFragment(fragment.getChildFragmentManager().findFragmentById(R.id.left)) : false;
	}
}
