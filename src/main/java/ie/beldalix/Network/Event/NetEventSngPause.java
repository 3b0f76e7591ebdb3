/*
 * Tournament pause event; isPaused is true when the d key holds a true value, read on each call.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngPause extends NetEventBase {
    public NetEventSngPause(NetEvent event) {
        super(event);
    }

    public final boolean isPaused() {
        return JsonUtil.isTrue("d", this.json);
    }
}
