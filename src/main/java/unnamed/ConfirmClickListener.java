/*
 * Acts on the answer to the cancel-download confirmation. The positive button stops the download
 * and leaves to the home screen; the negative one resumes by showing the progress dialog again.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.App;

final
class ConfirmClickListener implements DialogInterface.OnClickListener {

    private CancelListener owner;

    ConfirmClickListener(CancelListener cancelListener) {

        super();
        this.owner = cancelListener;

    }

    @Override
    public final
    void onClick(DialogInterface dialog, int which) {

        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:

                // cancel(true) lets the task's thread be interrupted. The download counter and the
                // busy flag are reset here directly, so a new download can start.
                this.owner.owner.cancel(true);
                UpdateDownloadTask.activeDownloads = 0;
                App.getInstance().busy = false;

                ActivityHelper.dismissDialog(dialog);

                App.getInstance().exitToHomeScreen();

                break;

            case DialogInterface.BUTTON_NEGATIVE:

                ActivityHelper.dismissDialog(dialog);

                // The cancel hid the progress dialog, so it is shown again while the task keeps
                // running.
                this.owner.owner.progressDialog.show();

                break;

            default:

                break;

        }
    }

}
