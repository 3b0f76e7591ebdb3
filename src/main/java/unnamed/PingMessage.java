/*
 * Builds a casino-class "ping" message stamped under "ts" with the device's elapsed-realtime
 * clock, sent without expecting a reply.
 */
package unnamed;

import android.os.SystemClock;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class PingMessage extends JsonMessage {

    public PingMessage() throws JSONException {
        super(NetEvent.EventClass.kEventClass_Casino.wireName, "ping");
        json.put("ts", SystemClock.elapsedRealtime());
    }

    @Override
    public final boolean expectsReply() {
        return false;
    }
}
