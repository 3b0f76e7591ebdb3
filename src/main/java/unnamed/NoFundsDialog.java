/*
 * Low-balance dialog. newInstance packs the message and flags into the fragment arguments, and
 * onCreateView reads them to decide which buttons show, with every button landing in onClick.
 * Close only dismisses; the other buttons go to the opener's listeners, and every dismissal ends
 * in dismissListener.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tells the player the balance is too low, offering a deposit (real money) or a chip purchase
 * (play money, when reloadable); both buttons go to the listeners the opener sets.
 */
public final class NoFundsDialog extends BaseDialogFragment implements View.OnClickListener {
	public interface DismissListener {
		void onDismiss();
	}

	/**
	 * Runs before addFundsListener and gets the same clicked view, so either listener can tell a
	 * deposit from a chip purchase by that view.
	 */
	public View.OnClickListener extraClickListener;
	public View.OnClickListener addFundsListener;
	public DismissListener dismissListener;
	/**
	 * Set in onCreateView and compared by identity in onClick.
	 */
	View closeButton;

	public static NoFundsDialog newInstance(String message, boolean isRealMoney, boolean offerBuyChips, boolean forTournament) {
		Bundle args = new Bundle(4);
		args.putString("NF.MESSAGE", message);
		args.putBoolean("NF.REAL_MONEY", isRealMoney);
		args.putBoolean("NF.BUY_CHIPS", offerBuyChips);
		args.putBoolean("NF.TOURNAMENT", forTournament);
		NoFundsDialog dialog = new NoFundsDialog();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new BackPressDialog(this, getActivity(), 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.no_funds_dialog, container);
		Bundle args = getArguments();
		((TextView) v.findViewById(R.id.no_funds_message)).setText(args.getString("NF.MESSAGE"));
		View deposit = v.findViewById(R.id.cashier_deposit);
		View buyChips = v.findViewById(R.id.cashier_iap);
		// A hidden button stays wired to onClick, but a GONE view receives no touches.
		deposit.setVisibility(args.getBoolean("NF.REAL_MONEY") ? View.VISIBLE : View.GONE);
		buyChips.setVisibility(args.getBoolean("NF.BUY_CHIPS") ? View.VISIBLE : View.GONE);
		closeButton = v.findViewById(R.id.btn_title_cancel_popup);
		for (View button : new View[] {deposit, buyChips, closeButton}) {
			button.setOnClickListener(this);
		}
		return v;
	}

	@Override
	public void onClick(View clicked) {
		// The close button skips both listeners; dismissListener still runs through onDismiss.
		if (clicked == closeButton) {
			dismiss();
			return;
		}
		if (extraClickListener != null) {
			extraClickListener.onClick(clicked);
		}
		if (addFundsListener != null) {
			addFundsListener.onClick(clicked);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The framework's own dismissal handling runs before the opener's callback.
		super.onDismiss(dialog);
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}
}
