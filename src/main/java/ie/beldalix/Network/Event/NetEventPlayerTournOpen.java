/*
 * Tournament-open event that builds a GameInfo from the nested "d" object during construction.
 */
package ie.beldalix.Network.Event;

import org.json.JSONObject;

import unnamed.AppUiUtils;
import unnamed.GameInfo;

public class NetEventPlayerTournOpen extends NetEvent {
	
	public NetEventPlayerTournOpen(final NetEvent other) {
		super(other);
		
		// optJSONObject gives null when "d" is absent or is not an object.
		final JSONObject obj = this.json.optJSONObject("d");
		AppUiUtils.allNonNull(obj);
		tournament = new GameInfo(obj);
	}
	
	public GameInfo tournament;

}
