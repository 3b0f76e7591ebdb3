/*
 * Copies the eight integer fields of one config entry from its JSON object at construction. A
 * field that is missing or not numeric becomes 0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One entry of a ServerConfig: for a server type and platform, the range of app versions it covers,
 * the lowest version still allowed, its flags and the message to act on.
 */
public final class ServerConfigEntry {
    public final int entryType;
    public final int serverType;
    public final int platform;
    public final long minVersion;
    public final long maxVersion;
    public final long cutoffVersion;
    /**
     * Kept as the raw int; no bits are interpreted here.
     */
    public final int flags;
    public final int messageId;

    ServerConfigEntry(JSONObject json) {
        this.entryType = json.optInt("entryType");
        this.serverType = json.optInt("serverType");
        this.platform = json.optInt("platform");
        this.minVersion = json.optLong("minVersion");
        this.maxVersion = json.optLong("maxVersion");
        this.cutoffVersion = json.optLong("cutoffVersion");
        this.flags = json.optInt("flags");
        this.messageId = json.optInt("messageId");
    }
}
