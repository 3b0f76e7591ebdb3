package unnamed;

import android.text.TextUtils;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

/**
 * Casino "+" message that carries an optional md5 checksum and expects no reply.
 */
public final class CasinoMd5Event extends JsonMessage {
    @Override
    public final boolean expectsReply() {
        return false;
    }

    public CasinoMd5Event(String md5) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Casino.wireName, "+");
        //
        //  The md5 field is left out when no checksum is given.
        //
        if (!TextUtils.isEmpty(md5)) {
            json.put("md5", md5);
        }
    }
}
