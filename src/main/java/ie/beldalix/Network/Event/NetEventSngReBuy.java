/*
 * Carries an Sng rebuy event, adding no fields or getters to NetEventBase.
 */
package ie.beldalix.Network.Event;

public class NetEventSngReBuy extends NetEventBase {
    public NetEventSngReBuy( NetEvent eventType ) {
        super( eventType );
    }
}
