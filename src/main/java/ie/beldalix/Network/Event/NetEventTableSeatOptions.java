/*
 * Carries a table seat-options event, adding nothing to NetEventBase.
 */
package ie.beldalix.Network.Event;

public class NetEventTableSeatOptions extends NetEventBase {

    public NetEventTableSeatOptions( NetEvent eventType ) { super( eventType ); }
}
