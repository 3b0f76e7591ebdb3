/*
 * Dialog listener that passes the withdraw action to AppBase.handleAction and then dismisses the
 * dialog through ActivityHelper.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.AppBase;

public final class WithdrawDialogListener implements DialogInterface.OnClickListener {

	private AppBase base;

	public WithdrawDialogListener(AppBase base) {
		this.base = base;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		base.handleAction("withdraw");
		ActivityHelper.dismissDialog(arg0);
	}
}
