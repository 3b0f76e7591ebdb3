/*
 * Runs once with host, port and listener set beforehand. It connects with a 10-second timeout,
 * reads one UTF-8 line with a 10-second read timeout and parses it as JSON into a ServerConfig.
 * Any connect or read failure, timeout or bad JSON leaves config null and leads to onRetryReady.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONObject;

/**
 * Asks a connect server for the server config: a plain socket to host:port that answers one line
 * of JSON. The listener gets the config, or a retry call when the host can't be read.
 */
public final class ConnectionTask implements Runnable {
    static ConnectionTask instance = null;
    String host;
    int port;
    Listener listener;
    volatile boolean running = false;

    @Override
    public final void run() {
        // The listener is read once at the start, so the one called is the one set when the run
        // began.
        Listener target = this.listener;
        ServerConfig config = null;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(this.host, this.port), 10000);
            socket.setSoTimeout(10000);
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
            config = new ServerConfig(new JSONObject(line));
        } catch (Exception e) {
        }

        // By this point try-with-resources has closed the socket. running is cleared before the
        // callback, so a listener that starts a new attempt sees this one as finished.
        this.running = false;
        if (config != null) {
            target.onServerConfig(config);
        } else {
            target.onRetryReady();
        }
    }

    public interface Listener extends ServerEvent.ConnectionListener {
        void onServerConfig(ServerConfig config);

        void onRetryReady();
    }
}
