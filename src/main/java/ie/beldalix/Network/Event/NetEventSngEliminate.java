/*
 * Describes a player's elimination from a tournament. Position, balance text and kind are read
 * from the event JSON on each call. The optional rematch offer is parsed once in the constructor
 * into a RematchInfo, which stays null when the event has no rematch object.
 */
package ie.beldalix.Network.Event;

import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventSngEliminate extends NetEventBase {
    private NetEventSngEliminate.RematchInfo rematch;

    public static final class RematchInfo {
        public long userIndex;
        public String name;
        public long entryIndex;
        public long avatar;
        public long milliseconds;

        /**
         * A null json leaves every field at its Java default, 0 or null, instead of throwing.
         */
        public RematchInfo(JSONObject json) {
            if (json != null) {
                userIndex = JsonUtil.getLong("usrIx", json, 0);
                name = JsonUtil.getString("name", json);
                entryIndex = JsonUtil.getLong("entryIz", json, 0);
                avatar = JsonUtil.getLong("avatar", json, 0);
                milliseconds = JsonUtil.getLong("ms", json, 0);
            }
        }
    }

    public final int getUserIndex() {
        return JsonUtil.getInt2("usrIx", this.json, 0);
    }

    public final int getEntryIndex() {
        return JsonUtil.getInt2("entryIz", this.json, 0);
    }

    public final int getPosition() {
        return JsonUtil.getInt2("pos", this.json, 0);
    }

    public final String getBalanceText() {
        return JsonUtil.getString("bs", this.json);
    }

    /**
     * Returns null when the event carried no rematch object, so callers must check before use.
     */
    public final NetEventSngEliminate.RematchInfo getRematch() {
        return this.rematch;
    }

    /**
     * The int is narrowed to a byte, so values outside -128 to 127 wrap.
     */
    public final byte getKind() {
        return (byte) JsonUtil.getInt2("kind", this.json, 0);
    }

    public NetEventSngEliminate(NetEvent event) {
        super(event);
        JSONObject obj = JsonUtil.getObject("rematch", json);
        rematch = obj != null ? new RematchInfo(obj) : null;
    }
}
