/*
 * Carries a network state from the progress dialog's event handler onto the main handler and
 * applies it through setNetworkState.
 */
package unnamed;

final class SetStateRunnable implements Runnable {

    private ConnectionProgressDialog dialog;
    private NetworkState state;

    SetStateRunnable(ConnectionProgressDialog d, NetworkState s) {
        dialog = d;
        state = s;
    }

    public final void run() {
        dialog.setNetworkState(state);
    }
}
