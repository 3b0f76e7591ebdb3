/*
 * Builds outgoing JSON request messages for account, seating, pouch and tournament actions; most
 * carry the Player class, while buyinfo, buyin, cp and qfold use Pouch, register uses Tourn, and
 * the lobby requests use RushLobby or TournLobby. Each request type has a constructor that sets
 * class and type through JsonMessage and then fills fields into the inherited json object, usually
 * with a static factory wrapping it. Factories swallow the construction exception and return null,
 * so callers have to check for null before sending.
 */
package unnamed;

import android.text.TextUtils;

import ie.beldalix.Network.Event.NetEvent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerEvent extends JsonMessage {
    /**
     * Passing a long here selects the change_ls constructor; the PlayerEvent(int) overload builds
     * an rgid request instead, so the argument type decides the message.
     */
    public static PlayerEvent forChangeLs(long lpk) {
        PlayerEvent event = null;
        try {
            event = new PlayerEvent(lpk);
        }
        catch (JSONException exception) {}
        return event;
    }

    private PlayerEvent(long lpk) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "change_ls");
        json.put("lpk", lpk);
    }

    /**
     * Returns a bare JsonMessage rather than a PlayerEvent, with class TournLobby and type "-"; on
     * a JSONException the partly built message is dropped and null is returned.
     */
    public static JsonMessage forTournLobby(boolean nowPlay, int cix) {
        String cls = NetEvent.EventClass.kEventClass_TournLobby.wireName;
        JsonMessage json;
        try {
            json = new JsonMessage(cls, "-");
            json.json.put("play", nowPlay);
            json.json.put("cix",   cix);
        }
        catch (JSONException ex) {
            json = null;
        }
        return json;
    }

    public static PlayerEvent forRushLobby(
        GameType gameType, long ix, long cix
    ) {
        PlayerEvent event = null;
        try {
            event =
                new PlayerEvent(gameType, ix, cix)
            ;
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * Only a rush game type maps to a class; any other type puts the literal "<error>" in cls
     * while the remaining fields are still written. The ix and cix keys are sent only when
     * non-zero, so a call with ix 0 and cix 7 produces typ, type, play and cix but no ix.
     */
    PlayerEvent(GameType gameType, long ix, long cix) throws JSONException {
        switch (gameType.getType()) {
        case kType_Rush: {
            json.put(
                "cls",
                NetEvent.EventClass.kEventClass_RushLobby.wireName
            );
            break;
        }
        default: {
            json.put("cls", "<error>");
            break;
        }
        }
        json.put("typ", "-");
        json.put("type",        gameType.getType().label);
        json.put("play",gameType.isPlayMoney());
        if (0 != ix) {
            json.put("ix", ix);
        }
        if (0 != cix) {
            json.put("cix", cix);
        }
    }

    public static PlayerEvent forCheckpoint() {
        PlayerEvent event = null;
        try {
            event = new PlayerEvent();
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * Carries no fields beyond class Player and type mg_cp.
     */
    public PlayerEvent() throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "mg_cp");
    }

    /**
     * Every value is cut to its low 8 bits before sending, so flags of 0x1FF go out as 255 and -1
     * also becomes 255.
     */
    protected PlayerEvent(
        int flags,
        int nlDefault,
        int flDefault,
        int nlAuto,
        int flAuto
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "buyinprefs");
        json.put("f", flags & 0xff);
        json.put("nl", buildLimits(nlDefault, nlAuto));
        json.put("fl", buildLimits(flDefault, flAuto));
    }

    public static PlayerEvent forBuyinPrefs(
        int flags,
        int nlDefault,
        int flDefault,
        int nlAuto,
        int flAuto
    ) {
        PlayerEvent event = null;
        try {
            event = new PlayerEvent(
                flags,
                nlDefault,
                flDefault,
                nlAuto,
                flAuto
            );
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * Packs one default/auto pair into a nested object, both masked to 0..255 like the flags.
     */
    static JSONObject buildLimits(int dflt, int auto) throws JSONException {
        return
            new JSONObject()
            .put("dflt", dflt & 0xff)
            .put("auto", auto & 0xff);
    }

    /**
     * Public constructor with no factory, so callers handle JSONException themselves.
     */
    public PlayerEvent(String email) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "changeemail");
        json.put("email", email);
    }

    protected PlayerEvent(
        String pass, String newpass
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "passwordchange");
        json.put("pass",     pass);
        json.put("newpass", newpass);
    }

    public static PlayerEvent forPasswordChange(
        String pass, String newpass
    ) {
        PlayerEvent event = null;
        try {
            event = new PlayerEvent(pass, newpass);
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * Chains to the password-change constructor, so the message keeps typ passwordchange and only
     * adds the pin cards converted to JSON.
     */
    protected PlayerEvent(
        String pass, String newpass, ArrayList pin
    ) throws JSONException {
        this(pass, newpass);
        json.put("pin", AppUiUtils.cardsToJson(pin));
    }

    public static PlayerEvent forPinChange(
        String pass, String newpass, ArrayList pin
    ) {
        PlayerEvent event = null;
        try {
            event = new PlayerEvent(pass, newpass, pin);
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * Same chaining as the pin variant: a passwordchange request carrying an extra token field.
     */
    protected PlayerEvent(
        String pass, String newpass, String token
    ) throws JSONException {
        this(pass, newpass);
        json.put("token", token);
    }

    public static PlayerEvent forTokenChange(
        String pass, String newpass, String token
    ) {
        PlayerEvent event = null;
        try {
            event = new PlayerEvent(pass, newpass, token);
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * The play flag is sent as mode 3 when true and 0 when false; the affiliate and marketing flag
     * follow after the account fields.
     */
    PlayerEvent(
        String name,
        boolean play,
        String pass,
        //
        int language,
        String email,
        //
        int avatar,
        int signupSource,
        //
        String affiliate,
        boolean marketingRejected
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "create");
        json
            .put("name",        name)
            .put("pass",  pass)
            .put("email", email)
            .put("avatar",avatar);
        json.put("signupsource",signupSource);
        json.put("lang",  language);
        json.put("mode", play ? 3 : 0);
        //
        //  The affiliate code is only sent when present.
        //
        if (!TextUtils.isEmpty(affiliate)) {
            json.put("af", affiliate);
        }
        json.put("mktrej",marketingRejected);
    }

    public static PlayerEvent forCreate(
        //
        String name,
        boolean play,
        String pass,
        //
        int language,
        String email,
        //
        int avatar,
        int signupSource,
        //
        String affiliate,
        boolean marketingRejected
    ) {
        PlayerEvent event = null;
        try {
            event = new PlayerEvent(
                name,
                play,
                pass,
                //
                language,
                email,
                //
                avatar,
                signupSource,
                //
                affiliate,
                marketingRejected
            );
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * Used directly like the email constructor; an int argument lands here as rgid, whereas a long
     * selects change_ls.
     */
    public PlayerEvent(int language) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "rgid");
        json.put("lang", language);
    }

    /**
     * Field names differ from parameter names: minutes goes under kind, played under play and
     * playAsHighRoller under ps.
     */
    protected PlayerEvent(
        //
        String password,
        boolean playAsHighRoller,
        int minutes,
        boolean played
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "selfexclude");
        json.put("pass",     password);
        json.put("kind",     minutes);
        json.put("play",     played);
        json.put("ps",     playAsHighRoller);
    }

    public static PlayerEvent forSelfExclude(//
        String password,
        boolean playAsHighRoller,
        int minutes,
        boolean played
    ) {
        PlayerEvent event = null;
        try {
            event =
                new PlayerEvent(
                    password,
                    playAsHighRoller,
                    minutes,
                    played
                )
            ;
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * Example: a limit equal to Limits.noValue is sent unchanged, while a limit of 5 is sent as 5
     * * Limits.bitCount.
     */
    public PlayerEvent(
        String password,
        byte bits,
        long limit
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "lmtsupdate");
        //
        //  Any limit other than the "no value" marker is scaled before sending.
        //
        json
            .put("pass",   password)
            .put("mode",   bits)
            .put(
                "l0",
                (Limits.noValue != limit) ? limit * Limits.bitCount
                                          : limit
            );
    }

    /**
     * play is sent as the negation of wager, and min is always 0. betIndex and seats are unboxed
     * with intValue, so a null for either throws NullPointerException, which the declared
     * JSONException does not cover.
     */
    public PlayerEvent(Integer betIndex, String game, boolean wager, String limit, String kind, Integer seats) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "takeseat");
        json
            .put("betIx",
                 AppUiUtils.unsignedIntToLong(betIndex.intValue()))
            .put("game",     game)
            .put("play",     !wager)
            .put("limit",                   limit)
            .put("kind",                    kind)
            .put("seats",
                 AppUiUtils.unsignedIntToLong(seats.intValue()))
            .put("min",0)
        ;
    }

    /**
     * Shares typ takeseat with the overload above but sends a table target (objectIx, entryIz,
     * mtt) instead of game, limit and seat preferences.
     */
    public PlayerEvent(long toTableIx, long toTableIz, boolean play) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "takeseat");
        // toTableIx is sent as objectIx and toTableIz as entryIz.
        json
            .put("objectIx",
                toTableIx)
            .put("entryIz", toTableIz)
            .put("mtt",
                          play)
        ;
    }

    /**
     * Sends both the current name as cname and the requested name and new password; signupsource
     * and mktrej are the same fields the create request uses.
     */
    PlayerEvent(
        //
        String currentName,
        //
        String password,
        String name,
        //
        String newPassword,
        String email,
        //
        int signupSource,
        boolean marketingRejected
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Player.wireName, "upgrade");
        json
            .put("name",     name)
            .put("newpass", newPassword)
            .put("email",    email)
            .put("cname",  currentName)
            .put("pass",        password)
            .put("signupsource",   signupSource)
            .put("mktrej",marketingRejected)

        ;
    }

    public static PlayerEvent forUpgrade(//
        String currentName,
        //
        String password,
        String name,
        //
        String newPassword,
        String email,
        //
        int signupSource,
        boolean marketingRejected
    ) {
        PlayerEvent event = null;
        try {
            event =
                new PlayerEvent(
                    currentName,
                    //
                    password,
                    name,
                    //
                    newPassword,
                    email,
                    //
                    signupSource,
                    marketingRejected
                )
            ;
        }
        catch (JSONException exception) {}
        return event;
    }

    /**
     * Pouch-class request; this (long, long) signature is distinct from the (long, long, int)
     * checkpoint and (long, long, long) quick-fold constructors below.
     */
    protected PlayerEvent(
        long ix,
        long entryIndex
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Pouch.wireName, "buyinfo");
        json.put("ix",     ix);
        json.put("entryIz",entryIndex);
    }

    /**
     * This factory, like the buyin, quick-fold and register ones, catches any Exception rather
     * than only JSONException and still returns null.
     */
    public static PlayerEvent forBuyinInfo(long ix,long entryIndex) {
        PlayerEvent request = null;
        try {
            request = new PlayerEvent(ix, entryIndex);
        }
        catch (Exception e) {}
        return request;
    }

    public static PlayerEvent forBuyin(long ix, long entryIndex, long ticketIx, long buyinAmount) {
        PlayerEvent request = null;
        try {
            request =
                new PlayerEvent(
                    ix, entryIndex, ticketIx, buyinAmount
                )
            ;
        }
        catch (Exception e) {}
        return request;
    }

    /**
     * ticketIx is left out when zero, unlike the register request, which always sends it.
     */
    protected PlayerEvent(
        long ix, long entryIndex, long ticketIx, long buyinAmount
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Pouch.wireName, "buyin");
        json.put("ix",     ix);
        json.put("entryIz",entryIndex);
        if (0 != ticketIx) {
            json.put("ticketIx",ticketIx);
        }
        json.put("amount", buyinAmount);
    }

    /**
     * Overload choice matters here: an int third argument selects this cp constructor, whereas a
     * long selects qfold, so forCheckpointPouch(1, 2, 3) yields typ cp with iz 3 and
     * forQuickFold(1, 2, 3) yields typ qfold with tableIx 2 and entryIz 3.
     */
    PlayerEvent(
        long ix, long entryIndex, int checkpointIndex
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Pouch.wireName, "cp");
        json.put("ix",             ix);
        json.put("entryIz",        entryIndex);
        json.put("iz",   checkpointIndex);
    }

    public static PlayerEvent forCheckpointPouch(long ix, long entryIndex, int checkpointIndex) {
        PlayerEvent event = null;
        try {
            event = new PlayerEvent(
                ix, entryIndex, checkpointIndex
            );
        }
        catch (JSONException exception) {}
        return event;
    }

    protected PlayerEvent(long ix, long tableIx, long entryIndex) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Pouch.wireName, "qfold");
        json.put("ix",ix);
        json.put("tableIx",tableIx);
        json.put("entryIz",    entryIndex);
    }

    public static PlayerEvent forQuickFold(long ix, long tableIx, long entryIndex) {
        PlayerEvent request = null;
        try {
            request =
                new PlayerEvent(ix, tableIx, entryIndex)
            ;
        }
        catch (Exception e) {}
        return request;
    }

    /**
     * Every field is always written, including a zero ticketIx or cix, and tdollar goes out as a
     * boolean.
     */
    protected PlayerEvent(
        long ix, long amount,boolean tdollar, long ticketIx, long cix
    ) throws JSONException {
        super(NetEvent.EventClass.kEventClass_Tourn.wireName, "register");
        json.put("ix",         ix);
        json.put("amount",      amount);
        json.put("ticketIx",      ticketIx);
        json.put("tdollar",     tdollar);
        json.put("cix",           cix);
    }

    public static PlayerEvent forRegister(//
        long ix,
        long amount,
        boolean tdollar,
        //
        long ticketIx,
        long cix
    ) {
        PlayerEvent request = null;
        try {
            request =
                new PlayerEvent(//
                    ix,
                    amount,
                    tdollar,
                    //
                    ticketIx,
                    cix
                )
            ;
        }
        catch (Exception e) {}
        return request;
    }
}
