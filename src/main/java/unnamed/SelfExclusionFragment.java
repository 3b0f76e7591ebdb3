/*
 * Shows a self-exclusion form whose period spinner entries depend on the player's exclusion type.
 * The chosen period goes to a confirmation step through SelfExclusionSubmitListener. When
 * isAttached() is false, that step is an activity whose result returns here under request code
 * 1029. That result opens a progress dialog, schedules its dismissal and submits the exclusion to
 * PlayerModel. Model events arrive only between onResume and onPause; success, error or
 * unsubscribe events close the dialog, and success also pops the back stack.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

public class SelfExclusionFragment extends TrackedFragment implements
		HeaderContent, Notifier.Listener {

	/**
	 * Package-visible so SelfExclusionSubmitListener can read the selected position and item; it
	 * stays null until onCreateView runs, and onActivityResult checks for that.
	 */
	Spinner periodSpinner;
	/**
	 * Copied from playerInfo in onCreateView before getTitle is called; it selects the period list
	 * and the title, and decides whether the last period is treated as the timeout case.
	 */
	private int exclusionType;
	/**
	 * Non-null only while a submission is in progress; dismissProgress sets it back to null, so a
	 * second cancel is skipped.
	 */
	private ProgressDialog progressDialog = null;

	@Override
	public final String getTrackingName() {
		return "self_exclude";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// isAttached() chooses between two layouts; further down it also decides whether this
		// fragment sets the activity title and options menu itself.
		final int layoutResId = isAttached() ? 2130903217
				: 2130903216;
		View v = inflater.inflate(layoutResId, container, false);

		final PlayerModel playerModel = PlayerModel.getInstance();
		exclusionType = playerModel.playerInfo.selfExclusionType;
		v.findViewById(2131559056).setOnClickListener(
				new SelfExclusionSubmitListener(
						SelfExclusionFragment.this));

		TextView detailsTitle = (TextView) v
				.findViewById(2131559054);
		final int bodyResource = AppConfig.isNetBrand ? 2131102061
				: 2131102881;

		String text = MoneyFormatter.getLocalizedString(bodyResource);

		TextFormatter.applyFormatting(detailsTitle, text,
				TextFormatter.DEFAULT_FLAGS);

		periodSpinner = (Spinner) v.findViewById(2131559055);

		int[] exclusionPeriods = null;
		// Types 128, 2, 1, 64 and any other value get all eleven periods, 512 gets seven, and 32
		// gets the first nine. The submitted value is the spinner position, so the order inside
		// each list matters.
		switch (exclusionType) {

		default:
			// an unknown type falls back to the full list below
		case 128:
		case 2:
		case 1:
			exclusionPeriods = new int[] { 2131102064, 2131102072,
					2131102082, 2131102091, 2131102066, 2131102075,
					2131102087, 2131102094, 2131102068, 2131102079,
					2131102085, };
			break;
		case 64:
			exclusionPeriods = new int[] { 2131102064, 2131102072,
					2131102082, 2131102091, 2131102066, 2131102075,
					2131102087, 2131102094, 2131102068, 2131102079,
					2131102085, };
			break;
		case 512:
			exclusionPeriods = new int[] { 2131102072, 2131102075,
					2131102087, 2131102094, 2131102068, 2131102079,
					2131102085, };
			break;
		case 32:
			exclusionPeriods = new int[] { 2131102064, 2131102072,
					2131102082, 2131102091, 2131102066, 2131102075,
					2131102087, 2131102094, 2131102068, };
			break;
		}

		// Each string resource is resolved to its localized text, and SelfExclusionSubmitListener
		// reads it back through getSelectedItem.
		CharSequence[] entries = new CharSequence[exclusionPeriods.length];
		for (int i = 0; i < exclusionPeriods.length; ++i) {
			entries[i] = MoneyFormatter.getLocalizedString(exclusionPeriods[i]);
		}

		ArrayAdapter<CharSequence> periodAdapter = new ArrayAdapter<CharSequence>(
				getActivity(),
				2130903224,
				entries);

		periodSpinner.setAdapter(periodAdapter);

		if (!isAttached()) {
			getActivity().setTitle(getTitle());
			setHasOptionsMenu(true);
		}

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		PlayerModel playerModel = PlayerModel.getInstance();
		playerModel.addListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PlayerModel playerModel = PlayerModel.getInstance();
		playerModel.removeListener(this);
	}

	@Override
	public final String getTitle() {

		// Type 32 looks its title up by resource name; every other type uses a localized resource
		// id.
		return exclusionType == 32 ? MoneyFormatter.getStringResource(
				getActivity(),
				"MOBILE_ACCOUNT_RESPONSIBLE_GAMING_SELFEXCLUSION_UK")
				: MoneyFormatter
						.getLocalizedString(2131102537);
	}

	@Override
	public final HeaderContent.HeaderButton[] getButtons() {

		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 1029: {
			// Only a RESULT_OK from the confirmation activity submits, and the submission is
			// skipped if the view and spinner were never created.
			if (Activity.RESULT_OK == resultCode && periodSpinner != null) {
				progressDialog = ProgressDialog.show(getActivity(), null,
						MoneyFormatter.getLocalizedString(2131101735), true, false);

				// Fallback that closes the dialog after five seconds even if no model event
				// arrives; dismissProgress does nothing if the dialog is already gone.
				App.mainHandler.postDelayed(
						new DismissProgressRunnable(
								SelfExclusionFragment.this), 5 * 1000L);

				final String passWord = data
						.getStringExtra("_param_password");
				int selectedItemPosition = periodSpinner
						.getSelectedItemPosition();

				// With type 32 and the last entry selected (index 8 of 9, since 8 >= 9 - 1), the
				// boolean extra from the result is honoured; in every other case false is sent.
				final boolean isUkEx = 32 == exclusionType;
				final boolean isUKTimeout = isUkEx
						&& selectedItemPosition >= periodSpinner.getAdapter()
								.getCount() - 1;
				final boolean includePokerStars = isUKTimeout
						&& data.getBooleanExtra("_param_pokerstars", false);

				// Sends the spinner position rather than the label text, together with the
				// password and the play-money flag from the result intent.
				PlayerModel.getInstance().submitSelfExclusion(passWord,
						includePokerStars, selectedItemPosition,
						data.getBooleanExtra("_param_playmoney", false));

			}

			break;
		}

		default:
			break;
		}

	}

	@Override
	public final void onServerEvent(Notifier source, EventResult.ModelEventArgs args) {

		// Only model events are handled; the source is then cast to CasinoModelSource to read
		// which model sent it.
		if (source.getServerType() == Notifier.ServerType.kEventServerType_Model) {

			final CasinoModelSource casinoModelSource = (CasinoModelSource) source;

			switch (casinoModelSource.getModelType()) {
			case kModel_Casino: {
				final CasinoModel.CasinoEvent event = (CasinoModel.CasinoEvent) args;
				switch (event.eventType) {
				case kCasino_Event_Unsubscribe:
					dismissProgress();
					break;
				default:
					break;
				}
				break;
			}
			case kModel_Player: {
				final PlayerModel.PlayerEvent evt = (PlayerModel.PlayerEvent) args;
				switch (evt.eventType) {
				// Success closes the dialog and leaves this screen by popping the back stack.
				case kPlayer_Event_SelfExcluded:
					dismissProgress();
					getFragmentManager().popBackStack();
					break;
				case kPlayer_Event_Error:
					dismissProgress();
					break;
				default:
					break;
				}
				break;
			}
			default:
				break;

			}

		}
	}

	/**
	 * Reached from model events and from the delayed DismissProgressRunnable; the null check makes
	 * repeated calls harmless.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
