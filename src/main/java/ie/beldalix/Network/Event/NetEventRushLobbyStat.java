/*
 * Rush lobby statistics event whose two accessors read the average pot text and hand count,
 * returning the caller's fallback when either is absent.
 */
package ie.beldalix.Network.Event;

public class NetEventRushLobbyStat extends NetEvent {

    public NetEventRushLobbyStat(NetEvent event) {
        super(event);
    }

    public final String setAvPotString(String defValue) {
        return getString("avpot.str", defValue);
    }

    /**
     * Only reads and returns a value; defValue is unboxed, so passing null throws
     * NullPointerException.
     */
    public final Integer setAvHands(Integer defValue) {
        return getInt("avhands", defValue.intValue());
    }

}
