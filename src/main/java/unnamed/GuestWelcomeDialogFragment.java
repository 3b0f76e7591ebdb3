/*
 * One-button dialog welcoming a guest. Its OK button has no listener, so pressing it only
 * dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import ie.beldalix.R;

/**
 * Greets a guest on the first lobby visit and tells how to keep the chips with a full account.
 */
public final class GuestWelcomeDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built here, so it is rebuilt with the current localized strings whenever
        // the fragment recreates it.
        return new AlertDialog.Builder(getActivity())
                .setTitle(MoneyFormatter.getLocalizedString(R.string.intro_header_welcome))
                .setMessage(MoneyFormatter.getLocalizedString(R.string.guest_welcome_message))
                .setPositiveButton(MoneyFormatter.getLocalizedString(R.string.ok), null)
                .create();
    }
}
