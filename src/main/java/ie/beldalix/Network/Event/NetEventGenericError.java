/*
 * Error event that decodes a packed "err" integer and the failing event type.
 */
package ie.beldalix.Network.Event;

import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventGenericError extends NetEvent {



	public NetEventGenericError(NetEvent p) {
		super(p);
	}
	public final int getError() {
		return getInt("err", 0);
	}
	/**
	 * The upper 16 bits are the category and the lower 16 the code. For example, err 0x00030005
	 * gives category 3 and code 5. Masking keeps both in the range 0..65535, even for a negative
	 * err.
	 */
	public final int getErrorCategory() {
		return (getError() >> 16) & 0xFFFF;
	}
	public final int getErrorCode() {
		return getError() & 0xFFFF;
	}
	public final String getTypeName() {
		return getString("d.typ", "");
	}
	public final String getClassName() {
		return getString("d.cls", "");
	}
	/**
	 * Joins cls and typ as "cls.typ" and returns the first EventType whose lookupKey matches. It
	 * returns kEvent_Unknown when there is no "d" object or no match. optString yields "" for
	 * absent keys.
	 */
	public final EventType getEventType2() {
		EventType eventType = EventType.kEvent_Unknown;
		JSONObject d = JsonUtil.getObject("d", json);
		if (d != null) {
			String cls = d.optString("cls");
			String typ = d.optString("typ");
			if (cls != null && typ != null) {
				final String key = String.format("%s.%s", cls, typ);
				for (EventType et : EventType.values()) {
					if (et.lookupKey.equals(key)) {
						eventType = et;
						break;
					}
				}
			}
		}
		return eventType;
	}
}
