/*
 * Carries a tournament lobby subscribe, extending NetEvent directly with nothing added.
 */
package ie.beldalix.Network.Event;

public class NetEventTournLobbySubscribe extends NetEvent {
    public NetEventTournLobbySubscribe( NetEvent eventType ) {
        super( eventType );
    }
}
