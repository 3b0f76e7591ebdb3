/*
 * Form callback that switches to the sending state, sends the stored transcript through the shared
 * model and then shows a Finished message form with localized emailed and close text. Closing that
 * form ends the session through UnavailableEndListener.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

final class UnavailableChatSubmitListener implements BelneTraFormView.d {
	final ChatSession.SessionHolder holder;
	private Transcript transcript;

	UnavailableChatSubmitListener(
		ChatSession.SessionHolder sessionHolder, Transcript transcript) {
		this.holder = sessionHolder;
		this.transcript = transcript;
	}

	@Override
	public final void a(FormResult result) {
		this.holder.session.view.setState(ChatState.UnavailableChatSending);
		ChatSession.model.sendTranscript(this.transcript);
		this.holder.session.showMessageForm(
			ChatState.Finished, 
			this.holder.session.localize("api#unavailable#emailed"),
			this.holder.session.localize("api#chat#close"), 
			null,
			new UnavailableEndListener(this));
	}
}
