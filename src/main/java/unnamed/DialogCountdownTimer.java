/*
 * Rewrites a CountdownDialog's message once per interval, and at the end shows zero, dismisses the
 * dialog and confirms through its listener.
 */
package unnamed;

import android.os.CountDownTimer;

final class DialogCountdownTimer extends CountDownTimer {

    private CountdownDialog dialog;

    DialogCountdownTimer(CountdownDialog d, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        dialog = d;
    }

    /**
     * Updates the countdown.
     */
    @Override
    public final void onTick(long millisRemaining) {
        dialog.setMessage(dialog.formatMessage(millisRemaining));
    }

    /**
     * Dismisses the dialog.
     */
    @Override
    public final void onFinish() {
        dialog.setMessage(dialog.formatMessage(0));
        ActivityHelper.dismissDialog(dialog);
        // If there is a listener recorded, automatically confirm.
        if (dialog.listener != null) {
            // Confirms even though OK was never pressed; the timer.cancel in onClick keeps this
            // from also running after a button press.
            dialog.listener.onConfirm();
        }
    }
}
