/*
 * Closes the table layout on every touch and returns false, leaving the event unconsumed for the
 * view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import ie.beldalix.Activities.TableActivity;

public final class TableTouchListener implements View.OnTouchListener {

	private TableActivity activity;

	public TableTouchListener(TableActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		TableActivity.getTableLayout(activity).close();
		return false;
	}
}
