/*
 * Dialog handler that cancels the dialog and, only when built with reload false, calls the table
 * fragment's requestStandUp(true, true); with reload true it only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Fragments.TableFragment;

public final class DialogReloadCancelListener  implements DialogInterface.OnClickListener {
	
	private TableFragment fragment;
	private boolean reload;
	
	public DialogReloadCancelListener (TableFragment fragment, boolean reload) {
		this.fragment = fragment;
		this.reload = reload;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (!reload) {
			fragment.requestStandUp(true, true);
		}
	}
}
