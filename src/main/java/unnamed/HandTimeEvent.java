/*
 * Builds two requests carrying ix: ret, with class "hnd", via forReturn, and time, with the Hand
 * class and an extra iz, via forTime; each factory returns null when building throws.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public class HandTimeEvent extends BaseEvent {
    private HandTimeEvent(long ix) throws JSONException {
        json.put("cls", "hnd");
        json.put("typ", "ret");
        json.put("ix",ix);
    }

    public static HandTimeEvent forReturn(long ix) {
        HandTimeEvent request = null;
        try {
            request = new HandTimeEvent(ix);
        }
        catch (Exception e) {}
        return request;
    }

    /**
     * Unlike the ret constructor, this one is protected, so subclasses can build the time request
     * directly.
     */
    protected HandTimeEvent(long ix, long iz) throws JSONException {
        json.put("cls", NetEvent.EventClass.kEventClass_Hand.wireName);
        json.put("typ", "time");
        json.put("ix",     ix);
        json.put("iz",iz);
    }

    public static HandTimeEvent forTime(long ix, long iz) {
        HandTimeEvent request = null;
        try {
            request =
                new HandTimeEvent(ix, iz)
            ;
        }
        catch (Exception e) {}
        return request;
    }
}
