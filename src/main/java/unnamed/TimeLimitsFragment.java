/*
 * Screen for choosing a session time limit: a spinner lists the limit labels, preselected from the
 * player's current limit, and helper listeners track the choice and confirmation in selectedIndex,
 * previousIndex and imposeLimit. Submitting a confirmed change packs the old and new limit into
 * arguments and shows SessionTimeLimitConfirmFragment, in the details container when attached or
 * else in the holder activity. It also serves as HeaderContent, giving a title and an info button
 * that opens a single info dialog.
 */
package unnamed;

import ie.beldalix.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;

import ie.beldalix.Activities.FragmentHolderActivity;
import ie.beldalix.Models.PlayerModel;

public class TimeLimitsFragment extends TrackedFragment implements HeaderContent {
	/**
	 * Label strings for the spinner in position order; the last entry is the no-limit choice.
	 */
	private static final int[] LIMIT_RESOURCES = new int[]{
			2131102924,
			2131102925,
			2131102926,
			2131102927,
			2131102928,
			2131102929,
			2131102930,
			2131102931,
			2131102932 };

	private Spinner limitSpinner;
	private static String[] getSessionTimeOptions() {
		// Labels are built in the same order as LIMIT_RESOURCES, so a spinner position indexes
		// that array directly.
		final String[] options = new String[LIMIT_RESOURCES.length];
		for (int i = 0; i < LIMIT_RESOURCES.length; i++) {
			options[i] = MoneyFormatter.getLocalizedString(LIMIT_RESOURCES[i]);
		}

		return options;
	}

	@Override
	public final String getFragmentName() {
		return "time_limits";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final PlayerModel.PlayerInfo playerInfo = PlayerModel.getInstance().playerInfo;

		final View root = inflater.inflate(R.layout.session_time_limits, container, false);
		limitSpinner = (Spinner) root.findViewById(R.id.seltf_spinner);
		CompoundButton imposeCheckBox = (CompoundButton) root.findViewById(R.id.seltf_impose_limit_box);
		imposeCheckBox.setText(AppUiUtils.getStringResourceOrEmpty(AppUiUtils.identityString("FTT_RESPONSIBLE_GAMING_SESSION_TIME_CONFIRM_IMPOSE_LIMIT"), getActivity()));
		imposeCheckBox.setOnCheckedChangeListener(new ImposeLimitCheckListener(this));

		Button submitButton = (Button) root.findViewById(R.id.seltf_submit_button);
		ArrayAdapter<String> adapter
		= new ArrayAdapter<>(getActivity(), R.layout.spinner_item,  getSessionTimeOptions());
		limitSpinner.setAdapter(adapter);

		// The limit is in seconds; each spinner position is one hour, the last one means no limit.
		final long timeLimitSeconds = playerInfo.sessionTimeLimit;
		final int lastImposedPosition;
		// Seconds become a position by whole hours minus one. Example: 7200 gives 1, 1800 gives -1
		// and falls to the last position, and 36000 gives 9 and is capped at 8.
		if (Limits.maxInt == timeLimitSeconds) {
			lastImposedPosition = LIMIT_RESOURCES.length - 1;
		} else {
			final int numHours = (int)(timeLimitSeconds / 3600 - 1);
			if (numHours < 0) {
				lastImposedPosition = LIMIT_RESOURCES.length - 1;
			} else {
				lastImposedPosition = Math.min(LIMIT_RESOURCES.length - 1, numHours);
			}
		}

		// selectedIndex keeps the limit in force, and previousIndex starts equal to it. The
		// selection is set before the listener is attached, so when the spinner reports the
		// preselected position it matches selectedIndex and the submit controls stay hidden.
		selectedIndex = lastImposedPosition;
		previousIndex = selectedIndex;
		limitSpinner.setSelection(previousIndex);
		limitSpinner.setOnItemSelectedListener(new TimeLimitSelectedListener(this, imposeCheckBox, submitButton));
		submitButton.setOnClickListener(new TimeLimitsSubmitClickListener(this, imposeCheckBox));

		// The activity title and options menu are set up only when isAttached() returns false.
		if (!isAttached()) {
			getActivity().setTitle(MoneyFormatter.getLocalizedString(2131102849));
			setHasOptionsMenu(true);
		}

		return root;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.info, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_info:
				showInfoDialog();
				break;
		}

		// The info item is handled, yet the call still goes on to super and returns its result.
		return super.onOptionsItemSelected(item);
	}

	// HeaderContent.
	@Override
	public final String getTitle() {
		return MoneyFormatter.getLocalizedString(2131102849);
	}

	@Override
	public final HeaderButton[] getButtons() {
		// The info button opens the same dialog as the options menu item.
		return new HeaderButton[]{new InfoHeaderButton(this,
				R.drawable.ic_action_about,
				new TimeLimitsInfoClickListener(this))};
	}

	final void showInfoDialog() {
		final FragmentManagerBase fragmentManager = getFragmentManager();
		// The tag lookup keeps repeated taps from stacking several info dialogs.
		if (fragmentManager.findFragmentByTag("InfoDialogFragment.TAG") == null)
		{
			InfoDialogFragment.newInstance(getString(2131102923), true).show(fragmentManager, "InfoDialogFragment.TAG");
		}
	}

	/**
	 * Mirrors the impose-limit checkbox; ImposeLimitCheckListener and TimeLimitSelectedListener
	 * both set it.
	 */
	boolean imposeLimit;
	/**
	 * Spinner position of the limit in force when the view was made.
	 */
	int selectedIndex;
	/**
	 * Latest spinner position reported; onSubmit reads it as the new choice.
	 */
	int previousIndex;

	final void onSubmit(final boolean confirmedImpose) {
		// An unchecked box only shows an error message, and nothing is submitted.
		if (false == confirmedImpose) {
			final String errorMessage = getString(2131102885);
			DialogUtils.createMessageDialog(getActivity(), errorMessage).show();
			return;
		}

		final int oldLimitResource = LIMIT_RESOURCES[selectedIndex];
		final int newLimitResourceId = LIMIT_RESOURCES[previousIndex];
		// Hours are the position plus one, e.g. position 2 gives 10800 seconds; the last position
		// sends Limits.noValue.
		final long newLimitSeconds = previousIndex == LIMIT_RESOURCES.length - 1 ? Limits.noValue : (previousIndex + 1) * 3600;

		final SessionTimeLimitConfirmFragment fragment = new SessionTimeLimitConfirmFragment();
		final Bundle args = new Bundle(3);

		args.putInt("SessionTimeLimitConfirmFragment.KEY_OLD_LIMIT_RESOURCE", oldLimitResource);
		args.putInt("SessionTimeLimitConfirmFragment.KEY_NEW_LIMIT_RESOURCE", newLimitResourceId);
		args.putLong("SessionTimeLimitConfirmFragment.KEY_NEW_LIMIT_VALUE", newLimitSeconds);
		fragment.setArguments(args);
		// When not attached, the confirm screen replaces the holder activity's main container, and
		// only while that activity is showing.
		if (isAttached()) {
			AppUiUtils.replaceFragmentWithAnimation(getFragmentManager(), R.id.details_fragment, fragment, null, "SessionTimeLimitConfirmFragment");
		} else {
			final FragmentHolderActivity activity = (FragmentHolderActivity) getActivity();
			if (AppUiUtils.allNonNull(fragment) && activity.isShowing()) {
				AppUiUtils.replaceFragmentWithAnimation(activity.fragmentManager, R.id.main_container, fragment, null, "FragmentHolderActivity.FRAGMENT_TAG");
			}
		}
	}
}
