package ie.beldalix.Network.Event;

public class NetEventTableOpen extends NetEventTableClose {
    public NetEventTableOpen(NetEvent eventType ) {
        super( eventType );
    }
}
