/*
 * Keeps the client's casino-wide state in one shared instance, filled from casino network events
 * that NetworkConnector delivers to onServerEvent. Each handled event updates fields and is passed
 * on to model listeners as a CasinoEvent subclass. The operator event also loads remote config,
 * caches it in shared preferences and sends the batch of lobby info requests. Lobby replies are
 * stored in lobbyLists, a map whose put schedules a delayed broadcast through
 * LobbiesUpdatedHandler. Their data is cached per key, so each request can carry the md5 of what
 * is already held, and the jackpot size tables and currency set back the amount formatting
 * helpers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import ie.beldalix.App;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventCasinoBelneTra;
import ie.beldalix.Network.Event.NetEventCasinoError;
import ie.beldalix.Network.Event.NetEventCasinoLobbyInfo;
import ie.beldalix.Network.Event.NetEventCasinoMessage;
import ie.beldalix.Network.Event.NetEventCasinoOperator;
import ie.beldalix.Network.Event.NetEventCasinoPing;
import ie.beldalix.Network.Event.NetEventCasinoSerial;
import ie.beldalix.Network.Event.NetEventCasinoStat;
import ie.beldalix.Network.Event.NetEventCasinoSubscribe;
import ie.beldalix.Network.Event.NetEventCasinoUnsubscribe;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SngTournamentModel.FreerollType;
import unnamed.ListConstants.TourneyKind;

/**
 * Casino data model.
 */
