// Stand-in for android.support.v4.app.DialogFragment: its shell is a framework DialogFragment showing the dialog.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import unnamed.FragmentManagerBase;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = android.app.DialogFragment.STYLE_NORMAL;

    public void show(FragmentManager manager, String tag) {
        show((FragmentManagerBase) manager, tag);
    }

    public void show(FragmentManagerBase manager, String tag) {
        shell().show(manager.framework, tag);
    }

    public void dismiss() {
        shell().dismiss();
    }

    public void dismissAllowingStateLoss() {
        shell().dismissAllowingStateLoss();
    }

    public void setStyle(int style, int theme) {
        shell().setStyle(style, theme);
    }

    public void setShowsDialog(boolean showsDialog) {
        shell().setShowsDialog(showsDialog);
    }

    public boolean getShowsDialog() {
        return shell().getShowsDialog();
    }

    public Dialog getDialog() {
        return shell().getDialog();
    }

    public void setCancelable(boolean cancelable) {
        shell().setCancelable(cancelable);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return shell().createDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Does nothing in this stub, while the support library's onDismiss removes the fragment when
     * its dialog is dismissed before its view is destroyed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
