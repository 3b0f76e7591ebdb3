/*
 * Wraps a pouch pause event; paused is true when the d key holds a true value.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchPause extends NetEventBase {
    public NetEventPouchPause(NetEvent event) {
        super(event);
    }

    public boolean paused = JsonUtil.isTrue("d", json);
}
