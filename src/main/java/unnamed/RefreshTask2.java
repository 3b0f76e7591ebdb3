/*
 * Runnable that hides the keyboard for the dialog flipper's currently shown view.
 */
package unnamed;

final class RefreshTask2 implements Runnable {
	private BuyChipsDialog owner;
	RefreshTask2(BuyChipsDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		AppUiUtils.hideKeyboard(owner.flipper.getCurrentView());
	}
}
