/*
 * Parses a connect server's config JSON in the constructor into fixed arrays of entries and
 * messages, each built by its own class from the matching JSON object. getInstance lazily makes
 * one config for the process from an empty object, so that config has mode 0 and no entries or
 * messages.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A connect server's config: the version entries of each platform and the messages they point to.
 */
public final class ServerConfig {
    public final int mode;
    public final ServerConfigEntry[] entries;
    public final ServerMessage[] messages;
    /**
     * Always equal to the length of its array, and zero when the key is absent or not an array.
     */
    public final int entryLimit;
    public final int messageLimit;
    /** The push service's base URL: a setting, this machine unless the "ralnevan.server" property says otherwise. */
    public String baseUrl = System.getProperty("ralnevan.server", "http://localhost:8080");
    /**
     * Set once by getInstance while holding the class lock.
     */
    private static ServerConfig instance;

    /** The push service's config, one per process. */
    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig(new JSONObject());
        }
        return instance;
    }

    ServerConfig(JSONObject json) {
        this.mode = json.optInt("mode");
        JSONArray list = json.optJSONArray("entries");
        this.entryLimit = list != null ? list.length() : 0;
        this.entries = new ServerConfigEntry[this.entryLimit];
        for (int i = 0; i < this.entryLimit; i++) {
            this.entries[i] = new ServerConfigEntry(list.optJSONObject(i));
        }

        list = json.optJSONArray("messages");
        this.messageLimit = list != null ? list.length() : 0;
        this.messages = new ServerMessage[this.messageLimit];
        for (int i = 0; i < this.messageLimit; i++) {
            this.messages[i] = new ServerMessage(list.optJSONObject(i));
        }
    }
}
