/*
 * Callbacks for a connection's lifecycle; each text frame reaches onMessage wrapped in a
 * SocketFrame.
 */
package unnamed;

/**
 * Receives what happens on a SocketConnection: the opened handshake, each text frame, the close.
 */
public interface SocketListener {
    void onOpen();

    void onMessage(SocketFrame frame);

    void onClose();
}
