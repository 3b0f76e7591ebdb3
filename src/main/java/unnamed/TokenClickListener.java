/*
 * Click listener that asks the TokenActivity to launch the forgot-PIN flow with the fixed value
 * 2131102440.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Activities.TokenActivity;

public final class TokenClickListener implements View.OnClickListener {

	private TokenActivity activity;

	public TokenClickListener(TokenActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		activity.launchForgotPin(2131102440);
	}
}
