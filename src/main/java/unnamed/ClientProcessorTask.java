/*
 * Connects the client's socket with a blocking call, then loops, taking each message from the
 * outbox and sending it as text while both running and the socket's connected flag hold. Any
 * exception ends the loop the same way a stop does, and the socket is closed afterwards either
 * way.
 */
package unnamed;

/**
 * Connects the client's socket, then sends the outbox's messages one text frame each until the
 * client is closed or the socket drops; it closes the socket on the way out.
 */
final class ClientProcessorTask extends SocketClient.ProcessorTask {
    private final SocketClient client;

    ClientProcessorTask(SocketClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        super.run();
        try {
            if (this.client.socket.connectBlocking()) {
                while (this.running && this.client.socket.connected) {
                    this.client.socket.send(this.client.outbox.take().toString());
                }
            }
        } catch (Exception e) {
        }

        // Flag 2: the close below is the client's own
        this.client.closeFlags |= 2;
        this.running = false;
        SocketClient.closeSocket(this.client);
    }
}
