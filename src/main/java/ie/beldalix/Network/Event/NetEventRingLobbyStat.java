/*
 * Ring lobby statistics event that extends NetEvent directly and adds nothing to the event it
 * wraps.
 */
package ie.beldalix.Network.Event;

public class NetEventRingLobbyStat extends NetEvent {

    public NetEventRingLobbyStat(NetEvent event) {
        super(event);
    }
}
