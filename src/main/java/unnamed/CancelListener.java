/*
 * Reacts to the update download's progress dialog being cancelled by showing a confirmation
 * dialog. Its buttons go to ConfirmClickListener, which either stops the owning UpdateDownloadTask
 * or shows the progress dialog again.
 */
package unnamed;

import ie.beldalix.R;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks for confirmation when the download dialog is cancelled
 */
final
class CancelListener implements DialogInterface.OnCancelListener {

    /**
     * The task whose progressDialog supplies the context here; ConfirmClickListener reads it
     * through this field to cancel the task or reshow its dialog.
     */
    final UpdateDownloadTask owner;

    CancelListener(UpdateDownloadTask task) {

        super();

        this.owner = task;

    }

    @Override
    public final
    void onCancel(DialogInterface dialogInterface) {

        // One listener serves both buttons and branches on the button id. The dialog is not
        // cancelable, so a button has to be chosen.
        ConfirmClickListener listener = new ConfirmClickListener(this);

        // ask for confirmation to cancel
        new AlertDialog.Builder(this.owner.progressDialog.getContext()).

                setMessage(MoneyFormatter.getLocalizedString(
                        R.string.dialog_confirm_cancel_download)).

                setCancelable(false).

                setPositiveButton(
                        MoneyFormatter.getLocalizedString(R.string.button_no),
                        listener).

                setNegativeButton(
                        MoneyFormatter.getLocalizedString(R.string.button_yes),
                        listener).

                show();

    }

}
