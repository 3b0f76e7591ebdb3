/*
 * Builds a casino-class "register" message carrying tournament, ticket, money flags, amount,
 * channel and freeroll type; create wraps construction so callers get null instead of a
 * JSONException.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class RegisterMessage extends JsonMessage {

    private RegisterMessage(long tournamentId, boolean tdollar, long ticketId,
                            boolean play, long amount, long channelId,
                            SngTournamentModel.FreerollType frt) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Casino.wireName, "register");
        json.put("pix", tournamentId);
        json.put("tdollar", tdollar);
        json.put("ticketIx", ticketId);
        json.put("play", play);
        // The freeroll type travels as its enum ordinal, so kJSNGFRT_None is sent as 0 and
        // kJSNGFRT_Fiesta as 3.
        json.put("frt", frt.ordinal());
        json.put("amount", amount);
        // The channel id is cast to int, so only its low 32 bits are sent.
        json.put("cix", (int) channelId);
    }

    @Override
    public final boolean expectsReply() {
        return false;
    }

    public static RegisterMessage create(long tournamentId, boolean tdollar, long ticketId,
                                         boolean playmoney, long amount, long channelId,
                                         SngTournamentModel.FreerollType frt) {
        RegisterMessage instance;
        try {
            instance = new RegisterMessage(tournamentId, tdollar, ticketId,
                                           playmoney, amount, channelId, frt);
        } catch (JSONException e) {
            instance = null;
        }
        return instance;
    }

}
