/*
 * Closes the session reached through the UnavailableChatFormListener that created it, whatever the
 * form returns.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

final class UnavailableCloseListener implements BelneTraFormView.d {
	private UnavailableChatFormListener listener;
	
	UnavailableCloseListener(UnavailableChatFormListener listener) {
		this.listener = listener;
	}

	@Override
	public final void a(FormResult result) {
		this.listener.holder.session.close();
	}
}
