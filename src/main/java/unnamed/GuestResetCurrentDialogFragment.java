/*
 * Confirmation dialog for a guest who wants to start over. Only the positive button has this click
 * listener; cancel just dismisses.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

/**
 * Asks a guest whether to start over: on yes the stored guest login is forgotten and the player
 * is logged out to the login screen, where a new guest account can be made.
 */
public final class GuestResetCurrentDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(MoneyFormatter.getLocalizedString(R.string.guest_reset_message))
                .setPositiveButton(MoneyFormatter.getLocalizedString(R.string.reset), this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App app = App.getInstance();
        // Order: the stored login data is cleared first, then the player model logs out, then the
        // app is forced to the login screen.
        app.preferences.clearLoginData();
        PlayerModel.getInstance().logout();
        app.forceExitToLogin();
    }
}
