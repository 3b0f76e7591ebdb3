/*
 * Shows one shared alert asking the user to act, in one of three forms picked by an int type. The
 * form's buttons report a status and the amount to a ResultListener. Only one instance exists at a
 * time. A later show call while one exists re-shows it and ignores the new amount, type and
 * listener. Dismissing sets a static suppressed flag that callers can query. Only
 * dismissInstance(true) clears that flag.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import ie.beldalix.App;

public final class ConfirmationDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private static ConfirmationDialog instance = null;
	/**
	 * Set to true whenever a live instance is dismissed, and cleared only by
	 * dismissInstance(true).
	 */
	private static boolean suppressed = false;
	private int type;
	private ResultListener resultListener;
	private long amount;

	public static boolean isSuppressed() {
		return suppressed;
	}

	public static void show(long amount, int type, ResultListener rl) {
		// The dialog is attached to whichever activity the app reports as current at this moment.
		Activity activity = App.getInstance().getCurrentActivity();

		if (null == instance) {
			instance = new ConfirmationDialog(activity, amount, type, rl);
		}

		instance.show();
	}

	private ConfirmationDialog(Activity activity, long amount, int type, ResultListener rl) {
		super(activity);
		this.type = type;
		resultListener = rl;
		this.amount = amount;

		setTitle(MoneyFormatter.getLocalizedString(R.string.txt_action_required));
		setCancelable(false);

		// Type 0 shows the needed amount with get-money and wait buttons. Type 1 shows get-money
		// and yes buttons. Type 2 shows a single OK as its negative button. Any other type sets
		// only the title.
		switch (this.type) {
			case 0:
				this.setMessage(MoneyFormatter.fillPlaceholders(
					MoneyFormatter.getLocalizedString(R.string.txt_need_funds_warning),
					new String[]{AppUiUtils.versionToString(this.amount)}));
				this.setButton(DialogInterface.BUTTON_POSITIVE,
					MoneyFormatter.getLocalizedString(R.string.txt_get_money), this);
				this.setButton(DialogInterface.BUTTON_NEGATIVE,
					MoneyFormatter.getLocalizedString(R.string.txt_wait), this);
				break;
			case 1:
				this.setMessage(MoneyFormatter.getLocalizedString(R.string.txt_stay_connected_warning));
				this.setButton(DialogInterface.BUTTON_POSITIVE,
					MoneyFormatter.getLocalizedString(R.string.txt_get_money), this);
				this.setButton(DialogInterface.BUTTON_NEGATIVE,
					MoneyFormatter.getLocalizedString(R.string.txt_yes), this);
				break;
			case 2:
				this.setMessage(MoneyFormatter.getLocalizedString(R.string.txt_server_unavailable_error));
				this.setButton(DialogInterface.BUTTON_NEGATIVE,
					MoneyFormatter.getLocalizedString(R.string.txt_ok), this);
				break;
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The static instance is cleared before the listener runs, so a show call made from
		// onResult builds a fresh dialog.
		dismissInstance(false);

		// Positive gives 1. Negative gives 0 for type 0 and 2 otherwise. For example, "yes" on
		// type 1 reports 2, and OK on type 2 always reports 2.
		int status = 0;

		if (which != DialogInterface.BUTTON_NEGATIVE) {
			status = 1;
		} else if (0 != this.type) {
			status = 2;
		}

		resultListener.onResult(status, amount);
	}

	public static void dismissInstance(boolean reset) {
		if (null != instance) {
			final ConfirmationDialog tmp = instance;
			instance = null;
			ActivityHelper.dismissDialog(tmp);
			// With reset true and an instance present, suppressed is set here and then cleared
			// just below, so it ends false.
			suppressed = true;
		}

		if (reset) {
			suppressed = false;
		}
	}

	public interface ResultListener {
		void onResult(int status, long amount);
	}
}
