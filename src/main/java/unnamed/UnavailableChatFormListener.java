/*
 * When the form returns, it sends the stored transcript through the shared model, then shows a
 * Finished message form with the localized emailed notice and a close button whose listener closes
 * the session.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

final class UnavailableChatFormListener implements BelneTraFormView.d {
	final ChatSession.SessionHolder holder;
	private Transcript transcript;

	UnavailableChatFormListener(
		ChatSession.SessionHolder sessionHolder, Transcript transcript) {
		this.holder = sessionHolder;
		this.transcript = transcript;
	}

	@Override
	public final void a(FormResult result) {
		ChatSession.model.sendTranscript(this.transcript);
		this.holder.session.showMessageForm(ChatState.Finished, 
			this.holder.session.localize("api#unavailable#emailed"),
			this.holder.session.localize("api#chat#close"), null, new UnavailableCloseListener(this));
    }
}
