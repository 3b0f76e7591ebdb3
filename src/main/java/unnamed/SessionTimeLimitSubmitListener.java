/*
 * Submit button handler for the session limit confirmation: on each click it reads the password
 * text and the new limit value from the arguments bundle, then passes both to the fragment's
 * onSubmit.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

final class SessionTimeLimitSubmitListener implements View.OnClickListener {

	private SessionTimeLimitConfirmFragment handler;
	private EditText input;
	private Bundle args;

	SessionTimeLimitSubmitListener(
			SessionTimeLimitConfirmFragment sessionTimeLimitConfirmFragment,
			EditText password, Bundle fragNewStateArgs) {
		super();
		handler = sessionTimeLimitConfirmFragment;
		this.input = password;
		this.args = fragNewStateArgs;
	}

	@Override
	public final void onClick(View clickedView) {

		handler.onSubmit(input.getText().toString(), args
				.getLong(SessionTimeLimitConfirmFragment.KEY_NEW_LIMIT_VALUE));
	}

}
