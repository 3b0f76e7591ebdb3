/*
 * Form callback that ends the chat by closing the holder's session, whatever the form returned.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

final class PostChatCloseListener implements BelneTraFormView.d {
	private ChatSession.SessionHolder holder;

	PostChatCloseListener(ChatSession.SessionHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void a(FormResult result) {
		this.holder.session.close();
	}
}
