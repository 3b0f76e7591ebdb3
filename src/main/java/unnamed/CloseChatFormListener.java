/*
 * Form callback that closes the session held by its holder when the form returns, ignoring the
 * result.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

final class CloseChatFormListener implements BelneTraFormView.d {
	private ChatSession.SessionHolder holder;

	CloseChatFormListener(ChatSession.SessionHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void a(FormResult result) {
		this.holder.session.close();
	}
}
