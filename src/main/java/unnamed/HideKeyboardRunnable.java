/*
 * Takes focus off the chat's message field and asks the input method service to hide the soft
 * keyboard for the window holding that field.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardRunnable implements Runnable {
	private ChatSession.SessionHolder holder;

	HideKeyboardRunnable(ChatSession.SessionHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		EditText editText;
		InputMethodManager inputMethodManager;

		editText = this.holder.session.view.messageInput;
		editText.clearFocus();
		// The field's window token ties the hide request to its window; flag 0 sets no restriction
		// such as HIDE_IMPLICIT_ONLY.
		inputMethodManager = (InputMethodManager) this.holder.session.context.
			getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
