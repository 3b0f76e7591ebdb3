/*
 * Keeps at most one pending task and one progress dialog in static fields. show first cancels any
 * earlier task or dialog, then posts a task to the main handler. After the delay that task builds
 * a non-cancelable spinner, unless the activity is finishing. dismiss removes the pending task and
 * closes the dialog, so calling it repeatedly is harmless.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import ie.beldalix.AppBase;

/**
 * The one "please wait" spinner shown while the server holds a login back; it appears only when
 * the wait outlasts the given delay.
 */
public final class AlertBuilder {

    private static ProgressDialog dialog;
    private static Runnable pending;

    public static boolean isShowing() {
        // True also during the delay, before any dialog exists.
        return pending != null || (dialog != null && dialog.isShowing());
    }

    public static void show(final Activity activity, long delayMs) {
        dismiss();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (!activity.isFinishing()) {
                    dialog = new ProgressDialog(activity);
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        };
        AppBase.mainHandler.postDelayed(pending, delayMs);
    }

    public static void dismiss() {
        if (pending != null) {
            AppBase.mainHandler.removeCallbacks(pending);
            pending = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
