/*
 * Replaces the spinner's own dropdown with an AlertDialog. A click builds a cancelable dialog with
 * a centered custom title showing the spinner's prompt. Its list comes from the spinner's adapter,
 * and item taps go to a SpinnerClickListener built with this spinner.
 */
package ie.beldalix.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.DialogUtils;
import unnamed.SpinnerClickListener;

public class DialogSpinner extends Spinner {
	public DialogSpinner(Context context) {
		super(context);
	}

	public DialogSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DialogSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean performClick() {
		Context context = getContext();
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		TextView titleView = new TextView(context);

		titleView.setText(getPrompt());
		titleView.setTextColor(getResources().getColor(2131492912));
		titleView.setPadding(10, 15, 10, 15);
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);

		builder.setCustomTitle(titleView);
		builder.setCancelable(true);
		builder.setAdapter((ListAdapter) this.getAdapter(), new SpinnerClickListener(this));
		AlertDialog alertDialog = builder.create();
		DialogUtils.showTracked(alertDialog);

		alertDialog.show();
		// Returning true reports the click as handled. super.performClick is never called, so the
		// default dropdown does not open.
		return true;
	}
}
