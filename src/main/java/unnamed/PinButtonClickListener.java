/*
 * On click, opens the forgot-PIN screen from the PIN activity with the forgot-PIN title string
 * resource, which launchForgotPin turns into the title extra.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Activities.PinActivity2;
import ie.beldalix.R;

public final class PinButtonClickListener implements View.OnClickListener {
    private PinActivity2 activity;

    public PinButtonClickListener(PinActivity2 pinActivity2) {
        this.activity = pinActivity2;
    }

    public final void onClick(View view) {
        this.activity.launchForgotPin(R.string.ut_NONE_pin_forgot_title);
    }
}
