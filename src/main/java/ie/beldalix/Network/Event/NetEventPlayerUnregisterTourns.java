/*
 * Tournament unregister event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerUnregisterTourns extends NetEvent {

	public NetEventPlayerUnregisterTourns(final NetEvent other) {
		super(other);
	}
	
}
