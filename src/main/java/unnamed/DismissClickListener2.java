/*
 * Click listener that dismisses the CurrencyDialogFragment it was built with; that dialog uses it
 * for its close button.
 */
package unnamed;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

    DismissClickListener2(CurrencyDialogFragment dialog) {
        mDialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        mDialog.dismiss();
    }

    private CurrencyDialogFragment mDialog;
}
