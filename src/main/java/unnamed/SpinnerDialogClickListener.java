package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

/**
 * Selects the tapped entry of the spinner's dialog list and closes the dialog.
 */
public final class SpinnerDialogClickListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;

    public SpinnerDialogClickListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        spinner.setSelection(which);
        dialog.dismiss();
    }
}
