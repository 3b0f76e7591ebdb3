/*
 * Posted by onServerConfig when no prompt or server message applies, and asks the app to connect
 * with the retrier as listener.
 */
package unnamed;

import ie.beldalix.App;

final class ReconnectRunnable implements Runnable {

    private ConnectionProgressDialog.ConnectionRetrier retrier;

    ReconnectRunnable(ConnectionProgressDialog.ConnectionRetrier r) {
        retrier = r;
    }

    public final void run() {
        App.getInstance().connectToServer(retrier);
    }
}
