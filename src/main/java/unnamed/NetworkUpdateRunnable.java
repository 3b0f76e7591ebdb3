/*
 * Carries a cutoff version and progress state from the retrier onto the main handler, where it
 * opens ConfirmationDialog with the progress dialog as its result listener.
 */
package unnamed;

final class NetworkUpdateRunnable implements Runnable {

    private ConnectionProgressDialog dialog;
    private long value;
    private int type;

    NetworkUpdateRunnable(ConnectionProgressDialog d, long v, int t) {
        dialog = d;
        value = v;
        type = t;
    }

    public final void run() {
        ConfirmationDialog.show(value, type, dialog);
    }
}
