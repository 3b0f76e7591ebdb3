/*
 * Abstract base for casino-level events; it only passes a source event to NetEvent.
 */
package ie.beldalix.Network.Event;

public abstract class NetEventCasino extends NetEvent {
	
	public NetEventCasino(NetEvent packet) {
		super(packet);
	}
	
	
}
