/*
 * After the dialog is shown, replaces the click handler of its positive button (-1) with
 * EmailSubmitClickListener. The dialog then closes only when that listener dismisses it, not on
 * every press.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class DialogShowListener implements DialogInterface.OnShowListener {
	final ChatSession owner;
	final AlertDialog dialog;
	final EditText input;

	DialogShowListener(final ChatSession owner, final AlertDialog dialog, final EditText input) {
		this.owner = owner;
		this.dialog = dialog;
		this.input = input;
	}

	@Override
	public final void onShow(DialogInterface di) {
		dialog.getButton(-1).setOnClickListener(new EmailSubmitClickListener(this));
	}
}
