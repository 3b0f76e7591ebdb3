/*
 * Dialog button handler that leaves the session limit confirmation. It finishes the activity when
 * hosted by FragmentHolderActivity; otherwise it pops the back stack up to and including the entry
 * tagged SessionTimeLimitFragment.TAG.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Activities.FragmentHolderActivity;

final class SessionTimeLimitDialogListener implements DialogInterface.OnClickListener {

	private SessionTimeLimitConfirmFragment handler;

	SessionTimeLimitDialogListener(
			SessionTimeLimitConfirmFragment sessionTimeLimitConfirmFragment) {
		super();
		handler = sessionTimeLimitConfirmFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (handler.getActivity() instanceof FragmentHolderActivity) {

			handler.getActivity().finish();
		} else {
			handler.getFragmentManager().popBackStack(
					"SessionTimeLimitFragment.TAG", 1);
		}
	}
}
