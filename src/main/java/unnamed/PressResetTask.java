/*
 * Runs after a release: clears the button's pressed state, re-enables it if asked, and redraws.
 */
package unnamed;

final class PressResetTask implements Runnable {

	private TextButton button;
	private boolean pressed;

	PressResetTask(TextButton btn, boolean p) {
		button = btn;
		pressed = p;
	}

	@Override public final void run() {
		if(button.pressed) {
			button.pressed = false;
			if(pressed)
				button.setExpanded(true);
			button.invalidate();
		}
	}

}
