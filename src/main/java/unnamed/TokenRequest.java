/*
 * Builds a field-less player-class "token" message. createToken returns null if the parent
 * constructor throws.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class TokenRequest extends JsonMessage {
	protected TokenRequest() throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "token");
	}

	static public TokenRequest createToken() {
		TokenRequest r = null;

		try {
			r = new TokenRequest();
		} catch (JSONException e) {
		}

		return r;
	}
}
