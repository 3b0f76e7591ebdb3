/*
 * Carries an Sng unsubscribe event, adding nothing to NetEventBase.
 */
package ie.beldalix.Network.Event;

public class NetEventSngUnSubscribe extends NetEventBase {
    public NetEventSngUnSubscribe( NetEvent eventType ) {
        super( eventType );
    }
}
