/*
 * Casino-class message of type snip with no extra fields, sent without expecting a reply.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class CasinoSnipEvent extends JsonMessage {
    @Override
    public final boolean expectsReply() {
        return false;
    }

    public CasinoSnipEvent() throws JSONException {
        super(NetEvent.EventClass.kEventClass_Casino.wireName, "snip");
    }
}
