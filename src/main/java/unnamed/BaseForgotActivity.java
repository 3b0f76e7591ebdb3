/*
 * Base for the forgot-credential screens: it enables the action bar's up button, takes the player
 * id and password from the launch extras, dismisses its dialog on finish, and can open the
 * forgot-PIN screen with a localized title.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ie.beldalix.Activities.ForgotPinActivity;
import ie.beldalix.Activities.FragmentActivityBase;

public abstract class BaseForgotActivity extends FragmentActivityBase {
    public Dialog dialog;
    public String password;
    public String playerId;

    public abstract void onVerify(View view);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.getActionBarController().getActionBar().setHomeUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both fields stay null when the activity starts without extras.
            this.playerId = extras.getString("FT_param_input_playerid");
            this.password = extras.getString("FT_param_input_password");
        }
    }

    public void finish() {
        // dismissDialog's return value is stored back into the field.
        this.dialog = ActivityHelper.dismissDialog(this.dialog);
        super.finish();
    }

    protected final void launchForgotPin(int i) {
        Intent intent = new Intent(this, ForgotPinActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        // i is a string resource id, turned into text before it goes into the title extra.
        intent.putExtra("ForgotPinActivity.EXTRA_TITLE", MoneyFormatter.getLocalizedString(i));
        startActivity(intent);
    }
}
