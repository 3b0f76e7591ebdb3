/*
 * Runnable that calls dismissProgress on its fragment when run, posted with a five-second delay.
 */
package unnamed;

final class DismissProgressRunnable implements Runnable {

	DismissProgressRunnable(SelfExclusionFragment selfExclusionFragment) {
		super();
		handler = selfExclusionFragment;
	}

	private SelfExclusionFragment handler;

	@Override
	public final void run() {
		handler.dismissProgress();
	}
}
