/*
 * Builds two unrelated messages. One is a player-class "reloadchips" with no fields. The other is
 * a tournament-class "stat" for an object and entry index pair.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public class ChipsRequest extends JsonMessage {

	static final private String OP_reloadchips = "reloadchips";

	public ChipsRequest() throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_reloadchips);
	}

	protected ChipsRequest(long oix, long pix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Tourn.wireName, "stat");
		json.put("ix", oix);
		json.put("entryIz", pix);
	}

	/**
	 * Wraps the protected stat constructor and returns null instead of throwing when construction
	 * fails.
	 */
	static public ChipsRequest createStat(long oix, long pix) {
		ChipsRequest obj = null;
		try {
			obj = new ChipsRequest(oix, pix);
		} catch (Exception ignored) {
		}
		return obj;
	}
}
