/*
 * Tournament head-to-head event; isHead4Head is true when the d key holds a true value.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngH4H extends NetEventBase {
    public NetEventSngH4H(NetEvent event) {
        super(event);
    }

    public final boolean isHead4Head() {
        return JsonUtil.isTrue("d", this.json);
    }
}
