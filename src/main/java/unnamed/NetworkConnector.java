/*
 * Keeps one process-wide WebSocket client and turns its status reports into events for listeners.
 * SocketClient reports back by sending numbered messages through the Messenger built here.
 * NetHandler handles them on the thread its Looper belongs to, keeps the open flag current and
 * forwards events through postEvent. connect starts a client only when none is running and counts
 * attempts, so later connects are flagged as reconnects; disconnect stops the client and resets
 * that count.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventNetworkChange;

public final class NetworkConnector extends EventSource {
    public Messenger messenger;
    private SocketClient connection;
    /**
     * Set at construction; being public, any code may refresh it, and isKeepAliveExpired measures
     * from it.
     */
    public long lastActivityTime;
    private boolean open;
    /**
     * Counts successful connect calls since the last disconnect; a nonzero value marks the next
     * client as a reconnect.
     */
    public int connectAttempts;
    private static NetworkConnector instance = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread needs a Looper, and every NetHandler callback runs on it.
     */
    private NetworkConnector() {
        this.messenger = new Messenger(new NetworkConnector.NetHandler());
        this.lastActivityTime = SystemClock.elapsedRealtime();
        this.open = false;
        this.connectAttempts = 0;
    }

    public static NetworkConnector getInstance() {
        if (instance == null) {
            instance = new NetworkConnector();
        }

        return instance;
    }

    @Override
    public final ServerEvent.ServerType getServerType() {
        return ServerEvent.ServerType.kEventServerType_Network;
    }

    /**
     * Returns true only when a new client was created and its processor thread started. It returns
     * false without touching the live client while a previous one is still running, and also when
     * building the URL or socket throws. Example: connect, the link drops, connect again:
     * connectAttempts is 1 on the second call, so bit 1 of closeFlags is set and the open event
     * reports a reconnect.
     */
    public final boolean connect(String host, int port, boolean secure, String checksum) {
        try {
            if (this.connection == null || this.connection.isClosed()) {
                // open stays false until NetHandler receives the socket-open message, so
                // isConnected is false right after this returns.
                this.open = false;
                this.connection = new SocketClient(this.messenger, host, port, secure, checksum);
                SocketClient client = this.connection;
                // Flag 1 marks a reconnect
                client.closeFlags = (this.connectAttempts > 0 ? 1 : 0) | client.closeFlags;
                AppUiUtils.allNonNull(new Object[]{client.socket});
                ClientProcessorTask task = new ClientProcessorTask(client);
                client.processor = new SocketClient.ProcessorThread(task);
                client.processor.start();
                ++this.connectAttempts;
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Resetting connectAttempts makes the next connect count as a first connection rather than a
     * reconnect.
     */
    public final void disconnect() {
        if (this.connection != null && !this.connection.isClosed()) {
            this.connection.close();
        }

        this.connectAttempts = 0;
    }

    /**
     * Returns false for a null message or when no client exists; otherwise returns whether the
     * client queued it, which needs its socket to report connected.
     */
    public static boolean sendEvent(JsonMessage message) {
        boolean sent = true;
        SocketClient client = getInstance().connection;
        boolean ready;
        if (message != null && client != null) {
            ready = true;
        } else {
            ready = false;
        }

        if (ready) {
            if (client == null || !client.enqueue(message)) {
                sent = false;
            }
        } else {
            sent = ready;
        }

        return sent;
    }

    /**
     * Needs both the open message seen by NetHandler and a running processor, because open alone
     * stays true after close stops the processor until the close message arrives.
     */
    public final boolean isConnected() {
        return this.open && this.connection != null && !this.connection.isClosed();
    }

    /**
     * True once the socket has reported open.
     */
    public final boolean wasConnected() {
        return this.open;
    }

    /**
     * 585000 ms is 9 minutes 45 seconds since lastActivityTime.
     */
    public final boolean isKeepAliveExpired() {
        return SystemClock.elapsedRealtime() - this.lastActivityTime >= 585000L;
    }

    final class NetHandler extends Handler {
        private NetworkConnector owner;

        private NetHandler() {
            this.owner = NetworkConnector.this;
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 4097:
                    // Socket opened
                    this.owner.open = true;
                    break;
                case 4098:
                    // Socket closed
                    this.owner.open = false;
                    PlayerModel model = PlayerModel.getInstance();
                    // Only a session in the logged-in-success state has loggingIn cleared;
                    // sessions in other states keep it as it was.
                    if (model.session != null) {
                        PlayerModel.LoginSession session = model.session;
                        if (session.loginState == PlayerModel.LoginSession.LoginState.kLoginState_LoggedIn_Success) {
                            session.loggingIn = false;
                        }
                    }
                    break;
                case 4099:
                    // Incoming event
                    NetEvent event = (NetEvent) message.obj;
                    if (event != null) {
                        this.owner.postEvent(event);
                    }
                    break;
                case 4100:
                    // Network state changed
                    this.owner.disconnect();
                    this.owner.open = false;
                    this.owner.postEvent(NetEventNetworkChange.create(NetworkState.fromOrdinal(message.arg1)));
                    break;
                default:
                    break;
            }
        }
    }
}
