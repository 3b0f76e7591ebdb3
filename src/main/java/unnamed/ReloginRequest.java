/*
 * Builds a player-class "relogin" message that authenticates either with a SAML token and object
 * index or with name and password. It then adds the connection mode, the nonce, and optionally a
 * token or pin. The message expects no reply, and the factory returns null on JSON errors.
 */
package unnamed;

import android.text.TextUtils;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;

import java.util.ArrayList;

import org.json.JSONException;

public final class ReloginRequest extends JsonMessage {
	@Override
	public final boolean expectsReply() {
		return false;
	}

	static public ReloginRequest createRelogin(String name, String pass, long nonce, String samlToken, long objectIx)
	{
		ReloginRequest r = null;
		
		try
		{
			r = new ReloginRequest(name, pass, nonce, samlToken, objectIx);
		} catch (JSONException e) {}
		
		return r;
	}

	private ReloginRequest(String name, String pass, long nonce, String samlToken, long objectIx) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "relogin");

		// SAML is chosen only when objectIx is non-zero, the token is non-empty, and remote config
		// does not disable "saml". Otherwise the name and password are sent instead, never both
		// sets.
		boolean shouldUseSAML = objectIx != 0 && !(TextUtils.isEmpty(samlToken)) && !RemoteConfig.INSTANCE.isDisabled("saml", false);

		if (shouldUseSAML) {
			this.json.put("samlt", samlToken);
			this.json.put("objectIx", objectIx);
		} else {
			this.json.put("name", name);
			this.json.put("pass", pass);
		}

		// Sends mode 3 for casino-flagged players or when the WebSocket preference is on;
		// otherwise the message has no "mode" key.
		if (PlayerModel.getInstance().hasCasinoFlag() || App.getInstance().preferences.useWebSocket()) {
			this.json.put("mode", 3);
		}

		// A nonce of -1 means none, so the key is omitted.
		if (nonce != -1) {
			this.json.put("nonce", nonce);
		}
	}

	/**
	 * Builds the base relogin fields first and then adds the token on top.
	 */
	public ReloginRequest(String name, String pass, String token, long nonce, String samlToken, long objectIx) throws JSONException {
		this(name, pass, nonce, samlToken, objectIx);
		this.json.put("token", token);
	}

	/**
	 * Builds the base relogin fields first and then adds the pin, converted to JSON by
	 * AppUiUtils.cardsToJson.
	 */
	public ReloginRequest(String name, String pass, ArrayList pin, long nonce, String samlToken, long objectIx) throws JSONException {
		this(name, pass, nonce, samlToken, objectIx);
		this.json.put("pin", AppUiUtils.cardsToJson(pin));
	}
}
