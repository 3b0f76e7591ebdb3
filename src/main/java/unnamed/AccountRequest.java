/*
 * Builds account messages. Each constructor picks one operation name, either player-class or
 * pouch-class, and fills that operation's fields. The static create methods wrap the protected
 * pouch constructors and return null instead of throwing, so callers must check the result.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public class AccountRequest extends JsonMessage {

	static public final String OP_DENY = "deny";
	static public final String OP_PASSWORD_REQUEST = "passwordrequest";
	static public final String OP_PASSWORD_RESET = "passwordreset";
	static public final String OP_PLAYER_ID_REQUEST = "playeridrequest";
	static public final String OP_JOIN = "join";
	static public final String OP_PLAY = "play";

	public AccountRequest() throws JSONException {                                // create AccountRequest.deny event control
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_DENY);
	}

	/**
	 * Delegates to the five-argument constructor with the last three arguments null, which yields
	 * a "passwordrequest" message.
	 */
	public AccountRequest(String name, String email) throws JSONException {
		this(name, email, null, null, null);
	}

	/**
	 * Only the first two arguments reach the JSON: email is stored under "name" and test1 under
	 * "email".
	 */
	public AccountRequest(String email, String test1, String test2, String dob,
						  String captcha) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_PASSWORD_REQUEST);
		json.put("name", email);
		json.put("email", test1);
	}

	/**
	 * A "playeridrequest" message keyed only by the email address.
	 */
	public AccountRequest(String email) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_PLAYER_ID_REQUEST);
		json.put("email", email);
	}

	/**
	 * A "passwordreset" message that sends the name, the new pass and the auth value together.
	 */
	public AccountRequest(String name, String pass, String auth) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, OP_PASSWORD_RESET);
		json.put("name", name);
		json.put("pass", pass);
		json.put("auth", auth);
	}

	/**
	 * Pouch-class "join" for one object index. Its single-long signature keeps it apart from the
	 * two-long play constructor below.
	 */
	protected AccountRequest(long oix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Pouch.wireName, OP_JOIN);
		json.put("ix", oix);
	}

	static public AccountRequest createJoin(long oix) {
		AccountRequest obj = null;
		try {
			obj = new AccountRequest(oix);
		} catch (Exception ignored) {
		}
		return obj;
	}

	/**
	 * Pouch-class "play": the object index goes to "ix" and the second index to "entryIz".
	 */
	protected AccountRequest(long oix, long pix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Pouch.wireName, OP_PLAY);
		json.put("ix", oix);
		json.put("entryIz", pix);
	}

	static public AccountRequest createPlay(long oix, long pix) {
		AccountRequest obj = null;
		try {
			obj = new AccountRequest(oix, pix);
		} catch (Exception ignored) {
		}
		return obj;
	}
}
