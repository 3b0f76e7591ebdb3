/*
 * Click handler for a list dialog: the clicked index becomes the DialogSpinner's selection, and
 * the dialog is then dismissed through ActivityHelper.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Dialogs.DialogSpinner;

public final class SpinnerClickListener implements DialogInterface.OnClickListener {

    private DialogSpinner spinner;

    public SpinnerClickListener(DialogSpinner spinner) {
        this.spinner = spinner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        spinner.setSelection(which);
        ActivityHelper.dismissDialog(dialog);
    }
}
