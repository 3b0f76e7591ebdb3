/*
 * Click handler for the self-exclusion submit button. It reads the spinner selection from the
 * owning fragment and opens a confirmation step, passing whether the last period was chosen and,
 * when available, the period text. When isAttached() is true, a ConfirmExclusionFragment replaces
 * the container in place. Otherwise ConfirmExclusionActivity is started for request code 1029,
 * which SelfExclusionFragment.onActivityResult handles.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ie.beldalix.Activities.ConfirmExclusionActivity;

final class SelfExclusionSubmitListener implements View.OnClickListener {

	private SelfExclusionFragment handler;

	SelfExclusionSubmitListener(SelfExclusionFragment selfExclusionFragment) {
		super();
		handler = selfExclusionFragment;
	}

	@Override
	public final void onClick(View clickedView) {
		if (2131559056 == clickedView.getId()) {
			// True only for the final entry; with 9 entries, position 8 gives true.
			final boolean isLastChoice = handler.periodSpinner.getSelectedItemPosition() == handler.periodSpinner
					.getCount() - 1;

			Object selectedItem = handler.periodSpinner.getSelectedItem();

			// Text is passed only when the selected item is a String; any other item gives null,
			// and the key is then left out of the bundle or intent.
			final String exclusionPeriod = selectedItem != null
					&& selectedItem instanceof String ? selectedItem.toString()
					: null;

			if (handler.isAttached()) {
				Bundle bundle = new Bundle(2);

				bundle.putBoolean("_param_input_is_last",
						isLastChoice);

				if (!TextUtils.isEmpty(exclusionPeriod)) {
					bundle.putString(
							"_param_input_exclusion_period",
							exclusionPeriod);
				}

				final ConfirmExclusionFragment confirmExclusionFragment = new ConfirmExclusionFragment();
				confirmExclusionFragment.setArguments(bundle);
				AppUiUtils.replaceFragmentWithAnimation(
						handler.getFragmentManager(), 2131558422,
						confirmExclusionFragment, null,
						"ConfirmExclusionFragment.TAG");
			} else {

				final Intent intent = new Intent(handler.getActivity(),
						ConfirmExclusionActivity.class);

				intent.putExtra("_param_input_is_last",
						isLastChoice);

				if (!TextUtils.isEmpty(exclusionPeriod)) {
					intent.putExtra(
							"_param_input_exclusion_period",
							exclusionPeriod);
				}

				handler.startActivityForResult(intent, 1029);
			}

		}
	}
}
