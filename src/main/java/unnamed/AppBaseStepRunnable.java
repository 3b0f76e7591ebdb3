/*
 * When run, decrements the AppBase terms depth and then shows the stored AcceptTermsEvent, in that
 * order.
 */
package unnamed;

import ie.beldalix.AppBase;

public final class AppBaseStepRunnable implements Runnable {

	private AppBase base;
	private AppBase.AcceptTermsEvent step;

	public AppBaseStepRunnable(AppBase base, AppBase.AcceptTermsEvent step) {
		this.base = base;
		this.step = step;
	}

	@Override
    public void run() {
		AppBase.decrementTermsDepth(base);
		AppBase.showAcceptTermsFor(base, step);	
    }
}
