/*
 * Shows the cashier as a fixed-width, full-height dialog with no title. A tickets fragment chosen
 * from the arguments is placed in its left pane as a child fragment. A close button and a back-key
 * listener control dismissal.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class CashierDialogFragment extends BaseDialogFragment implements View.OnClickListener {
	private static final String FRAGMENT = "CashierTicketsFragment";

	@Override
	public final String getScreenName() {
		return "cashier";
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cashier, container);
		v.findViewById(R.id.close).setOnClickListener(this);

		Bundle bundle = getArguments();
		// Without arguments the type defaults to ALL; with arguments but no such key,
		// Bundle.getInt yields 0.
		int type = null != bundle ? bundle.getInt("TicketsDialogHD.KEY_TYPE") : TicketList.TicketType.ALL.index;
		TicketsFragment fragment = TicketsFragment.newInstance(TicketList.TicketType.fromIndex(type));

		// The child is added to the child back stack, and CashierKeyListener consults the fragment
		// in R.id.left when back is pressed.
		getChildFragmentManager().beginTransaction().b(R.id.left, fragment, FRAGMENT).addToBackStack(null)
			.b();

		return v;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature must come before any content is set on the window, which is why it is
		// called here rather than in onStart.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public final void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		// getDialog is null when the fragment is used embedded rather than as a dialog, so window
		// sizing and the key listener are skipped then.
		if (null != dialog) {
			int width = getResources().getDimensionPixelSize(R.dimen.cashier_width);
			dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.setOnKeyListener(new CashierKeyListener(this));
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.close:
				dismissIfResumed();
				break;
		}
	}

	public final void dismissIfResumed() {
		// Calling dismiss only while resumed keeps its fragment transaction from being committed
		// after the state has been saved.
		if (isResumed()) {
			dismiss();
		}
	}
}
