/*
 * Wraps a pouch message event, reading the msg text and the table flag from the event JSON in its
 * constructor.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchMessage extends NetEventBase {
    public NetEventPouchMessage(NetEvent event) {
        super(event);
        final String msg = JsonUtil.getString("msg", json);
        final boolean isTable = JsonUtil.isTrue("table", json);
    }
}
