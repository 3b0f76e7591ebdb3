/*
 * Carries a tournament lobby unsubscribe, extending NetEvent directly with nothing added.
 */
package ie.beldalix.Network.Event;

public class NetEventTournLobbyUnsubscribe extends NetEvent {
    public NetEventTournLobbyUnsubscribe( NetEvent eventType ) {
        super( eventType );
    }
}
