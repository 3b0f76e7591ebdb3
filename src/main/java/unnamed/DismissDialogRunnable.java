/*
 * Posted by ConnectionProgressDialog when the network opens, and dismisses that dialog on the main
 * handler.
 */
package unnamed;

final class DismissDialogRunnable implements Runnable {

    private ConnectionProgressDialog dialog;

    DismissDialogRunnable(ConnectionProgressDialog d) {
        dialog = d;
    }

    public final void run() {
        dialog.dismiss();
    }
}
