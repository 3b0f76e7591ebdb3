/*
 * When run, calls CasinoModel's restartWithConfigHash; the TermsActivity argument is not kept.
 */
package unnamed;

import ie.beldalix.Activities.TermsActivity;

public final class TermsSyncRunnable implements Runnable {

	public TermsSyncRunnable(TermsActivity termsActivity) {
    }

	@Override
    public void run() {
		CasinoModel.getInstance().restartWithConfigHash();
    }
}
