/*
 * Ignores the dialog and the button. It runs the completion only when one was given, so a null
 * completion makes OK do nothing further.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.AppBase;

/**
 * OK of a message dialog: runs the completion, if any.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

	private Runnable complete;

	public DialogConfirmListener(AppBase base, Runnable complete) {
		this.complete = complete;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (complete != null) {
			complete.run();
		}
	}
}
