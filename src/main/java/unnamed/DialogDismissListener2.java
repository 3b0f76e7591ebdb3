/*
 * Runs the task for any button it is set on, so the task must not be null.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.AppBase;

/**
 * Confirms opening a tournament table: runs the open task.
 */
public final class DialogDismissListener2 implements DialogInterface.OnClickListener {

	private Runnable task;

	public DialogDismissListener2(AppBase base, Runnable task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.run();
	}
}
