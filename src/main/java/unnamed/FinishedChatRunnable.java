package unnamed;

/**
 * Runnable holding a form snapshot; it only reads the session state.
 */
final class FinishedChatRunnable implements Runnable {
	private ChatSession.SessionHolder holder;
	private FormSnapshot snapshot;

	FinishedChatRunnable(
		ChatSession.SessionHolder holder, FormSnapshot snapshot) {
		this.holder = holder;
		this.snapshot = snapshot;
	}

	public final void run() {
		ChatSession.SessionState sessionState;

		// The state is read but nothing is done with it.
		sessionState = this.holder.session.sessionState;
	}
}
