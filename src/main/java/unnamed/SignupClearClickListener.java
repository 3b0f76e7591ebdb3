/*
 * On a click, empties and hides the signup error panel; the panel is set INVISIBLE rather than
 * GONE, so it keeps its space in the layout.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupClearClickListener implements View.OnClickListener {

    private SignupActivity activity;

    public SignupClearClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        View errorContainer = activity.findViewById(R.id.error_panel);
        TextView errorMessage = (TextView) activity.findViewById(R.id.error_panel_text);
        errorMessage.setText("");
        errorContainer.setVisibility(View.INVISIBLE);
    }
}
