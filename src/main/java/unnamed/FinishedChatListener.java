/*
 * Closes the holder's session whenever the form reports back, without reading any field of the
 * result.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

final class FinishedChatListener implements BelneTraFormView.d {
	private ChatSession.SessionHolder holder;

	FinishedChatListener(ChatSession.SessionHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void a(FormResult result) {
		this.holder.session.close();
	}
}
