/*
 * Calls onComplete on whichever sessionState the owning ChatSession holds when this runs, not when
 * it was built.
 */
package unnamed;

final class NotifyCompleteRunnable implements Runnable {
	private ChatSession owner;

	NotifyCompleteRunnable(final ChatSession owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.sessionState.onComplete();
	}
}
