/*
 * Builds lobby, login, and tournament or pouch seat messages. Most constructors pass an event
 * class and operation name to the parent and then add fields. The filter constructor instead
 * writes "cls" and "typ" straight into json. The static create methods wrap the non-public
 * constructors and return null when JSON building fails, so callers must check for null.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LobbyRequest extends JsonMessage {

	/**
	 * Returns a plain JsonMessage rather than a LobbyRequest for the tournament-lobby "+"
	 * operation, or null if a put throws.
	 */
	static public JsonMessage createLobbyJoin(boolean isMoneyGames, int authId) {
		JsonMessage obj = null;
		try {
			obj = new JsonMessage(NetEvent.EventClass.kEventClass_TournLobby.wireName, "+");
			obj.json.put("play", isMoneyGames);
			obj.json.put("cix",  authId);
		} catch (JSONException ignored) {
		}
		return obj;
	}

	static public LobbyRequest createFromFilter(GameType gameFilter, boolean isTourney, int authId) {
		LobbyRequest obj = null;
		try {
			obj = new LobbyRequest(gameFilter, isTourney, authId);
		} catch (JSONException ignored) {
		}
		return obj;
	}

	/**
	 * There is no explicit parent call with class and type, so "cls" and "typ" are written here by
	 * hand.
	 */
	private LobbyRequest (GameType gameFilter, boolean isTourney, int authId) throws JSONException {
		// Only kType_Rush maps to a real lobby class; every other type writes "<error>" as the
		// class.
		switch(gameFilter.getType()) {
		case kType_Rush:
			json.put("cls", NetEvent.EventClass.kEventClass_RushLobby.wireName);
			break;
		default:
			json.put("cls", "<error>");
			break;
		}
		json.put("typ", "+");
		json.put("play", gameFilter.isPlayMoney());
		// "ring" is present only for tourney requests; for non-tourney requests the key is absent
		// rather than 0.
		if (isTourney)
			json.put("ring", 1);
		json.put("cix", authId);
		// Each filter part is added only when it differs from its Invalid value. A valid filter
		// whose parts are all Invalid therefore sends an empty "filter" object.
		if (gameFilter.isValid()) {
			JSONObject filter = new JSONObject();
			if (GameType.Category.kCategory_Invalid != gameFilter.getCategory())
				filter.put("category", gameFilter.getCategory().label);
			if (GameType.Game.kGame_Invalid != gameFilter.getGame())
				filter.put("game", gameFilter.getGame().label);
			if (GameType.Limit.kLimit_Invalid != gameFilter.getLimit())
				filter.put("limit", gameFilter.getLimit().label);
			if (GameType.Stakes.kStakes_Invalid != gameFilter.getStakes())
				filter.put("stakes", gameFilter.getStakes().label);
			json.put("filter", filter);
		}
	}

	/**
	 * A player-class "acceptterms" message with no fields, reached through createAcceptTerms.
	 */
	protected LobbyRequest() throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "acceptterms");
	}

	static public LobbyRequest createAcceptTerms() {
		LobbyRequest obj = null;
		try {
			obj = new LobbyRequest();
		} catch (JSONException ignored) {
		}
		return obj;
	}

	public LobbyRequest(long currentAvatar) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "changeavatar");
		// Sends the avatar that follows the current one; for example, currentAvatar 4 sends 5.
		json.put("avatar", 1L + currentAvatar);
	}

	public LobbyRequest(String name, String pass) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "login");
		json.put("name", name);
		json.put("pass", pass);
	}

	/**
	 * Reuses the plain login fields and adds the token.
	 */
	public LobbyRequest(String name, String pass, String token) throws JSONException {
		this(name, pass);
		json.put("token", token);
	}

	/**
	 * The pin list is converted by AppUiUtils.cardsToJson before it is stored.
	 */
	public LobbyRequest(String name, String pass, List pin) throws JSONException {
		this(name, pass);
		json.put("pin", AppUiUtils.cardsToJson(pin));
	}

	public LobbyRequest(boolean useWebSocket, String name, String pass) throws JSONException {
		this(name, pass);
		// "mode" is 3 when WebSocket is used and 0 otherwise.
		json.put("mode", useWebSocket ? 3 : 0);
	}

	/**
	 * A player-class "migrate" message carrying only the brand.
	 */
	protected LobbyRequest(String brand) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "migrate");
		json.put("brand", brand);
	}

	static public LobbyRequest createMigrate(String brand) {
		LobbyRequest obj = null;
		try {
			obj = new LobbyRequest(brand);
		} catch (JSONException ignored) {
		}
		return obj;
	}

	/**
	 * The long,boolean signature keeps this opt-in constructor apart from the long,long leave
	 * constructor below.
	 */
	protected LobbyRequest(long oix, boolean opt) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "tktoptin");
		json.put("a", true);
		json.put("objectIx", oix);
	}

	static public LobbyRequest createTktOptIn(long oix, boolean opt) {
		LobbyRequest obj = null;
		try {
			obj = new LobbyRequest(oix, opt);
		} catch (JSONException ignored) {
		}
		return obj;
	}

	/**
	 * Pouch-class "leave" for an object and entry index pair.
	 */
	protected LobbyRequest(long oix, long pix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Pouch.wireName, "leave");
		json.put("ix", oix);
		json.put("entryIz", pix);
	}

	static public LobbyRequest createLeave(long oix, long pix) {
		LobbyRequest obj = null;
		try {
			obj = new LobbyRequest(oix, pix);
		} catch (Exception ignored) {
		}
		return obj;
	}

	/**
	 * Tournament quick fold naming the object, the table and the entry.
	 */
	public LobbyRequest(long oix, long tix, long pix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Tourn.wireName, "qfold");
		json.put("ix", oix);
		json.put("tableIx", tix);
		json.put("entryIz", pix);
	}

	static public LobbyRequest createQuickFold(long oix, long tix, long pix) {
		LobbyRequest obj = null;
		try {
			obj = new LobbyRequest(oix, tix, pix);
		} catch (Exception ignored) {
		}
		return obj;
	}

	/**
	 * The trailing boolean selects the rematch overload and is sent as "d".
	 */
	public LobbyRequest(long oix, long pix, boolean flag) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Tourn.wireName, "rematch");
		json.put("entryIz", pix);
		json.put("ix", oix);
		json.put("d", flag);
	}

	static public LobbyRequest createRematch(long oix, long pix, boolean flag) {
		LobbyRequest obj = null;
		try {
			obj = new LobbyRequest(oix, pix, flag);
		} catch (Exception ignored) {
		}
		return obj;
	}
}
