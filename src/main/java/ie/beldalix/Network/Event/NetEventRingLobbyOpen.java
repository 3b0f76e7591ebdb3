/*
 * Ring lobby open event that extends NetEvent directly and adds nothing to the event it wraps.
 */
package ie.beldalix.Network.Event;

public class NetEventRingLobbyOpen extends NetEvent {

    public NetEventRingLobbyOpen(NetEvent event) {
        super(event);
    }
}
