/*
 * Shows a confirm-or-cancel dialog whose message counts down in whole seconds.
 * DialogCountdownTimer rewrites the text each second and, at zero, dismisses the dialog and calls
 * onConfirm. A button press stops the timer first, so only one of the two paths reaches the
 * listener.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import ie.beldalix.Models.PlayerModel;

/**
 * Counts down the remaining time once per second and confirms automatically when it runs out.
 */
public final class CountdownDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private String message;
    private CountDownTimer timer;
    /**
     * Package-visible so DialogCountdownTimer can confirm; when it is null, the buttons only close
     * the dialog.
     */
    CountdownListener listener;

    public CountdownDialog(Activity activity, long remaining, long delay, CountdownListener listener) {
        super(activity);

        this.listener = listener;

        message = MoneyFormatter.getLocalizedString(R.string.ticket_expired_message);

        // The initial text shows the full remaining time before the timer's first tick.
        setMessage(formatMessage(remaining));
        setTitle(MoneyFormatter.getLocalizedString(R.string.message_popup_title));
        setButton(AlertDialog.BUTTON_POSITIVE, MoneyFormatter.getLocalizedString(R.string.ok), this);
        setButton(AlertDialog.BUTTON_NEGATIVE, MoneyFormatter.getLocalizedString(R.string.cancel), this);

        timer = new DialogCountdownTimer(this, remaining, 1000);
    }

    public void show() {
        super.show();
        // The countdown begins when the dialog is shown, not when it is constructed.
        timer.start();
    }

    public void onClick(DialogInterface dialog, int which) {

        timer.cancel();

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel clears the player's tickets before the listener is told.
                PlayerModel.getInstance().resetTickets();
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }

    }

    public interface CountdownListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Fills the template with the title and whole seconds, truncating, so 4999 ms shows 4.
     */
    protected final String formatMessage(final long millisRemaining) {

        return MoneyFormatter.fillPlaceholders(message, new String[]{
            MoneyFormatter.getLocalizedString(R.string.ticket_expired_title),
            Long.toString(millisRemaining / 1000)});
    }
}
