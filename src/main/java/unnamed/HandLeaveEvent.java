/*
 * Builds a Hand-class request of type "-" carrying only ix; forLeave returns null instead of
 * throwing when building fails.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class HandLeaveEvent extends BaseEvent {
    private HandLeaveEvent(long ix) throws JSONException {
        json.put("cls", NetEvent.EventClass.kEventClass_Hand.wireName);
        json.put("typ", "-");
        json.put("ix",ix);
    }

    public static HandLeaveEvent forLeave(long ix) {
        HandLeaveEvent request = null;
        try {
            request = new HandLeaveEvent(ix);
        }
        catch (Exception e) {}
        return request;
    }
}
