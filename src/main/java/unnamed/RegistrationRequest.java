/*
 * Builds either a field-less player-class "requestemailvalidation" message or a tournament-class
 * "unregister" for an object and entry index pair.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public class RegistrationRequest extends JsonMessage {

	static final private String OP_requestemailvalidation = "requestemailvalidation";
	static final private String OP_UNREGISTER = "unregister";

	public RegistrationRequest() throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_requestemailvalidation);
	}


	public RegistrationRequest(long oix, long pix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Tourn.wireName, OP_UNREGISTER);
		json.put("ix", oix);
		json.put("entryIz", pix);
	}

	/**
	 * Wraps the public unregister constructor and returns null instead of throwing when
	 * construction fails.
	 */
	static public RegistrationRequest createUnregister(long oix, long pix) {
		RegistrationRequest obj = null;
		try {
			obj = new RegistrationRequest(oix, pix);
		} catch (Exception ignored) {
		}
		return obj;
	}
}
