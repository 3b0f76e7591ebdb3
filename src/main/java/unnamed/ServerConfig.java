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
    public final int entryLimit;
    public final int messageLimit;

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
