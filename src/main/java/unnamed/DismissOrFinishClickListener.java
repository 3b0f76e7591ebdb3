/*
 * Dialog button handler that closes a DialogHost in one of two ways: on a large screen, as judged
 * by AppUiUtils.isLargeScreen on the host's resources, it dismisses the host; otherwise it
 * finishes the owning Activity with a fade transition.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissOrFinishClickListener implements DialogInterface.OnClickListener {

    DismissOrFinishClickListener(DialogHost arguments, Activity owner) {
        mDialog = arguments;
        mActivity = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHost dh = mDialog;
        if (AppUiUtils.isLargeScreen(dh.getResources())) {
            dh.dismiss();
        } else {
            Activity a = mActivity;
            a.finish();
            a.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private DialogHost mDialog;
    private Activity mActivity;
}
