/*
 * Dialog handler for the positive button: it cancels the dialog, then reports Response.kYes to the
 * table fragment with the request code and arguments given at construction, so the fragment can
 * match the answer to its question.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import ie.beldalix.Fragments.TableFragment;

public final class DialogYesListener  implements DialogInterface.OnClickListener {
	
	private TableFragment fragment;
	private int requestCode;
	private Bundle args;
	
	public DialogYesListener (TableFragment fragment, int requestCode, Bundle args) {
		this.fragment = fragment;
		this.requestCode = requestCode;
		this.args = args;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		fragment.onConfirmResult(requestCode, Confirmable.Response.kYes, args);
	}
}
