/*
 * Dialog fragment whose two buttons both go to onClick. The positive button starts
 * ValidateEmailActivity for a result with request code 1030. The negative button, like cancelling,
 * calls nextDeferredEvent on the app. show adds at most one instance because it looks for an
 * existing one by tag first.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import ie.beldalix.Activities.ValidateEmailActivity;
import ie.beldalix.App;
import ie.beldalix.R;

/**
 * Asks the player to validate the email address: "Validate" opens the validation screen, "Later"
 * closes the prompt. Either way the deferred queue moves on once the prompt is done with.
 */
public final class ValidateEmailDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Fragment tag used both to find an existing prompt and to add a new one, which keeps the
     * prompt to one at a time.
     */
    private static final String TAG = "ValidateEmailDialogFragment.TAG";

    public static void show(FragmentActivity activity, String email) {
        // A null activity, or a prompt already found under TAG, makes this do nothing.
        if (activity != null && activity.b_3.findByTag(TAG) == null) {
            new ValidateEmailDialogFragment().show(activity.b_3, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(MoneyFormatter.getLocalizedString(R.string.email_validation_title))
                .setMessage(MoneyFormatter.getLocalizedString(R.string.email_validation_message))
                .setPositiveButton(MoneyFormatter.getLocalizedString(R.string.settings_validate_email), this)
                .setNegativeButton(MoneyFormatter.getLocalizedString(R.string.guest_upgrade_later), this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Only this branch leaves the deferred queue where it is; the other button and
            // cancelling both advance it.
            getActivity().startActivityForResult(new Intent(getActivity(), ValidateEmailActivity.class), 1030);
        } else {
            App.getInstance().nextDeferredEvent();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling counts the same as the Later button, so the deferred queue is not left
        // waiting on a dismissed prompt.
        App.getInstance().nextDeferredEvent();
    }
}
