/*
 * Reads the "btnIz" integer once into buttonIndex, narrowed to a byte, default 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandDealer extends NetEventBase {

	public byte buttonIndex;



	public NetEventHandDealer(NetEvent p) {
		super(p);
		this.buttonIndex = (byte) JsonUtil.getInt2("btnIz", json, 0);
	}
}
