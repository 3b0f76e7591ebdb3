/*
 * Runnable tied to a ChatSession; run reads that session's sessionState at the moment it runs.
 */
package unnamed;

final class HolderReadRunnable implements Runnable {
	private ChatSession owner;

	HolderReadRunnable(final ChatSession owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		final ChatSession.SessionState state = this.owner.sessionState;
	}
}
