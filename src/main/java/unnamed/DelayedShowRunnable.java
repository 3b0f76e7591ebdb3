/*
 * Deferred task that, when run, asks its ActivityFragmentManager to show the named fragment with
 * its stored type, passing -1 as the middle argument.
 */
package unnamed;

final class DelayedShowRunnable implements Runnable {
	private ActivityFragmentManager owner;
	private String name;
	private int type;
	
	DelayedShowRunnable(ActivityFragmentManager owner,
			String name, int type) {
		this.owner = owner;
		this.name = name;
		this.type = type;
	}

	@Override
	public final void run() {
		owner.showFragment(name, -1, type);
	}

}
