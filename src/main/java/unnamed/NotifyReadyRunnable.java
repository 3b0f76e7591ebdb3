/*
 * Reads the owner's sessionState at run time and calls onReady on it; nothing happens if the state
 * is null.
 */
package unnamed;

final class NotifyReadyRunnable implements Runnable {
	private ChatSession owner;

	NotifyReadyRunnable(final ChatSession owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		final ChatSession.SessionState state = owner.sessionState;
		if (state != null) {
			state.onReady();
		}
	}
}
