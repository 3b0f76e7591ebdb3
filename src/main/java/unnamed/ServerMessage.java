/*
 * Reads a message's id, hosts and port from JSON. Absent hosts stay null and an absent port
 * becomes 443.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A ServerConfig message: the game server to connect to, with a default host as fallback.
 */
public final class ServerMessage {
    public final int id;
    public final String host;
    public final String defaultHost;
    public final int port;

    ServerMessage(JSONObject json) {
        this.id = json.optInt("id");
        this.host = json.optString("host", null);
        this.defaultHost = json.optString("defaultHost", null);
        // 443 is the standard TLS port.
        this.port = json.optInt("port", 443);
    }
}
