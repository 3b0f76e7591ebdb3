package unnamed;

/**
 * Runnable that reads the session state of its holder and has no other effect.
 */
final class ClearNoteRunnable implements Runnable {
	private ChatSession.SessionHolder holder;

	ClearNoteRunnable(ChatSession.SessionHolder holder) {
		this.holder = holder;
	}

	public final void run() {
		ChatSession.SessionState sessionState;

		// The state is read but nothing is done with it.
		sessionState = this.holder.session.sessionState;
	}
}
