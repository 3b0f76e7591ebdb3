/*
 * Follows a server message from the retrier: it marks a retry as pending, then connects to the
 * message's host and port with the retrier as listener.
 */
package unnamed;

import ie.beldalix.App;

final class ServerMessageRunnable implements Runnable {

    private ConnectionProgressDialog.ConnectionRetrier retrier;
    private ServerMessage message;

    ServerMessageRunnable(ConnectionProgressDialog.ConnectionRetrier r, ServerMessage m) {
        retrier = r;
        message = m;
    }

    public final void run() {
        retrier.retryPending = true;

        // A host that is null or 3 characters or fewer falls back to defaultHost, so "abc" uses
        // the default.
        final String host = (message.host != null && message.host.length() > 3) ?
            message.host : message.defaultHost;

        App.getInstance().connectToHost(retrier, host, message.port);
    }
}
