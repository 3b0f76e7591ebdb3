/*
 * Wraps an event and exposes its "st" value as a string, with an empty default.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoSerial extends NetEvent {


	public NetEventCasinoSerial(NetEvent p) {
		super(p);
	}
	public final String getState() {
		return getString("st", "");
	}
}
