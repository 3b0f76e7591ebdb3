/*
 * Carries an Sng subscribe event, adding nothing to NetEventBase.
 */
package ie.beldalix.Network.Event;

public class NetEventSngSubscribe extends NetEventBase {
    public NetEventSngSubscribe( NetEvent eventType ) {
        super( eventType );
    }
}
