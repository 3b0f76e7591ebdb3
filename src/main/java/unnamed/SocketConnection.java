/*
 * Wraps the java_websocket client. The constructor fixes the draft with the one subprotocol and
 * rejects any URI that isn't ws or wss. The client's callbacks update connected and forward to the
 * SocketListener, with each text frame wrapped in a SocketFrame.
 */
package unnamed;

import java.net.URI;
import java.util.Collections;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

/**
 * The client's WebSocket: asks for the given subprotocol and reports open, text frames and close
 * to its listener. A wss URI gets TLS with the JVM's default trust and host name checks.
 */
public final class SocketConnection extends WebSocketClient {
    /**
     * Volatile because the client's own thread writes it while other threads read it.
     */
    volatile boolean connected = false;
    private final SocketListener listener;

    public SocketConnection(URI uri, String protocol, SocketListener listener) throws SocketSetupException {
        super(uri, new Draft_6455(Collections.emptyList(),
                Collections.<IProtocol>singletonList(new Protocol(protocol))));
        // Java requires super to run first, so the scheme is checked afterwards; an "http" URI
        // throws SocketSetupException naming the scheme.
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new SocketSetupException("unsupported protocol: " + uri.getScheme());
        }
        this.listener = listener;
    }

    @Override
    public final void onOpen(ServerHandshake handshake) {
        // Set before the listener runs, so the listener's onOpen already sees the socket as
        // connected.
        this.connected = true;
        this.listener.onOpen();
    }

    @Override
    public final void onMessage(String text) {
        this.listener.onMessage(new SocketFrame(text));
    }

    @Override
    public final void onClose(int code, String reason, boolean remote) {
        this.connected = false;
        this.listener.onClose();
    }

    /**
     * A failed connect or a broken socket is followed by onClose, which reports it.
     */
    @Override
    public final void onError(Exception e) {
    }
}
