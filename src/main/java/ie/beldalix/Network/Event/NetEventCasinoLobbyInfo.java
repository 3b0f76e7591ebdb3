/*
 * Read-only view of a lobby entry. Each getter reads one key from the event JSON with a fixed
 * default, and a group of helpers treats "d" as JSON text stored as a string.
 */
package ie.beldalix.Network.Event;

import org.json.JSONArray;
import org.json.JSONException;

public class NetEventCasinoLobbyInfo extends NetEventCasino {



	public NetEventCasinoLobbyInfo(NetEvent p) {
		super(p);
	}
	public final boolean isPlay() {
		return getBoolean("play", false);
	}
	public final String getGame() {
		return getString("game", "");
	}
	public final String getName() {
		return getString("name", "");
	}
	public final String getLimit() {
		return getString("limit", "");
	}
	public final String getKind() {
		return getString("kind", "");
	}
	public final int getSeats() {
		return getInt("seats", 6);
	}
	/**
	 * isSat and isOnDemand test the same "a" key for exact values, so at most one of them is true,
	 * and both are false when "a" is absent.
	 */
	public final boolean isSat() {
		String a = getString("a", "");
		return "sat".equals(a);
	}
	public final boolean isOnDemand() {
		String a = getString("a", "");
		return "ond".equals(a);
	}
	public final String getBuyInBs() {
		return getString("buyin.bs", "");
	}

	/**
	 * Parses the string under "d" as a JSON array. Any JSONException, such as a missing key or
	 * text that isn't an array, yields null.
	 */
	public final JSONArray getDataArray() {
		JSONArray dArray = null;
		try {
			String d = json.getString("d");
			dArray = new JSONArray(d);
		} catch (JSONException e) {
		}
		return dArray;
	}

	public final boolean hasData() {
		return json.has("d");
	}

	public final String getDataJson() {
		return getString("d", "{}");
	}

	public final boolean setData(String data) {
		boolean isOk = false;
		try {
			json.put("d", data);
			isOk = true;
		} catch (JSONException e) {
		}
		return isOk;
	}
}
