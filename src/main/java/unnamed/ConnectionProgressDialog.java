/*
 * Shows a blocking reconnect spinner and drives reconnection through one static ConnectionRetrier.
 * The retrier schedules delayed ConnectRunnable attempts and forwards network events to registered
 * dialogs. It also reads the server config to decide between a plain reconnect, following a server
 * message, or asking the dialogs to open ConfirmationDialog. A dialog stays registered only from
 * onStart to onStop, and it posts every UI change it makes in response to App.mainHandler.
 * ConfirmationDialog reports back through onResult(int, long), and a network-type change while a
 * retry is pending restarts the backoff.
 */
package unnamed;

import ie.beldalix.R;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.App;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventNetworkChange;

import java.util.concurrent.LinkedBlockingDeque;

public final class ConnectionProgressDialog
    extends ProgressDialog
    implements ConfirmationDialog.ResultListener, AppUiUtils.ProgressCallback {

    private NetworkState networkState = NetworkState.UNKNOWN;
    /**
     * Static, so every dialog instance and retryConnect share one retry state and one listener
     * list.
     */
    private static ConnectionRetrier retrier = new ConnectionRetrier();

    public ConnectionProgressDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setCancelable(false);
        setIndeterminate(true);

        // The state starts at UNKNOWN, so a different detected type counts as a change and
        // restarts any pending retry.
        updateMessage(AppUiUtils.getNetworkType(getContext()));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only started dialogs receive onProgress and onResult from the retrier.
        retrier.addListener(this);
    }

    @Override
    protected final void onStop() {
        super.onStop();
        retrier.removeListener(this);
    }

    @Override
    public final void dismiss() {
        // Skips dismissal when the dialog is not shown, since DismissDialogRunnable may arrive
        // after the dialog is already gone.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public final void show() {
        // Dismisses any other tracked dialog and tracks this one before showing it.
        DialogUtils.showTracked(this);
        super.show();
    }

    @Override
    public final void onResult(int result, long value) {
        App app = App.getInstance();
        // 0: retry the connection, 1: update the app, 2: exit
        switch (result) {
            case 0:
                retryConnect();
                break;
            case 1:
                dismiss();

                // Opens the store listing by its market URI and falls back to the web store page
                // when no activity handles that URI; otherwise value goes to showIpAddressDialog.
                if (AppConfig.isNetBrand) {
                    String packageName = app.getPackageName();
                    try {
                        app.getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        app.getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                } else {
                    app.showIpAddressDialog(value);
                }
                break;
            case 2:
                dismiss();
                app.exitToHomeScreen();
                break;
        }
    }

    @Override
    public final void onProgress(long cutoffVersion, int progressState) {
        // Called from the retrier's listener loop; ConfirmationDialog is opened on the main
        // handler, with this dialog receiving its result.
        App.mainHandler.post(new NetworkUpdateRunnable(this, cutoffVersion, progressState));
    }

    @Override
    public final void onResult(EventResult.ModelEventArgs event) {

        // Only open and change events act here: an open dismisses the spinner, and a change
        // updates the message.
        switch (((NetEvent) event).getEventType()) {
            case kEvent_Network_Open:
                App.mainHandler.post(new DismissDialogRunnable(this));
                break;
            case kEvent_Network_Change:
                final NetEventNetworkChange networkEvent = (NetEventNetworkChange) event;
                final NetworkState newState = networkEvent.getType();
                App.mainHandler.post(new SetStateRunnable(this, newState));
                break;
        }
    }

    public final void setNetworkState(final NetworkState newState) {
        // A repeated state is ignored, so duplicate change events do not restart the retry.
        if (newState != networkState) {
            updateMessage(newState);
        }
    }

    private void updateMessage(NetworkState newState) {

        // The change is computed before networkState is assigned, so the restart below fires only
        // on a real transition, such as UNKNOWN to NO_NETWORK.
        boolean stateChanged = networkState != newState;
        networkState = newState;

        switch (networkState) {
            case UNKNOWN:
            case NO_NETWORK:
                setMessage(MoneyFormatter.getLocalizedString(R.string.disconnected_reconnecting));
                break;
            default:
                setMessage(MoneyFormatter.getLocalizedString(R.string.reconnecting_msg));
                break;
        }

        // A new network while an attempt is outstanding drops that attempt. The backoff returns to
        // its start, the connector disconnects, and a fresh retry is scheduled at the shortest
        // delay of 1250 ms.
        if (stateChanged && retrier != null && retrier.retryPending) {
            retrier.retryCount = 0;
            NetworkConnector.getInstance().disconnect();
            retryConnect();
        }
    }

    public static void retryConnect() {
        // Clearing the flag first stops scheduleRetry from returning early, which forces a new
        // attempt.
        retrier.retryPending = false;
        retrier.scheduleRetry();
    }

    /**
     * Listens to both the connection task and server events, and owns the backoff counter and the
     * pending flag that keep at most one retry scheduled.
     */
    static final class ConnectionRetrier implements ConnectionTask.Listener, ServerEvent.ConnectionListener {

        /**
         * Multiplier for the next delay; 0 means the next delay starts over at a multiplier of 1.
         */
        protected int retryCount = 0;
        /**
         * A concurrent deque, so a dialog can register or unregister while onServerConfig or
         * onServerEvent iterates over it.
         */
        private LinkedBlockingDeque<AppUiUtils.ProgressCallback> listeners = new LinkedBlockingDeque<AppUiUtils.ProgressCallback>();
        /**
         * Set when an attempt is scheduled and cleared when its outcome arrives; scheduleRetry
         * does nothing while it is set.
         */
        public boolean retryPending = false;

        private ConnectionRetrier() {
        }

        final void addListener(AppUiUtils.ProgressCallback cb) {
            listeners.push(cb);
        }

        final void removeListener(AppUiUtils.ProgressCallback cb) {
            listeners.remove(cb);
        }

        @Override
        public final void onServerConfig(ServerConfig config) {

            // While the app is busy, the config is ignored and no reconnect is posted.
            if (App.getInstance().busy) {
                return;
            }

            final String[] verSegs = App.getInstance().getVersionName().split("\\.");
            // 0: up to date, 1: below the cutoff version, 2: no entry for this version, 3: blocked
            int action = 2;
            long curVersion = 0;
            // Anything other than exactly three dot-separated parts leaves curVersion at 0; a
            // non-numeric part makes Integer.valueOf throw.
            boolean isVerValid = verSegs.length == 3 ? true : false;

            // Major keeps 4 bits at position 28, and minor and point keep 8 bits each at positions
            // 20 and 12. For example, 2.5.10 gives 536870912 + 5242880 + 40960 = 542154752.
            if (isVerValid) {
                // pack major, minor and point into one comparable number
                curVersion = ((Integer.valueOf(verSegs[0]).longValue() & 0x0f) << 28) | // major
                    ((Integer.valueOf(verSegs[1]).longValue() & 0xff) << 20) | // minor
                    ((Integer.valueOf(verSegs[2]).longValue() & 0xff) << 12); // point
            }

            // Only modes 0 and 3 with positive message and entry limits are evaluated; any other
            // config, or null, goes straight to a plain reconnect.
            if (config != null && (3 == config.mode || config.mode == 0) &&
                config.messageLimit > 0 && config.entryLimit > 0) {

                ServerConfigEntry match = null;
                ServerConfigEntry closest = null;
                for (final ServerConfigEntry entry : config.entries) {
                    // Entries of type 5 for this server type and platform are candidates, and the
                    // first whose range contains curVersion decides the action.
                    if (entry.entryType == 5 &&
                        entry.serverType == AppConfig.serverType &&
                        entry.platform == AppConfig.getPlatformId()) {

                        if (curVersion >= entry.minVersion && curVersion <= entry.maxVersion) {
                            match = entry;
                            // Flags 64 blocks the version whatever its cutoff. With a cutoff of
                            // 542154752, version 2.5.9 gets action 1 and 2.5.10 gets action 0.
                            if (entry.flags == 64) {
                                action = 3;
                            } else if (curVersion < entry.cutoffVersion) {
                                action = 1;
                            } else {
                                action = 0;
                            }
                            break;
                        }
                        // Keeps the last candidate seen before a match, which is used when nothing
                        // matches.
                        closest = entry;
                    }
                }
                if (match == null) {
                    match = closest;
                }

                retryPending = false;

                // Prompts only when AppConfig.isAnalyticsEnabled is set and the version is
                // unlisted, blocked, or below cutoff with ConfirmationDialog not suppressed; an
                // up-to-date version never prompts.
                if (AppConfig.isAnalyticsEnabled &&
                    (action == 2 ||
                        action == 3 ||
                        action == 1 && !ConfirmationDialog.isSuppressed())) {

                    // Cutoff of the matching or closest entry, or 0 when there was none.
                    long blockingVersionHint = match != null ? match.cutoffVersion : 0;
                    int progressState;
                    // Unlisted maps to progress state 1, blocked to 2, and below cutoff to 0.
                    switch (action) {
                        case 2:
                            progressState = 1;
                            break;
                        case 3:
                            progressState = 2;
                            break;
                        default:
                            progressState = 0;
                            break;
                    }

                    for (AppUiUtils.ProgressCallback cb : listeners) {
                        cb.onProgress(blockingVersionHint, progressState);
                    }
                    // No reconnect is posted after a prompt; the choice reported back through
                    // onResult decides what happens next.
                    return;
                }

                // With AppConfig.isLoggingEnabled set, a message whose id equals the entry's
                // messageId redirects the connection; with no such message, control falls through
                // to a plain reconnect.
                if (AppConfig.isLoggingEnabled && match != null) {

                    ServerMessage targetMessage = null;

                    final ServerMessage[] messages = config.messages;
                    final int targetMessageId = match.messageId;
                    if (messages != null) {
                        for (final ServerMessage msg : messages) {
                            if (targetMessageId == msg.id) {
                                targetMessage = msg;
                                break;
                            }
                        }
                    }

                    if (targetMessage != null) {
                        App.mainHandler.post(new ServerMessageRunnable(this, targetMessage));
                        return;
                    }
                }
            }
            App.mainHandler.post(new ReconnectRunnable(this));
        }

        @Override
        public final void onRetryReady() {
            retryPending = false;
            App.getInstance().toggleFlag();
            scheduleRetry();
        }

        final void scheduleRetry() {
            if (retryPending) {
                return;
            }

            FragmentActivityBase activity = (FragmentActivityBase) App.getInstance().getCurrentActivity();
            // Without a current, unpaused activity nothing is scheduled, and retryPending stays
            // false so a later call can schedule.
            if (activity == null || activity.isPaused()) {
                return;
            }

            retryPending = true;

            // The delay is 250 + 1000 × count, and the count doubles and wraps past 8. Delays
            // therefore run 1250, 2250, 4250 and 8250 ms, then 1250 again.
            retryCount = retryCount > 0 ? retryCount : 1;
            int delay = 250 + 1000 * retryCount;

            retryCount *= 2;
            if (retryCount > 8) retryCount = 1;

            App.mainHandler.postDelayed(new ConnectRunnable(this), delay);
        }

        @Override
        public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs event) {
            // Only network-server events are handled, and the retrier detaches after the first
            // one, so it hears one event per registration.
            if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Network) {

                for (AppUiUtils.ProgressCallback cb : listeners) {
                    cb.onResult(event);
                }

                notifier.removeListener(this);

                switch (((NetEvent) event).getEventType()) {
                    case kEvent_Network_Error:
                    case kEvent_Network_Close:
                        // A close or error during a pending attempt resets the backoff,
                        // disconnects and reschedules at once; an open only resets the backoff.
                        if (retryPending) {
                            retryPending = false;
                            retryCount = 0;
                            NetworkConnector.getInstance().disconnect();
                            scheduleRetry();
                        }
                        break;
                    case kEvent_Network_Open:
                        retryPending = false;
                        retryCount = 0;
                        break;
                }
            }
        }
    }
}
