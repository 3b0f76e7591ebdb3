/*
 * Builds JSON requests of type bet, fold, leave, +, buy and xid; all but the xid request carry the
 * Hand class, while xid uses Casino. Each request has its own constructor, told apart only by
 * parameter types, and a static factory that wraps it and returns null when building throws.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public class HandEvent extends BaseEvent {
    private HandEvent(String xid) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Casino.wireName, "xid");
        json.put("str", xid);
    }

    public static HandEvent forXid(String xid) {
        HandEvent request = null;
        try {
            request = new HandEvent(xid);
        }
        catch (Exception ex) {}
        return request;
    }

    /**
     * Sets cls and typ directly in json instead of passing them to a BaseEvent constructor, so the
     * no-argument BaseEvent constructor runs first.
     */
    protected HandEvent(
        long ix, long iz, int st, long amount
    ) throws JSONException {
        json.put("cls", NetEvent.EventClass.kEventClass_Hand.wireName);
        json.put("typ", "bet");
        json.put("ix",           ix);
        json.put("iz",      iz);
        json.put("st",  AppUiUtils.unsignedIntToLong(st));
        json.put("amount",   amount);
    }

    public static HandEvent forBet(
        long ix, long iz, int st, long amount
    ) {
        HandEvent request = null;
        try {
            request =
                new HandEvent(ix, iz, st, amount)
            ;
        }
        catch (Exception ex) {}
        return request;
    }

    /**
     * Same fields as the bet request except amount.
     */
    protected HandEvent(
        long ix, long iz, int st
    ) throws JSONException {
        json.put("cls", NetEvent.EventClass.kEventClass_Hand.wireName);
        json.put("typ", "fold");
        json.put("ix",           ix);
        json.put("iz",      iz);
        json.put("st",  AppUiUtils.unsignedIntToLong(st));
    }

    public static HandEvent forFold(
        long ix, long iz, int st
    ) {
        HandEvent request = null;
        try {
            request =
                new HandEvent(ix, iz, st)
            ;
        }
        catch (Exception ex) {}
        return request;
    }

    /**
     * A single long selects this leave request; HandLeaveEvent builds a separate single-ix request
     * with typ "-".
     */
    protected HandEvent(long ix) throws JSONException {
        json.put("cls", NetEvent.EventClass.kEventClass_Hand.wireName);
        json.put("typ", "leave");
        json.put("ix",           ix);
    }

    public static HandEvent forLeave(long ix) {
        HandEvent request = null;
        try {
            request = new HandEvent(ix);
        }
        catch (Exception ex) {}
        return request;
    }

    /**
     * The (long, long) signature picks this + request; adding an int third argument would pick the
     * fold constructor instead, so argument types decide the message.
     */
    protected HandEvent(
        long ix, long pix
    ) throws JSONException {
        json.put("cls", NetEvent.EventClass.kEventClass_Hand.wireName);
        json.put("typ", "+");
        json.put("ix",           ix);
        json.put("pix",     pix);
    }

    public static HandEvent forRaise(
        long ix, long pix
    ) {
        HandEvent request = null;
        try {
            request =
                new HandEvent(ix, pix)
            ;
        }
        catch (Exception ex) {}
        return request;
    }

    /**
     * objectIx is left out when zero: forBuy(5, 100, 0, (byte)1) sends ix 5, amount 100 and type 1
     * with no objectIx key.
     */
    protected HandEvent(
        long ix, long amount, long objectIx, byte type
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Hand.wireName, "buy");
        json.put("ix",           ix);
        json.put("amount",   amount);
        if (0L != objectIx) {
            json.put("objectIx", objectIx);
        }
        json.put("type",  type);
    }

    public static HandEvent forBuy(
        long ix, long amount, long objectIx, byte type
    ) {
        HandEvent request = null;
        try {
            request =
                new HandEvent(
                    ix, amount, objectIx, type
                )
            ;
        }
        catch (Exception ex) {}
        return request;
    }
}
