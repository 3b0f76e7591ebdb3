/*
 * Guest-id request event that captures the user id string once, at construction.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerRequestGuestId extends NetEvent {

	public final String userId;
	
	public NetEventPlayerRequestGuestId(final NetEvent other) {
		super(other);
		
		this.userId = getString("usrId", "");
	}

}
