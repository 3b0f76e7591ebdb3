/*
 * A single cancel-only popup tracked in a static field. While it is open, a java.util.Timer runs
 * PostLoginTimerTask, which sends login requests until the player is logged in and then calls
 * dismissPopup. Cancel, back and an outside touch also go through dismissPopup, which stops the
 * timer.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import ie.beldalix.App;

import java.util.Timer;

public final class PostLoginPopupDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    private Timer timer;
    /**
     * Null when no popup is open; showPopup and dismissPopup keep it in step.
     */
    private static PostLoginPopupDialog currentPopup = null;

    private PostLoginPopupDialog(Activity activity, long interval) {
        super(activity);


        timer = new Timer();

        setTitle(R.string.ticket_expired_title);
        setMessage(MoneyFormatter.getLocalizedString(R.string.confirm_play_msg));
        setButton(AlertDialog.BUTTON_NEGATIVE, MoneyFormatter.getLocalizedString(R.string.cancel), this);
        // The back key and a touch outside close the popup as its cancel button does.
        setOnCancelListener(this);

        // Showing the popup turns the stored preference off.
        App.getInstance().preferences.setBooleanPref("Preferences.kPrefs_Post_Login_Popup", false);

        // The first run is immediate, then one follows per period on the timer's own thread.
        timer.scheduleAtFixedRate(new PostLoginTimerTask(this), 0, interval);
    }

    public static void showPopup(Activity activity, long interval) {
        if (currentPopup == null) {
            // Created with a 1000 ms period; a call while a popup is open does nothing.
            currentPopup = new PostLoginPopupDialog(activity, 1000L);
            currentPopup.show();
        }
    }

    public static void dismissPopup() {

        PostLoginPopupDialog popup = currentPopup;

        if (popup == null) {
            return;
        }

        // Cleared before the timer stops, so a second call, whether from the task or a button,
        // returns early.
        currentPopup = null;

        if (popup.timer != null) {
            popup.timer.cancel();
        }

        ActivityHelper.dismissDialog(popup);
    }

    public static boolean isPopupShowing() {
        return currentPopup != null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dismissPopup();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dismissPopup();
    }
}
