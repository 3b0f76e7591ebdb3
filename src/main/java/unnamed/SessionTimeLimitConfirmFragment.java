/*
 * Confirms a new session time limit. It shows the old and new limit texts from its arguments,
 * takes a password, submits through PlayerModel and reports the server's answer in a dialog. The
 * arguments must carry the two label resource ids and the new limit value;
 * SessionTimeLimitSubmitListener reads the value at click time and calls onSubmit. Model events
 * are received only between onResume and onPause. Result code 4313 defers the message to the next
 * limits request event, and confirmPending carries that state between the two events.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ie.beldalix.Models.PlayerModel;

public final class SessionTimeLimitConfirmFragment extends Fragment
		implements HeaderContent, Notifier.Listener {

	/**
	 * Set by a pending-limits event with code 4313; the next limits request event shows the
	 * confirmation with the new limit and then clears it.
	 */
	private boolean confirmPending = false;

	@SuppressWarnings("boxing")
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2130903219,
				container, false);

		final TextView summaryBody = (TextView) view
				.findViewById(2131559061);
		// Each text is looked up by resource name, passed through TextFormatter and rendered as
		// HTML.
		String summaryBodyText = AppUiUtils
				.getStringResourceOrEmpty(AppUiUtils
						.identityString("FTT_RESPONSIBLE_GAMING_SPEND_LIMIT_DAILY_LIMIT"),
						getActivity());
		summaryBody.setText(Html.fromHtml(TextFormatter.format(summaryBodyText)));

		final TextView infoBody = (TextView) view
				.findViewById(2131559063);
		String infoBodyText = AppUiUtils
				.getStringResourceOrEmpty(AppUiUtils
						.identityString("FTT_RESPONSIBLE_GAMING_SPEND_LIMIT_DAILY_LIMIT_NEW"),
						getActivity());
		infoBody.setText(Html.fromHtml(TextFormatter.format(infoBodyText)));

		// The arguments supply the resource ids for the old and new limit labels, and the value
		// that is later passed to onSubmit.
		final Bundle fragNewStateArgs = getArguments();

		boolean isValidState = fragNewStateArgs != null
				&& !fragNewStateArgs.isEmpty();

		((TextView) view.findViewById(2131559062))
				.setText(MoneyFormatter
						.getLocalizedString(fragNewStateArgs
								.getInt(SessionTimeLimitConfirmFragment.KEY_OLD_LIMIT_RESOURCE)));

		((TextView) view.findViewById(2131559064))
				.setText(MoneyFormatter
						.getLocalizedString(fragNewStateArgs
								.getInt(SessionTimeLimitConfirmFragment.KEY_NEW_LIMIT_RESOURCE)));

		final EditText password = (EditText) view
				.findViewById(2131559066);

		final Button button = (Button) view
				.findViewById(2131559067);

		// The listener holds the password field and the arguments bundle, and reads both only when
		// the button is clicked.
		button.setOnClickListener(new SessionTimeLimitSubmitListener(
				SessionTimeLimitConfirmFragment.this, password,
				fragNewStateArgs));

		final TextView confirmInfo2 = (TextView) view
				.findViewById(2131559065);

		String confirmInfoText = AppUiUtils
				.getStringResourceOrEmpty(AppUiUtils
						.identityString("FTT_RESPONSIBLE_GAMING_SPEND_LIMIT_CONFIRM_INFO_2"),
						getActivity());

		confirmInfoText = TextFormatter.format(confirmInfoText);
		confirmInfo2.setText(Html.fromHtml(confirmInfoText));

		getActivity().setTitle(getTitle());

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();

		PlayerModel playerModel = PlayerModel.getInstance();
		playerModel.addListener(this);

	}

	@Override
	public final void onPause() {
		super.onPause();

		PlayerModel playerModel = PlayerModel.getInstance();
		playerModel.removeListener(this);
	}

	@Override
	public final void onServerEvent(Notifier source, EventResult.ModelEventArgs args) {
		if (Notifier.ServerType.kEventServerType_Model == source
				.getServerType()) {
			final CasinoModelSource casinoModelSource = (CasinoModelSource) source;
			switch (casinoModelSource.getModelType()) {
			case kModel_Player: {
				PlayerModel.PlayerEvent player_event = (PlayerModel.PlayerEvent) args;
				switch (player_event.eventType) {
				case kPlayer_Event_LimitsRequest:
					// A limits request event shows a message only if it follows a 4313 result;
					// otherwise it is ignored here.
					if (confirmPending) {
						String messageFormat = MoneyFormatter
								.getLocalizedString(2131102937);
						// The limit shown is read from the refreshed playerInfo rather than from
						// the submitted value, then formatted into the message placeholder.
						long newLimit = PlayerModel.getInstance().playerInfo.sessionLimit;

						showMessageDialog(MoneyFormatter.fillPlaceholders(
								messageFormat, new String[] { ValueFormatter
										.getInstance().format(newLimit) }));

						confirmPending = false;
					}

					break;
				case kPlayer_Event_LimitsPending: {
					PlayerModel.LimitsPendingEvent limit_player_event = (PlayerModel.LimitsPendingEvent) args;

					String message = null;
					// Codes 4314 and 4315 each have their own message; any other code except 4313
					// falls through to the default message below.
					switch ((int) limit_player_event.resultCode) {
					case 4313:
						// the result is shown once the limits have been requested again
						confirmPending = true;
						return;
					case 4314:
						message = MoneyFormatter
								.getLocalizedString(2131102936);
						break;
					case 4315:
						message = MoneyFormatter
								.getLocalizedString(2131102934);
						break;

					default:
						break;
					}

					if (message == null) {
						message = MoneyFormatter
								.getLocalizedString(2131102935);
					}
					showMessageDialog(message);
					break;
				}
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

	@Override
	public final String getTitle() {

		return AppUiUtils
				.getStringResourceOrEmpty(AppUiUtils
						.identityString("FTT_REAL_MONEY_FORM_CONFIRMATION_TITLE"),
						getActivity());
	}

	@Override
	public final HeaderButton[] getButtons() {

		return null;
	}

	/**
	 * Every dialog gets a SessionTimeLimitDialogListener, so pressing its button leaves this
	 * screen; all dialogs share the tag "messageDialog".
	 */
	private void showMessageDialog(String message) {
		final InfoDialogFragment infoDialogFragment = InfoDialogFragment
				.newInstance(message);
		infoDialogFragment.onClickListener = new SessionTimeLimitDialogListener(
				this);
		final FragmentManager supportFragmentManager = getActivity()
				.getSupportFragmentManager();
		infoDialogFragment.show(supportFragmentManager,
				"messageDialog");
	}

	/**
	 * The byte argument is always 0 here, and the limit value comes from the arguments bundle
	 * under KEY_NEW_LIMIT_VALUE.
	 */
	final void onSubmit(final String password, final long newLimitValue) {
		PlayerModel.getInstance().submitSessionLimit(password, (byte) 0, newLimitValue);
	}

	private static final String KEY_OLD_LIMIT_RESOURCE = "SessionTimeLimitConfirmFragment.KEY_OLD_LIMIT_RESOURCE";

	private static final String KEY_NEW_LIMIT_RESOURCE = "SessionTimeLimitConfirmFragment.KEY_NEW_LIMIT_RESOURCE";

	/**
	 * Package-visible so SessionTimeLimitSubmitListener can read the value; the two resource-id
	 * keys above are read only inside this class.
	 */
	static final String KEY_NEW_LIMIT_VALUE = "SessionTimeLimitConfirmFragment.KEY_NEW_LIMIT_VALUE";

}
