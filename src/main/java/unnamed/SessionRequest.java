/*
 * Builds player-class session messages for logout, email verification and unregistering from
 * everything, plus tournament-class "levels" and "ready" messages. The create methods wrap the
 * protected tournament constructors and return null on failure.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public class SessionRequest extends JsonMessage {

	static public final String OP_LOGOUT = "logout";
	static public final String OP_VerifyEmail = "verifyemail";
	static public final String OP_UNREG_ALL = "unregall";

	public SessionRequest() throws JSONException {                            // a 'have a good night' to the server
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_LOGOUT);
	}

	/**
	 * The two-string signature sends "unregall" with the name and password, not a login.
	 */
	public SessionRequest(String name, String pass) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_UNREG_ALL);
		json.put("name", name);
		json.put("pass", pass);
	}

	/**
	 * Sends the verification code under "code".
	 */
	public SessionRequest(String code) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_VerifyEmail);
		json.put("code", code);
	}

	/**
	 * "levels" needs only the object index; "ready" below also adds the entry index.
	 */
	protected SessionRequest(long oix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Tourn.wireName, "levels");
		json.put("ix", oix);
	}

	static public SessionRequest createLevels(long oix) {
		SessionRequest obj = null;
		try {
			obj = new SessionRequest(oix);
		} catch (Exception ignored) {
		}
		return obj;
	}

	protected SessionRequest(long oix, long pix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Tourn.wireName, "ready");
		json.put("ix", oix);
		json.put("entryIz", pix);
	}

	/**
	 * Returns null instead of throwing when the ready message cannot be built.
	 */
	static public SessionRequest createReady(long oix, long pix) {
		SessionRequest obj = null;
		try {
			obj = new SessionRequest(oix, pix);
		} catch (Exception ignored) {
		}
		return obj;
	}
}
