/*
 * Wraps a tournament break event, parsing its JSON into a ModeInfo once, in a field initializer
 * that runs right after the base constructor.
 */
package ie.beldalix.Network.Event;

import unnamed.ModeInfo;

public class NetEventSngBreak extends NetEventBase {
    public final ModeInfo breakData = new ModeInfo(this.json);

    public NetEventSngBreak(NetEvent event) {
        super(event);
    }
}
