/*
 * Dialog button handler that hides the end and email menu items and switches the chat screen to
 * the form group.
 */
package unnamed;

import android.content.DialogInterface;

final class HideChatDialogListener implements DialogInterface.OnClickListener {
	private ChatSession controller;

	HideChatDialogListener(ChatSession controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.controller.view.setMenuVisible(false);
		this.controller.view.showForm();
	}
}
