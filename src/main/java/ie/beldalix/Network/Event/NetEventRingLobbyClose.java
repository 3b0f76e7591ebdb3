/*
 * Ring lobby close event that extends NetEvent directly and adds nothing to the event it wraps.
 */
package ie.beldalix.Network.Event;

public class NetEventRingLobbyClose extends NetEvent {

    public NetEventRingLobbyClose(NetEvent event) {
        super(event);
    }
}
