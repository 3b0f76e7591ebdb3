/*
 * Runs one connection attempt for ConnectionRetrier, posted by scheduleRetry after its delay. It
 * either points the shared ConnectionTask at a server from AppBase.serverUrls and starts that
 * task's thread, or hands the attempt to App.connectToServer. The retrier is the listener in both
 * cases.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.AppBase;

final class ConnectRunnable implements Runnable {
    private ConnectionProgressDialog.ConnectionRetrier retrier;

    ConnectRunnable(ConnectionProgressDialog.ConnectionRetrier r) {
        retrier = r;
    }

    public final void run() {
        final App app = App.getInstance();
        final boolean updateCheckEnabled = AppConfig.isUpdateCheckEnabled;

        if (app.flagged || app.overrideHost == null) {

            // When the app is flagged, the first server is used; otherwise AppBase.toggleIndex
            // selects it.
            AppConfig.Server host =
                app.flagged ? AppBase.serverUrls[0] : AppBase.serverUrls[AppBase.toggleIndex];
            if (ConnectionTask.instance == null) {
                ConnectionTask.instance = new ConnectionTask();
            }
            ConnectionTask task = ConnectionTask.instance;
            // A reused task gets this run's host, port and listener even when its thread is
            // already running.
            task.host = host.host;
            task.port = host.port;
            task.listener = retrier;
            // start the connection thread only once
            if (!task.running) {
                task.running = true;
                new Thread(task).start();
            }
        } else {
            app.connectToServer(retrier);
        }
    }
}
