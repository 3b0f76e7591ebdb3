package unnamed;

import ie.beldalix.R;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handles the back key for the cashier dialog.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
	
	private CashierDialog cashierDialog;
	
	BackKeyListener(CashierDialog cashierDialog) {
		this.cashierDialog = cashierDialog;
	}
	
	@Override		
	public final boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acts once per press, on key release only.
		if (KeyEvent.KEYCODE_BACK != keyCode || KeyEvent.ACTION_UP != event.getAction()) {
			return false;
		}
		final FragmentManagerBase fm = cashierDialog.getChildFragmentManager();
		// Returns false, letting the dialog handle back itself, when the stack is empty or the
		// container fragment is inactive.
		if (fm.getBackStackEntryCount() <= 0 ||
				!AppUiUtils.isActiveFragment(fm.findFragmentById(R.id.fragment_buy_chips_container))) {
			return false;
		}
		
		// Pops one entry; dismisses the dialog when the back stack is then empty.
		fm.popBackStackImmediate();
		if (fm.getBackStackEntryCount() == 0) {
			// nothing left on the back stack
			cashierDialog.dismiss();
		}	
		return true;
	}

}
