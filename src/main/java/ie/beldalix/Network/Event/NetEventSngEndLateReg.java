/*
 * Marks the end of late registration; it carries nothing beyond NetEventBase.
 */
package ie.beldalix.Network.Event;

public class NetEventSngEndLateReg extends NetEventBase {
    public NetEventSngEndLateReg(NetEvent event) {
        super(event);
    }
}
