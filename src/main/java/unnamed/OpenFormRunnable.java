/*
 * Opens a form for a ChatSession. If there is no formHost, or the host's canShowForm agrees, it
 * builds a BelneTraFormView from the stored fields, the session context and the static shared
 * model. It then passes that view with the target ChatState to the session's view.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

final class OpenFormRunnable implements Runnable {
	private ChatSession owner;
	private FormResult form;
	private String title;
	private String subtitle;
	private String sender;
	private String recipient;
	private BelneTraFormView.d listener;
	private ChatState state;

	OpenFormRunnable(final ChatSession owner, final FormResult form, final String title, final String subtitle,
			final String sender, final String recipient, final BelneTraFormView.d listener, final ChatState state) {
		this.owner = owner;
		this.form = form;
		this.title = title;
		this.subtitle = subtitle;
		this.sender = sender;
		this.recipient = recipient;
		this.listener = listener;
		this.state = state;
	}

	@Override
	public final void run() {
		// Show the form unless the host declines it; then the form goes straight to the listener
		if(this.owner.formHost == null || this.owner.formHost.canShowForm()) {
			final BelneTraFormView view = new BelneTraFormView(this.title, this.subtitle, this.sender, this.recipient, this.form, this.listener, this.owner.context, ChatSession.model);
			this.owner.view.setState(this.state, view);
		}else {
			// If there is no listener, a declined form is neither shown nor delivered, and the
			// view state does not change.
			if(this.listener != null) {
				owner.view.setState(this.state);
				this.listener.a(this.form);
			}
		}
	}
}
