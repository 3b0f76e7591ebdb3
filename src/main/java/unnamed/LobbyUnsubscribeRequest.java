/*
 * Builds the JSON "-" message that leaves a rush lobby. The only way to get one is forRushLobby,
 * which returns null instead of throwing when the JSON can't be built.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

/**
 * Leaves a lobby: "-" with the pix and lobby index the subscribe reply gave.
 */
public final class LobbyUnsubscribeRequest extends JsonMessage {
    /**
     * The constructor is private, so every instance carries the rush lobby class; "play" records
     * whether the game type uses play money.
     */
    private LobbyUnsubscribeRequest(String cls, GameType gameType, long pix, long ix) throws JSONException {
        super(cls, "-");
        json.put("play", gameType.isPlayMoney());
        json.put("pix", pix);
        json.put("ix", ix);
    }

    /** Returns null if the message can't be built. */
    public static LobbyUnsubscribeRequest forRushLobby(GameType gameType, long pix, long ix) {
        try {
            return new LobbyUnsubscribeRequest(NetEvent.EventClass.kEventClass_RushLobby.wireName, gameType, pix, ix);
        } catch (JSONException e) {
            return null;
        }
    }
}