public final class CasinoModel extends ModelServerEvent
        implements Notifier.Listener
{
    /**
     * Created on the first getInstance call; the constructor registers it with NetworkConnector,
     * so that first call also subscribes the model to network events.
     */
    private static CasinoModel instance = null;

    public static CasinoModel getInstance()
    {
        if (instance == null) {
            instance = new CasinoModel();
        }
        return instance;
    }

    /**
     * Returns the operator-derived fields and lobby lists to their start values; it runs at
     * construction, on restart and on unsubscribe. It leaves points, realMoney, operatorVersion,
     * activationState, seatCount, seatLimit, lastStat, the currency infos and the jackpot tables
     * as they were until the next operator event.
     */
    public void reset()
    {
        // DelayedHashMap overrides only put, so emptying the lists here sends no lobbies-updated
        // broadcast.
        lobbyLists.clear();
        token = null;
        flag = false; // signupAllowed
        AuxCasinoState auxCasinoState = AuxCasinoState.kAUX_CS_RUNNING;
        country = "";
        brand = "";
        serverInfo = "";
        status = 0;
        showRingGames = true;
        isRussian = false;
        isGerman = false;
        restricted = false;
        enabled = false;
    }

    private CasinoModel()
    {
        // The currency infos come from a fresh CurrencySet and are not reassigned anywhere in this
        // class; getCurrencyInfo hands them out.
        final NetEventCasinoOperator.CurrencySet currencies = new NetEventCasinoOperator.CurrencySet();
        this.pointsCurrency = currencies.playCurrency;
        this.realCurrency = currencies.realCurrency;
        this.ftpsCurrency = currencies.ftpCurrency;
        this.ftCoinsCurrency = currencies.ftcCurrency;
        this.tDollarsCurrency = currencies.tdollarCurrency;

        NetworkConnector.getInstance().addListener(this);

        // lobbyLists must exist before reset runs, because reset clears it.
        lobbyLists = new DelayedHashMap();
        reset();
    }

    /**
     * Formats the current time, in whole seconds since the epoch, in the formatter's eastern zone
     * and prefixes it with "ET ".
     */
    public static String easternTimeString()
    {
        final ValueFormatter formatter = ValueFormatter.getInstance();
        return "ET " + formatter.format((System.currentTimeMillis() / 1000L), formatter.easternZone);
    }

    /**
     * Parsed from the ping's aux state string. Only the ordinal is kept, in activationState, so
     * the constant order (UNKNOWN 0, RUNNING 1, STOPPING 2, STOPPED 3) is what readers of that
     * field see.
     */
    public enum AuxCasinoState
    {
        kAUX_CS_UNKNOWN,
        kAUX_CS_RUNNING,
        kAUX_CS_STOPPING,
        kAUX_CS_STOPPED,
    }

    /**
     * Set from the operator's brand; when it is null or empty, brandFixed becomes true.
     */
    public String token;
    public boolean flag;        // signupAllowed
    public String country;      // 3-letter ISO code
    public String brand;        // Operator's geography name
    /**
     * Recomputed from country on each operator event; which countries count depends on
     * AppConfig.isNetBrand.
     */
    public boolean restricted;
    public String serverInfo;   // 2-letter state abbreviation
    /**
     * Copied from the operator's getIx value; zero after reset.
     */
    public int status;

    /**
     * AuxCasinoState ordinal from the last ping; reset does not clear it.
     */
    public int activationState;
    public boolean brandFixed;
    public boolean enabled = false;
    public boolean showRingGames = true;
    public boolean isRussian;
    public boolean isGerman;
    /**
     * Neither flag is changed in this class; showFeatures gates the sit-and-go lobby requests and
     * showSubscribed the jptlby requests sent on the operator event.
     */
    public boolean showSubscribed = true;
    public boolean showFeatures = true;

    /**
     * Compared against 3842 to choose which form of sit-and-go lobby request to send.
     */
    public long operatorVersion;
    /**
     * Copied from the operator's minJackpot and maxJackpot values.
     */
    public long points;
    public long realMoney;

    /**
     * Start at 21 and 0 until an operator event copies getClientVersion and getClientVersionExtra
     * into them; reset does not restore them.
     */
    public int seatCount = 21;
    public int seatLimit = 0;

    /**
     * Most recent stat event, kept so it can be read after its StatEvent has gone out; null until
     * one arrives.
     */
    public NetEventCasinoStat lastStat;

    /**
     * Jackpot multiplier tables keyed by multiplier, with each entry's position as its value. They
     * are null until the first operator event fills them from remote config or the built-in
     * defaults.
     */
    private SparseIntArray noneSizes;
    private SparseIntArray regularSizes;
    private SparseIntArray fiestaSizes;

    public j5CurrencyInfo pointsCurrency;
    public j5CurrencyInfo realCurrency;
    public j5CurrencyInfo ftpsCurrency;
    public j5CurrencyInfo ftCoinsCurrency;
    private j5CurrencyInfo tDollarsCurrency;

    /**
     * Maps a currency type to one of the five infos, with Points and Play sharing pointsCurrency.
     * A type without its own case trips the assert and then falls through, so it also gets
     * pointsCurrency.
     */
    public j5CurrencyInfo getCurrencyInfo(final CurrencyType currencyType)
    {
        j5CurrencyInfo rc = null;
        switch(currencyType)
        {
            default:
                AppUiUtils.doAssert(false);
                // falls through
            case kCurrencyType_Points:
            case kCurrencyType_Play:
                rc = this.pointsCurrency;
                break;
            case kCurrencyType_Real:
                rc = this.realCurrency;
                break;
            case kCurrencyType_Ftps:
                rc = this.ftpsCurrency;
                break;
            case kCurrencyType_FTCoins:
                rc = this.ftCoinsCurrency;
                break;
            case kCurrencyType_TDollars:
                rc = this.tDollarsCurrency;
                break;
        }
        return rc;
    }

    /**
     * Acts only for the com brand. When the given brand differs from the app's current one, it
     * stores it and sends a snip event. A JSONException from either step is dropped, keeping
     * whatever was done before it.
     */
    public static void setLanguage(final String brand)
    {
        if (AppConfig.isComBrand) {
            final App app = App.getInstance();
            final String existing = app.getBrand();
            if (!existing.equals(brand)) {
                try {
                    app.setBrand(brand);
                    NetworkConnector.sendEvent(new CasinoSnipEvent());
                } catch (JSONException ignored) { }
            }
        }
    }

    @Override
    public final Notifier.ServerType getServerType() {
        return super.getServerType();
    }

    /**
     * Clears state, then sends the md5 of the config cached under rtep.config.key; with nothing
     * cached, the default empty string is what gets hashed.
     */
    public final void restartWithConfigHash()
    {
        try {
            reset();
            final String configHash = AppUiUtils.md5(loadSetting("rtep.config.key", ""));
            NetworkConnector.sendEvent(new CasinoMd5Event(configHash));
        } catch (JSONException ignored) { }
    }

    /**
     * Clears state and asks the server again with a snip event; a JSONException from sending is
     * dropped after the reset has already happened.
     */
    public final void restart()
    {
        try {
            reset();
            NetworkConnector.sendEvent(new CasinoSnipEvent());
        } catch (JSONException ignored) { }
    }

    @Override
    public final CasinoModelSource.ModelType getModelType() {
        return CasinoModelSource.ModelType.kModel_Casino;
    }

    /**
     * Only notifications from the network server type are handled; the notifier and arguments are
     * then cast to NetworkConnector and NetEvent. Event types without a case here are ignored.
     */
    @Override
    public final void onServerEvent(final Notifier notifier, final EventResult.ModelEventArgs eventArgs)
    {
        if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Network) {
            final NetworkConnector connector = (NetworkConnector)notifier;

            final NetEvent neArg = (NetEvent)eventArgs;

            switch (neArg.getEventType())
            {
                case kEvent_Casino_Subscribe:
                    final NetEventCasinoSubscribe subscribe = (NetEventCasinoSubscribe) neArg;
                    postEvent(new SubscribeEvent());
                    break;

                case kEvent_Casino_Unsubscribe:
                    final NetEventCasinoUnsubscribe unsubscribe = (NetEventCasinoUnsubscribe) neArg;
                    // reset runs under the model lock before listeners hear of the unsubscribe, so
                    // they see cleared fields.
                    resetState();
                    postEvent(new UnsubscribeEvent());
                    break;

                case kEvent_Casino_Ping:
                    final NetEventCasinoPing ping = (NetEventCasinoPing)neArg;
                    final String auxCasinoStateString = ping.getAuxCs();
                    AuxCasinoState auxCasinoState;
                    // Null, empty and unrecognised strings all map to UNKNOWN, and matching
                    // ignores case, so "stopping" gives STOPPING and activationState 2.
                    if (!TextUtils.isEmpty(auxCasinoStateString)) {
                        if ("RUNNING".equalsIgnoreCase(auxCasinoStateString)) {
                            auxCasinoState = AuxCasinoState.kAUX_CS_RUNNING;

                        } else if ("STOPPING".equalsIgnoreCase(auxCasinoStateString)) {
                            auxCasinoState = AuxCasinoState.kAUX_CS_STOPPING;

                        } else if ("STOPPED".equalsIgnoreCase(auxCasinoStateString)) {
                            auxCasinoState = AuxCasinoState.kAUX_CS_STOPPED;

                        } else {
                            auxCasinoState = AuxCasinoState.kAUX_CS_UNKNOWN;
                        }
                    } else {
                        auxCasinoState = AuxCasinoState.kAUX_CS_UNKNOWN;
                    }
                    this.activationState = auxCasinoState.ordinal();
                    postEvent(new PingEvent());
                    break;

                case kEvent_Casino_Serial:
                    final NetEventCasinoSerial serial = (NetEventCasinoSerial) neArg;
                    postEvent(new SerialEvent(serial));
                    break;

                case kEvent_Casino_Operator:
                    final NetEventCasinoOperator operator = (NetEventCasinoOperator) neArg;
                    // A non-empty config from the server replaces the cached copy. An empty one
                    // falls back to the last cached config, or to the empty string if none was
                    // saved.
                    String config = operator.getConfig();
                    if (TextUtils.isEmpty(config)) {
                        config = loadSetting("rtep.config.key", "");
                    } else {
                        saveSetting("rtep.config.key", config);
                    }
                    RemoteConfig.INSTANCE.loadJson(config);

                    // Both the config lookup and the stored value default to "v1_", so a first run
                    // with no wms key sees no change and does not flush. When the value does
                    // change, the HTTP response cache is flushed before the new value is saved.
                    final String wms = RemoteConfig.optStringOr(RemoteConfig.INSTANCE.config, "wms", "v1_");
                    final String wmsOld = loadSetting(KEY_WMS, "v1_");
                    if (!wms.equals(wmsOld)) {
                        flushHttpCache();
                        saveSetting(KEY_WMS, wms);
                    }
                    this.operatorVersion = operator.version;
                    this.token = operator.getBrand();
                    this.brandFixed = TextUtils.isEmpty(this.token);
                    this.flag = operator.canSignup();
                    this.country = operator.getGeoIso3("");
                    this.brand = operator.geoName;
                    this.serverInfo = operator.getStateAbbr();
                    this.status = operator.getIx();

                    final JSONObject showConfiguration = RemoteConfig.INSTANCE.config  != null
                        ? RemoteConfig.INSTANCE.config.optJSONObject("show")
                        : null;
                    // Ring games stay shown unless the config has a show object whose ringgames
                    // entry is false.
                    this.showRingGames = showConfiguration == null || showConfiguration.optBoolean("ringgames", true);

                    // Country checks ignore case, so "RUS" and "rus" both set isRussian.
                    this.isRussian = this.country.equalsIgnoreCase("rus");
                    this.isGerman = this.country.equalsIgnoreCase("deu");
                    if (AppConfig.isNetBrand) {
                        this.restricted = this.country.equalsIgnoreCase("ita") ||
                                this.country.equalsIgnoreCase("den") ||
                                this.country.equalsIgnoreCase("est") ||
                                this.country.equalsIgnoreCase("bel") ||
                                this.country.equalsIgnoreCase("esp") ||
                                this.country.equalsIgnoreCase("fra");
                    } else {
                        this.restricted = this.country.equalsIgnoreCase("ita");
                    }
                    this.points = operator.minJackpot;
                    this.realMoney = operator.maxJackpot;

                    this.enabled = operator.isRestricted();
                    this.seatCount = operator.getClientVersion();
                    this.seatLimit = operator.getClientVersionExtra();

                    // At version 3842 or above, sit-and-go requests are split by seat count and
                    // tourney kind; older versions get one six-seat request per flag value. In
                    // every branch below, the false-flag requests go out only when
                    // AppConfig.isNotNetFlag is set, and the true-flag ones always go out.
                    if (this.showFeatures) {
                        if (this.operatorVersion >= 3842L) {
                            if (AppConfig.isNotNetFlag) {
                                sendLobbyInfo("holdem", "snglby", false, 2, TourneyKind.kTourneyKind_None);
                                sendLobbyInfo("holdem", "snglby", false, 6, TourneyKind.kTourneyKind_None);
                                sendLobbyInfo("holdem", "snglby", false, 6, TourneyKind.kTourneyKind_SngSatellite);
                                sendLobbyInfo("holdem", "snglby", false, 6, TourneyKind.kTourneyKind_SngOnDemand);
                            }
                            sendLobbyInfo("holdem", "snglby", true, 2, TourneyKind.kTourneyKind_None);
                            sendLobbyInfo("holdem", "snglby", true, 6, TourneyKind.kTourneyKind_None);
                            sendLobbyInfo("holdem", "snglby", true, 6, TourneyKind.kTourneyKind_SngOnDemand);
                        } else {
                            if (AppConfig.isNotNetFlag) {
                                sendLobbyRequest("holdem", "snglby", false, 6);
                            }
                            sendLobbyRequest("holdem", "snglby", true, 6);
                        }
                    }
                    // The nine-seat hold'em ring lists are skipped when AppConfig.isNjBrand is
                    // set, and omahahilo is requested only with the true flag.
                    if (this.showRingGames) {
                        if (!AppConfig.isNjBrand) {
                            if (AppConfig.isNotNetFlag) {
                                sendLobbyRequest("holdem", "rnglby", false, 9);
                            }
                            sendLobbyRequest("holdem", "rnglby", true, 9);
                        }
                        if (AppConfig.isNotNetFlag) {
                            sendLobbyRequest("holdem", "rnglby", false, 6);
                            sendLobbyRequest("omahahi", "rnglby", false, 6);
                            sendLobbyRequest("omaha6hi", "rnglby", false, 6);
                        }
                        sendLobbyRequest("holdem", "rnglby", true, 6);
                        sendLobbyRequest("omahahi", "rnglby", true, 6);
                        sendLobbyRequest("omaha6hi", "rnglby", true, 6);
                        sendLobbyRequest("omahahilo", "rnglby", true, 9);
                    }
                    if (this.showSubscribed) {
                        if (AppConfig.isNotNetFlag) {
                            sendLobbyRequest("holdem", "jptlby", false, 0);
                        }
                        sendLobbyRequest("holdem", "jptlby", true, 0);
                    }

                    // Each table comes from remote config when present, otherwise from eight
                    // built-in multipliers whose values give their order; for example, the regular
                    // defaults map 10 to 0 and 10000 to 7.
                    noneSizes = RemoteConfig.INSTANCE.getJackpotPrizes(FreerollType.kJSNGFRT_None);
                    if (null == noneSizes)
                    {
                        noneSizes = new SparseIntArray(8);
                        noneSizes.put(2, 0);
                        noneSizes.put(4, 1);
                        noneSizes.put(6, 2);
                        noneSizes.put(10, 3);
                        noneSizes.put(20, 4);
                        noneSizes.put(100, 5);
                        noneSizes.put(500, 6);
                        noneSizes.put(2000, 7);
                    }

                    regularSizes = RemoteConfig.INSTANCE.getJackpotPrizes(FreerollType.kJSNGFRT_Regular);
                    if (null == regularSizes)
                    {
                        regularSizes = new SparseIntArray(8);
                        regularSizes.put(10, 0);
                        regularSizes.put(20, 1);
                        regularSizes.put(30, 2);
                        regularSizes.put(50, 3);
                        regularSizes.put(100, 4);
                        regularSizes.put(500, 5);
                        regularSizes.put(2500, 6);
                        regularSizes.put(10000, 7);
                    }

                    fiestaSizes = RemoteConfig.INSTANCE.getJackpotPrizes(FreerollType.kJSNGFRT_Fiesta);
                    if (fiestaSizes == null)
                    {
                        fiestaSizes = new SparseIntArray(8);
                        fiestaSizes.put(100, 0);
                        fiestaSizes.put(200, 1);
                        fiestaSizes.put(300, 2);
                        fiestaSizes.put(500, 3);
                        fiestaSizes.put(1000, 4);
                        fiestaSizes.put(5000, 5);
                        fiestaSizes.put(25000, 6);
                        fiestaSizes.put(100000, 7);
                    }

                    // Posted after every field and table has been set, so OperatorEvent listeners
                    // can read them all.
                    postEvent(new OperatorEvent());
                    break;

                case kEvent_Casino_Message:
                    final NetEventCasinoMessage message = (NetEventCasinoMessage) neArg;
                    postEvent(new MessageEvent(message));
                    break;

                case kEvent_Casino_LobbyInfo:
                    final NetEventCasinoLobbyInfo lobbyInfo = (NetEventCasinoLobbyInfo) neArg;
                    // Lobby info is not reposted as a CasinoEvent; the map's delayed broadcast
                    // does the notifying.
                    addLobbyInfo(lobbyInfo);
                    break;

                case kEvent_Casino_Error:
                    final NetEventCasinoError error = (NetEventCasinoError) neArg;
                    postEvent(new ErrorEvent(error));
                    break;

                case kEvent_Casino_BelneTra:
                    final NetEventCasinoBelneTra belneTra = (NetEventCasinoBelneTra) neArg;
                    postEvent(new BelneTraEvent(belneTra));
                    break;

                case kEvent_Casino_Stat:
                    final NetEventCasinoStat stat = (NetEventCasinoStat) neArg;
                    stat.getAmount();
                    lastStat = stat;
                    postEvent(new StatEvent(stat));
                    break;
            }
        }
    }

    /**
     * Files a reply under the key its request was built with; for holdem, rnglby, play true, 9
     * seats and no tourney kind, that key is rnglby.holdem.play9. A reply with data refreshes the
     * cached copy, and one without takes the cached data, or "[{}]" if none. Each reply is
     * appended, so a key's list grows until reset clears the map.
     */
    private synchronized void addLobbyInfo(final NetEventCasinoLobbyInfo lobbyInfo) {
        // Satellite wins over on-demand when both flags are set.
        final TourneyKind tourneyKind = lobbyInfo.isSat()
            ? TourneyKind.kTourneyKind_SngSatellite
            : lobbyInfo.isOnDemand()
                ? TourneyKind.kTourneyKind_SngOnDemand
                : TourneyKind.kTourneyKind_None;

        final String key = buildKey(lobbyInfo.getGame(), lobbyInfo.getKind(), lobbyInfo.isPlay(), lobbyInfo.getSeats(), tourneyKind);
        if (lobbyInfo.hasData()) {
            saveSetting(key, lobbyInfo.getDataJson());
        } else {
            lobbyInfo.setData(loadSetting(key, "[{}]"));
        }
        List list = (List) lobbyLists.get(key);
        // Only a new key reaches put and so schedules the lobbies-updated broadcast; appending to
        // an existing list does not.
        if (list == null) {
            list = new ArrayList<>();
            lobbyLists.put(key, list);
        }
        list.add(lobbyInfo);
    }

    /**
     * Appends the list name, then .game when game is not empty, then .play or .real, then .sat or
     * .ond for those tourney kinds, then the seat count unless it is 5 or 6. For example, snglby,
     * holdem, true, 6, satellite gives snglby.holdem.play.sat, and 2 seats with no kind gives
     * snglby.holdem.play2.
     */
    private static String buildKey(
        final String game,
        final String listName,
        final boolean isPlay,
        final int seats,
        final TourneyKind tourneyKind)
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(listName);
        if (!TextUtils.isEmpty(game)) {
            sb.append('.');
            sb.append(game);
        }
        sb.append(isPlay ? ".play" : ".real");
        if (tourneyKind == TourneyKind.kTourneyKind_SngSatellite) {
            sb.append(".sat");
        } else if (tourneyKind == TourneyKind.kTourneyKind_SngOnDemand) {
            sb.append(".ond");
        }
        // Five and six seats both give the unsuffixed key, so their replies share one list and one
        // cached entry.
        switch (seats) {
            case 5:
            case 6:
                break;
            default:
                sb.append(seats);
                break;
        }
        return sb.toString();
    }

    /**
     * Runs reset under the same lock as addLobbyInfo, so a reply cannot be filed halfway through
     * clearing.
     */
    private synchronized void resetState() {
        reset();
    }

    /**
     * The boolean is passed on as the request's play flag and the key's .play or .real part.
     */
    private static void sendLobbyInfo(final String game, final String kind, final boolean realMoney, final int seats, final TourneyKind tourneyKind)
    {
        final JSONObject requestEvent = buildLobbyJson(game, kind, realMoney, seats, tourneyKind);
        NetworkConnector.sendEvent(new JsonMessage.JsonMessageWrapper(requestEvent));
    }

    /**
     * Sends a lobby request with no tourney kind.
     */
    public void sendLobbyRequest(final String game, final String kind, final boolean realMoney, final int seats)
    {
        sendLobbyInfo(game, kind, realMoney, seats, TourneyKind.kTourneyKind_None);
    }

    /**
     * Returns null when AppUiUtils.isFirstNotEmpty(kind) is false. Otherwise it builds a casino
     * lbyinfo request whose md5 is the hash of the data cached under the same key addLobbyInfo
     * uses, with that key in the key field. The "a" field is present only for satellite and
     * on-demand kinds, and a JSONException leaves the object filled only as far as it got.
     */
    private static JSONObject buildLobbyJson(
        final String game,
        final String kind,
        final boolean isPlay,
        final int seats,
        final TourneyKind tourneyKind)
    {
        JSONObject rc = null;
        final String key = buildKey(game, kind, isPlay, seats, tourneyKind);
        final String data = loadSetting(key, "");
        if (AppUiUtils.isFirstNotEmpty(kind)) {
            try {
                rc = new JSONObject();
                rc.put("cls", "casino");
                rc.put("typ", "lbyinfo");
                rc.put("game", game);
                rc.put("kind", kind);
                rc.put("play", isPlay);
                if (tourneyKind == TourneyKind.kTourneyKind_SngSatellite) {
                    rc.put("a", "sat");
                } else if (tourneyKind == TourneyKind.kTourneyKind_SngOnDemand) {
                    rc.put("a", "ond");
                }
                rc.put("seats", seats);
                rc.put("md5", AppUiUtils.md5(data));
                rc.put("key", AppUiUtils.nullToEmpty(key));
            } catch (final JSONException ex) {
                AppUiUtils.doNothing();
            }
        }
        return rc;
    }

    /**
     * Raw HashMap whose put delays a lobbies-updated message: each put cancels any pending message
     * and schedules a new one 150 ms later. So puts 100 ms apart send a single broadcast, 150 ms
     * after the last one.
     */
    static final class DelayedHashMap extends HashMap
    {
        /**
         * Bound to the main looper, so the broadcast is sent from the main thread whichever thread
         * calls put.
         */
        private final Handler handler = new LobbiesUpdatedHandler(this, Looper.getMainLooper());

        private DelayedHashMap() {}

        @Override
        public final Object put(final Object key, final Object value) {
            handler.removeMessages(LOBBIES_UPDATED_MESSAGE);
            final Object rc = super.put(key, value);
            handler.sendEmptyMessageDelayed(LOBBIES_UPDATED_MESSAGE, 150L);
            return rc;
        }
    }

    /**
     * Maps buildKey strings to lists of NetEventCasinoLobbyInfo, in the order the replies arrived.
     */
    private final Map lobbyLists;

    /**
     * Returns the live map itself, and the lock is released on return, so later reads are not
     * guarded by it.
     */
    public final synchronized Map getLobbyLists() {
        return lobbyLists;
    }

    /**
     * Multiplies each table key by val, in ascending key order; with val 5 and the default None
     * table, that gives 10, 20, 30, 50, 100, 500, 2500 and 10000. Non-real currencies use point
     * formatting, and real ones use currency formatting with showCurrency true except for the None
     * type. The tables must already be set by an operator event.
     */
    public final String[] buildLobbyAmounts(final long val, final j5CurrencyInfo currencyInfo, final FreerollType freerollType)
    {
        final SparseIntArray sizes = getSizes(freerollType);
        final int size = sizes.size();
        final String rc[] = new String[size];
        if (currencyInfo.isNotRealMoney()) {
            for (int i = 0; i < size; ++i) {
                rc[i] = MoneyFormatter.formatPoints(sizes.keyAt(i) * val);
            }
        } else {
            final boolean showCurrency = (freerollType != FreerollType.kJSNGFRT_None);
            for (int i = 0; i < size; ++i) {
                rc[i] = MoneyFormatter.getInstance().formatCurrency(sizes.keyAt(i) * val, currencyInfo, showCurrency);
            }
        }
        return rc;
    }

    /**
     * None and Fiesta pick their own tables; any other type, null included, gets the regular
     * table.
     */
    public final SparseIntArray getSizes(final FreerollType freerollType) {
        return FreerollType.kJSNGFRT_None == freerollType
            ? noneSizes
            : FreerollType.kJSNGFRT_Fiesta == freerollType
                ? fiestaSizes
                : regularSizes;
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is ignored.
     */
    private static void saveSetting(final String key, final String value) {
        final SharedPreferences preferences = App.getInstance().getApplicationContext().getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads from the same private preferences file that saveSetting writes, returning defValue
     * when the key is absent.
     */
    public static String loadSetting(final String key, final String defValue) {
        final SharedPreferences preferences = App.getInstance().getApplicationContext().getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static final class StatEvent extends CasinoEvent
    {
        public final NetEventCasinoStat stat;
        protected StatEvent(final NetEventCasinoStat stat)
        {
            super(CasinoEventType.kCasino_Event_Stat);
            this.stat = stat;
        }
    }

    public static final class ErrorEvent extends CasinoEvent
    {
        public final NetEventCasinoError error;
        protected ErrorEvent(final NetEventCasinoError error)
        {
            super(CasinoEventType.kCasino_Event_Error);
            this.error = error;
        }
    }

    public static final class OperatorEvent extends CasinoEvent
    {
        protected OperatorEvent()
        {
            super(CasinoEventType.kCasino_Event_Operator);
        }
    }

    /**
     * Carries only the serial event's getState string.
     */
    public static final class SerialEvent extends CasinoEvent
    {
        public String serial;
        protected SerialEvent(final NetEventCasinoSerial event)
        {
            super(CasinoEventType.kCasino_Event_Serial);
            this.serial = event.getState();
        }
    }

    /**
     * Carries the event's JSON as chatData.
     */
    public static final class BelneTraEvent extends CasinoEvent
    {
        public JSONObject chatData;
        public BelneTraEvent(final NetEventCasinoBelneTra event)
        {
            super(CasinoEventType.kCasino_Event_BelneTra);
            this.chatData = event.getJson();
        }
    }

    public static final class PingEvent extends CasinoEvent
    {
        protected PingEvent()
        {
            super(CasinoEventType.kCasino_Event_Ping);
        }
    }

    public static final class UnsubscribeEvent extends CasinoEvent
    {
        protected UnsubscribeEvent()
        {
            super(CasinoEventType.kCasino_Event_Unsubscribe);
        }
    }

    public static final class SubscribeEvent extends CasinoEvent
    {
        protected SubscribeEvent()
        {
            super(CasinoEventType.kCasino_Event_Subscribe);
        }
    }

    /**
     * Copies the message's type, table and data into seats, priority and text.
     */
    public static final class MessageEvent extends CasinoEvent
    {
        public int seats;
        public int priority;
        public String text;
        protected MessageEvent(final NetEventCasinoMessage chatEvent)
        {
            super(CasinoEventType.kCasino_Event_Message);
            chatEvent.getIx();
            this.seats = chatEvent.getType();
            this.priority = chatEvent.getTable();
            this.text = chatEvent.getData();
        }
    }

    /**
     * type and eventType are both set to the given type, so the Unknown initialiser is always
     * overwritten.
     */
    public abstract static class CasinoEvent extends ModelServerEvent.Event
    {
        public CasinoEventType type = CasinoEventType.kCasino_Event_Unknown;
        public CasinoEventType eventType;

        protected CasinoEvent(final CasinoEventType type)
        {
            this.type = this.eventType = type;
        }
    }

    public enum CasinoEventType
    {
        kCasino_Event_Unknown,
        kCasino_Event_Subscribe,
        kCasino_Event_Unsubscribe,
        kCasino_Event_Ping,
        kCasino_Event_Serial,
        kCasino_Event_Operator,
        kCasino_Event_Message,
        kCasino_Event_BelneTra,
        kCasino_Event_Stat,
        kCasino_Event_Error,
    }

    /**
     * Flushes the installed HttpResponseCache when getInstalled returns one. Any failure during
     * the reflection or the flush is ignored.
     */
    private static void flushHttpCache()
    {
        try {
            // HttpResponseCache is reached through reflection.
            final Class<?> cls = Class.forName("android.net.http.HttpResponseCache");
            final Method getInstalledMethod = cls.getMethod("getInstalled");
            final Object cacheInstance = getInstalledMethod.invoke(null);
            if (cacheInstance != null) {
                final Method flushMethod = cacheInstance.getClass().getMethod("flush");
                flushMethod.invoke(cacheInstance);
            }
        } catch (final Exception ignored) { }
    }

    /**
     * Preference key holding the last wms value seen.
     */
    private static final String KEY_WMS = "CasinoModel.KEY_WMS";
    /**
     * Name of the shared preferences file that holds the cached config, wms value and lobby data.
     */
    private static final String SHARED_PREFERENCE_KEY = "CasinoModelCache";
    /**
     * Message code that DelayedHashMap removes and reschedules on its handler.
     */
    private static final int LOBBIES_UPDATED_MESSAGE = 666;
}
