/*
 * Invalidates the view when run, so posting it asks for one redraw later.
 */
package unnamed;

import android.view.View;

/**
 * Posted redraw of a view.
 */
public final class DelayedRedraw implements Runnable {

	private final View view;

	public DelayedRedraw(View view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.invalidate();
	}
}
