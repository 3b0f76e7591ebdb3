/*
 * Copies an event and caches its "f" and "st" integers as frame and state, both defaulting to 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandActive extends NetEventBase {

	public int frame;
	public int state;


	public NetEventHandActive(NetEvent p) {
		super(p);

		this.frame = JsonUtil.getInt2("f", json, 0);
		this.state = JsonUtil.getInt2("st", json, 0);
	}
}
