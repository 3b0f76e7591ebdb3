/*
 * Wraps a tournament flags event, reading its f and mask values as longs in the constructor.
 */
package ie.beldalix.Network.Event;

public class NetEventSngFlags extends NetEventBase {
    public NetEventSngFlags(NetEvent event) {
        super(event);
        long f = getLong("f", 0);
        long mask = getLong("mask", 0);
    }
}
