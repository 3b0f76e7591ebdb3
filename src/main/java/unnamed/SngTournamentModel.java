/*
 * Keeps one shared model per tournament id and turns tournament network events into stored state
 * plus typed notifications. obtain returns the cached model for an id or creates and caches one;
 * adding the first listener sends the join and levels requests, and removing the last sends a
 * leave, evicts the model and stops network listening. onServerEvent accepts only network events
 * whose index matches the id, folds each into the stored info or level table, then posts a
 * matching TournamentEvent subclass to listeners. Static and instance helpers format blind levels,
 * level durations and freeroll labels for display.
 */
package unnamed;

import ie.beldalix.R;
import android.text.TextUtils;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventSngBounty;
import ie.beldalix.Network.Event.NetEventSngBreak;
import ie.beldalix.Network.Event.NetEventSngBuyIn;
import ie.beldalix.Network.Event.NetEventSngEliminate;
import ie.beldalix.Network.Event.NetEventSngEndLateReg;
import ie.beldalix.Network.Event.NetEventSngError;
import ie.beldalix.Network.Event.NetEventSngFinalTable;
import ie.beldalix.Network.Event.NetEventSngFlags;
import ie.beldalix.Network.Event.NetEventSngH4H;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Network.Event.NetEventSngLevel;
import ie.beldalix.Network.Event.NetEventSngLevels;
import ie.beldalix.Network.Event.NetEventSngMove;
import ie.beldalix.Network.Event.NetEventSngPause;
import ie.beldalix.Network.Event.NetEventSngPayoutChanged;
import ie.beldalix.Network.Event.NetEventSngReady;
import ie.beldalix.Network.Event.NetEventSngRematch;
import ie.beldalix.Network.Event.NetEventSngSelectJackpotPrize;
import ie.beldalix.Network.Event.NetEventSngStat;
import ie.beldalix.Network.Event.NetEventSngState;
import ie.beldalix.Network.Event.NetEventSngWithdraw;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class SngTournamentModel extends ModelServerEvent implements Notifier.Listener {

    /**
     * Static map from boxed tournament id to model, shared by every instance; obtain adds entries
     * and removeListener evicts one when its last listener leaves.
     */
    private static HashMap cache = new HashMap();
    /**
     * Latest tournament info from the server; null until an Info event arrives, after which most
     * event handlers update its fields in place rather than replacing it.
     */
    protected NetEventSngInfo info;
    public boolean isSubscribed;
    /**
     * Blind level table, replaced whole by onLevels and read by position in getLevel.
     */
    private ArrayList levels = new ArrayList();
    /**
     * Set by requestData once the join is sent and cleared when the last listener leaves, so a
     * join is sent once per subscription and a leave goes out only after a join.
     */
    private boolean requested;
    public long tournamentId;

    /**
     * Private so models come only from obtain and the cache; the new model starts receiving
     * network events at once.
     */
    private SngTournamentModel(long tournamentId) {
        this.tournamentId = tournamentId;
        NetworkConnector.getInstance().addListener(this);
    }

    /**
     * Builds an uncached model from info JSON with tournamentId left at 0, so every id-guarded
     * path (requests, rematch votes, network listening in addListener) does nothing for it; the
     * InfoEvent from setInfo is posted while it has no listeners.
     */
    public SngTournamentModel(JSONObject json) {
        setInfo(new NetEventSngInfo(json));
    }

    public final NetEventSngInfo getInfo() {
        return info;
    }

    /**
     * Empties the map only: models already handed out keep their listeners and network
     * registration, and the next obtain for any id builds a new model.
     */
    public static void clearCache() {
        cache.clear();
    }

    public static SngTournamentModel obtain(long tournamentId, Notifier.Listener listener) {
        SngTournamentModel instance = null;
        // An id of 0 means no tournament: the cache is left alone and null is returned.
        if (0 != tournamentId) {
            instance =
                    cache.containsKey(tournamentId) ? (SngTournamentModel) cache.get(tournamentId)
                            : null;
            // A cached model with known info replays it as an InfoEvent posted to the main
            // handler, so a listener joining late gets the current state on a later loop turn
            // rather than inside this call.
            if (instance != null) {
                if (listener != null) instance.addListener(listener);
                if (instance.info != null) {
                    App.mainHandler.post(new SngInfoPoster(instance));
                }
            } else {
                // Stored under a boxed Long; lookups with the primitive id autobox to an equal
                // Long, so both find the same entry.
                Long key = new Long(tournamentId);
                instance = new SngTournamentModel(tournamentId);
                cache.put(key, instance);
                // For a fresh model this is its first listener, which makes addListener send the
                // join and levels requests.
                if (listener != null) instance.addListener(listener);
            }
        }
        return instance;
    }

    @Override
    public final CasinoModelSource.ModelType getModelType() {
        return CasinoModelSource.ModelType.kModel_Tournament;
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs modelEvent) {
        // Events from any server type other than the network connector, or with a null argument,
        // are ignored.
        if ((notifier != null)
                && (modelEvent != null)
                && (notifier.getServerType() == Notifier.ServerType.kEventServerType_Network)) {
            NetworkConnector networkConnector = (NetworkConnector) notifier;
            NetEvent netEvent = (NetEvent) modelEvent;
            // The event's index must equal this model's tournament id; events for other
            // tournaments are dropped here.
            if (netEvent.getIndex() == tournamentId) {
                boolean hasInfo = info != null;
                NetEvent.EventType eventType = netEvent.getEventType();
                // Until info is known only Info, Subscribe and Unsubscribe pass this gate and
                // every other tournament event is dropped. Subscribe and Unsubscribe have no case
                // in the switch, so passing the gate changes nothing for them.
                if (!hasInfo && ((eventType == NetEvent.EventType.kEvent_Tournament_Info)
                        || (eventType == NetEvent.EventType.kEvent_Tournament_Subscribe)
                        || (eventType == NetEvent.EventType.kEvent_Tournament_Unsubscribe))) {
                    hasInfo = true;
                }
                if (hasInfo) {
                    switch (eventType) {
                        case kEvent_Tournament_Info:
                            // Replaces info with the received object and posts an InfoEvent
                            // carrying it.
                            setInfo((NetEventSngInfo) netEvent);
                            break;
                        case kEvent_Tournament_Bounty:
                            NetEventSngBounty netEventSngLevel =
                                    (NetEventSngBounty) netEvent;
                            postEvent(new BountyEvent(netEventSngLevel));
                            break;
                        case kEvent_Tournament_Break:
                            NetEventSngBreak netEventSngBreak =
                                    (NetEventSngBreak) netEvent;
                            postEvent(new BreakEvent(netEventSngBreak));
                            break;
                        case kEvent_Tournament_BuyIn:
                            NetEventSngBuyIn netEventSngBuyIn =
                                    (NetEventSngBuyIn) netEvent;
                            // Takes the new player count from the event and marks the tournament
                            // registered when the buy-in belongs to the local player, both before
                            // listeners are told.
                            info.players = netEventSngBuyIn.getPlayers();
                            if (netEventSngBuyIn.getUserIndex()
                                    == PlayerModel.getInstance().playerId) {
                                info.registered = true;
                            }
                            postEvent(new BuyInEvent(netEventSngBuyIn));
                            break;
                        case kEvent_Tournament_Eliminate:
                            NetEventSngEliminate netEventSngEliminate =
                                    (NetEventSngEliminate) netEvent;
                            // Registration is cleared only when it was set and the eliminated
                            // entry belongs to the local player.
                            if ((info != null) && (info.registered) && (netEventSngEliminate.getUserIndex()
                                    == PlayerModel.getInstance().playerId)) {
                                info.registered = false;
                            }
                            postEvent(new EliminateEvent(netEventSngEliminate));
                            break;
                        case kEvent_Tournament_Error:
                            NetEventSngError netEventSngError =
                                    (NetEventSngError) netEvent;
                            postEvent(new ErrorEvent(netEventSngError));
                            break;
                        case kEvent_Tournament_FinalTable:
                            NetEventSngFinalTable netEventSngFinalTable =
                                    (NetEventSngFinalTable) netEvent;
                            info.finalTable = NetEventSngFinalTable.isFinalTable();
                            postEvent(new FinalTableEvent(netEventSngFinalTable));
                            break;
                        case kEvent_Tournament_H4H:
                            NetEventSngH4H netEventSngH4H =
                                    (NetEventSngH4H) netEvent;
                            postEvent(new H4HEvent(netEventSngH4H));
                            break;
                        case kEvent_Tournament_Level:
                            NetEventSngLevel netEventSngLevel1 =
                                    (NetEventSngLevel) netEvent;
                            // Stores the new level number on info before the LevelEvent goes out.
                            info.level = netEventSngLevel1.getLevel();
                            postEvent(new LevelEvent(netEventSngLevel1));
                            break;
                        case kEvent_Tournament_Pause:
                            NetEventSngPause netEventSngPause =
                                    (NetEventSngPause) netEvent;
                            postEvent(new PauseEvent(netEventSngPause));
                            break;
                        case kEvent_Tournament_PayoutChanged:
                            NetEventSngPayoutChanged netEventSngPayoutChanged =
                                    (NetEventSngPayoutChanged) netEvent;
                            // Rebuilds the payout table from the event's JSON so info.payout is
                            // current when listeners get the PayoutChangedEvent.
                            info.payout = new TicketsInfo(netEventSngPayoutChanged.getJson());
                            postEvent(new PayoutChangedEvent(netEventSngPayoutChanged));
                            break;
                        case kEvent_Tournament_SelectJackpotPrize:
                            NetEventSngSelectJackpotPrize netEventSngSelectJackpotPrize =
                                    (NetEventSngSelectJackpotPrize) netEvent;
                            // The chosen prize index is kept on info as well as in the posted
                            // event.
                            info.prizeIndex = netEventSngSelectJackpotPrize.prizeIndex;
                            postEvent(new SelectJackpotPrizeEvent(netEventSngSelectJackpotPrize));
                            break;
                        case kEvent_Tournament_Stat:
                            NetEventSngStat netEventSngStat =
                                    (NetEventSngStat) netEvent;
                            postEvent(new StatEvent(netEventSngStat));
                            break;
                        case kEvent_Tournament_StateChanged:
                            NetEventSngState netEventSngState =
                                    (NetEventSngState) netEvent;
                            // Nothing is updated or posted without info. The finish-time word is
                            // replaced whole, including bit 3 that isLateRegOpen tests, so a state
                            // change can reopen or close late registration.
                            if (info != null) {
                                info.state = netEventSngState.state;
                                info.setStartDelay(netEventSngState.startTime);
                                info.finishTime = netEventSngState.fee;
                                info.setRoundTime(netEventSngState.roundTime);
                                postEvent(new StateChangedEvent(netEventSngState));
                            }
                            break;
                        case kEvent_Tournament_Withdraw:
                            NetEventSngWithdraw netEventSngWithdraw =
                                    (NetEventSngWithdraw) netEvent;
                            // Mirrors BuyIn: the player count is refreshed and registration
                            // cleared when the withdrawn entry is the local player's.
                            info.players = netEventSngWithdraw.getPlayers();
                            if (netEventSngWithdraw.getUserIndex()
                                    == PlayerModel.getInstance().playerId) {
                                info.registered = false;
                            }
                            postEvent(new WithdrawEvent(netEventSngWithdraw));
                            break;
                        case kEvent_Tournament_Levels:
                            NetEventSngLevels netEventSngLevels =
                                    (NetEventSngLevels) netEvent;
                            // Delegated to onLevels, which replaces the blind table and posts its
                            // own LevelsEvent.
                            onLevels(netEventSngLevels);
                            break;
                        case kEvent_Tournament_Flags:
                            NetEventSngFlags netEventSngFlags =
                                    (NetEventSngFlags) netEvent;
                            postEvent(new FlagsEvent(netEventSngFlags));
                            break;
                        case kEvent_Tournament_Rematch:
                            NetEventSngRematch netEventSngRematch =
                                    (NetEventSngRematch) netEvent;
                            postEvent(new RematchEvent(netEventSngRematch));
                            break;
                        case kEvent_Tournament_Ready:
                            NetEventSngReady netEventSngReady =
                                    (NetEventSngReady) netEvent;
                            // The flags are stored only on info; ReadyEvent carries no data of its
                            // own.
                            info.flags = netEventSngReady.flags;
                            postEvent(new ReadyEvent(netEventSngReady));
                            break;
                        case kEvent_Tournament_Move:
                            NetEventSngMove netEventSngMove =
                                    (NetEventSngMove) netEvent;
                            // The move is also stored in the app's pendingParams under
                            // AppBase.formatIdPair of its tournament and entry index, so code
                            // reached after the notification can look it up by that key.
                            App.getInstance()
                                    .pendingParams.put(AppBase.formatIdPair(netEventSngMove.getIndex(), netEventSngMove.getEntryIndex()), netEventSngMove);
                            postEvent(new MoveEvent(netEventSngMove));
                            break;
                        case kEvent_Tournament_EndLateReg:
                            NetEventSngEndLateReg netEventSngEndLateReg =
                                    (NetEventSngEndLateReg) netEvent;
                            // Clears bit 3 (value 8), the bit isLateRegOpen tests, before
                            // notifying; e.g. a finishTime of 13 becomes 5, so late registration
                            // then reads as closed.
                            info.finishTime &= ~8L;
                            postEvent(new EndLateRegEvent(netEventSngEndLateReg));
                            break;
                    }
                }
            }
        }
    }

    private void setInfo(NetEventSngInfo netEventSngInfo) {
        info = netEventSngInfo;
        postEvent(new InfoEvent(netEventSngInfo));
    }

    /**
     * Clears first, so a null event or a null level list leaves an empty table; the LevelsEvent is
     * posted in every case.
     */
    public final void onLevels(NetEventSngLevels netEventSngLevels) {
        levels.clear();
        if ((netEventSngLevels != null) && (netEventSngLevels.levels != null)) {
            levels.addAll(netEventSngLevels.levels);
        }
        postEvent(new LevelsEvent(netEventSngLevels));
    }

    public final ArrayList getLevels() {
        return levels;
    }

    /**
     * Past the end of the table the last level is returned: with 5 levels, level 7 maps to index
     * 4. An empty table gives null; the level must not be negative, since ArrayList.get would
     * throw.
     */
    private NetEventSngLevels.BlindLevel getLevel(int level) {
        int size = levels != null ? levels.size() : 0;
        NetEventSngLevels.BlindLevel blindLevel = null;
        if (size > 0) {
            if (size > level) {
                blindLevel = (NetEventSngLevels.BlindLevel) levels.get(level);
            } else {
                blindLevel = (NetEventSngLevels.BlindLevel) levels.get(--size);
            }
        }
        return blindLevel;
    }

    public final String getLevelText(int level) {
        NetEventSngLevels.BlindLevel blindLevel = getLevel(level);
        String levelData = null;
        if (blindLevel != null) {
            // Uses info's currency for the ante, so info must be set whenever levels exist; the
            // null separator puts a space between blinds and ante.
            levelData =
                    formatLevel(blindLevel.smallBlind, blindLevel.bigBlind, blindLevel.ante,
                                info.currency, null);
        }
        return levelData == null ? "---" : levelData;
    }

    /**
     * Blinds are formatted as points and the ante as currency, and the ante part appears only when
     * non-zero. With ante 10 and a null separator the pattern is "{0}/{1} {2}"; with ante 0 it is
     * "{0}/{1}" whatever separator was passed.
     */
    public static String formatLevel(long smblind, long bigblind, long ante,
                                     j5CurrencyInfo currency, String separator) {
        String antestr = null;
        String smb = MoneyFormatter.formatPoints(smblind);
        String bhb = MoneyFormatter.formatPoints(bigblind);
        if (ante != 0) {
            MoneyFormatter.getInstance();
            antestr = MoneyFormatter.formatCurrency(ante, currency, true);
        }
        if (antestr != null) {
            return MoneyFormatter.fillPlaceholders(
                    "{0}/{1}" + (separator == null ? ' ' : separator) + "{2}", new String[]{smb, bhb, antestr});
        } else {
            return MoneyFormatter.fillPlaceholders("{0}/{1}", new String[]{smb, bhb});
        }
    }

    /**
     * Level seconds become milliseconds for formatTime, e.g. 300 s is passed as 300000; levels
     * past the end use the last level, and an empty table gives "---".
     */
    public final String getLevelDuration(int level) {
        NetEventSngLevels.BlindLevel blindLevel = getLevel(level);
        return blindLevel != null ?
                MoneyFormatter.formatTime(blindLevel.seconds * 1000L) :
                "---";
    }

    /**
     * The first listener starts the server subscription and the network listening, and later
     * listeners reuse them.
     */
    @Override
    public final synchronized void addListener(Notifier.Listener listener) {
        super.addListener(listener);
        // The count is read after super.addListener, so 1 means this is the first listener; its
        // arrival registers this model with the network connector and calls requestData.
        if (1 == getListenerCount()) {
            if (0 != tournamentId) {
                NetworkConnector.getInstance().addListener(this);
            }
            requestData();
        }
    }

    /**
     * When the last listener leaves, the model sends a leave if it had joined, drops itself from
     * the cache, so the next obtain builds a fresh model, and stops listening to the network.
     */
    @Override
    public final synchronized void removeListener(Notifier.Listener listener) {
        super.removeListener(listener);
        // Checked after the removal, so 0 means the last listener just left; resetting requested
        // lets a later first listener send a fresh join.
        if (getListenerCount() == 0) {
            if (requested) {
                requested = false;
                if (0 != tournamentId) {
                    NetworkConnector.sendEvent(TournLeaveRequest.createTournLeave(tournamentId));
                }
            }
            // Eviction is by id, so the next obtain for this tournament creates a new model.
            if (cache.containsKey(tournamentId)) {
                cache.remove(tournamentId);
            }
            NetworkConnector.getInstance().removeListener(this);
        }
    }

    /**
     * Sends the join request, then the levels request, at most once until removeListener resets
     * the flag; id 0 sends nothing.
     */
    public final void requestData() {
        if (!requested && (0 != tournamentId)) {
            requested = true;
            NetworkConnector.sendEvent(TournJoinRequest.createTournJoin(tournamentId));
            NetworkConnector.sendEvent(SessionRequest.createLevels(tournamentId));
        }
    }

    /**
     * Order matters: RegisterMessage sends the ordinal, so kJSNGFRT_None is 0 and kJSNGFRT_Fiesta
     * is 3 on the wire.
     */
    public enum FreerollType {
        kJSNGFRT_None,
        kJSNGFRT_Regular,
        kJSNGFRT_DailyFreeroll,
        kJSNGFRT_Fiesta
    }

    /**
     * A positive entry is shown as a currency amount. Zero or negative entries show the given tag
     * or, when it is null or empty, a default per type, with None and Regular sharing the
     * localized free-roll string. A null type makes the switch throw NullPointerException.
     */
    public static String formatFreerollLabel(long entry, FreerollType type,
                                             j5CurrencyInfo currency, String tag) {
        String label = null;

        if (0 >= entry) {
            switch (type) {
                case kJSNGFRT_None:
                    // falls through to the regular label
                case kJSNGFRT_Regular:
                    if (TextUtils.isEmpty(tag)) {
                        tag = MoneyFormatter.getLocalizedString(R.string.sTTFreeRoll);
                    }
                    label = tag;
                    break;
                case kJSNGFRT_DailyFreeroll:
                    if (TextUtils.isEmpty(tag)) {
                        tag = "Freeroll";
                    }
                    label = tag;
                    break;
                case kJSNGFRT_Fiesta:
                    if (TextUtils.isEmpty(tag)) {
                        tag = "Fiesta Freeroll";
                    }
                    label = tag;
                    break;
                default:
                    break;
            }
        } else {
            label = MoneyFormatter.formatCurrency(entry, currency, true);
        }
        return label;
    }

    /**
     * Sends a rematch vote for the given ticket; a model with id 0 sends nothing.
     */
    public final void setTicketFlag(long ticketId, boolean vote) {
        if (0 != tournamentId) {
            NetworkConnector.sendEvent(LobbyRequest.createRematch(tournamentId, ticketId, vote));
        }
    }

    /**
     * Late registration is open when bit 3 (value 8) of finishTime is set: 12 gives true, 4 gives
     * false; unknown info reads as closed.
     */
    public final boolean isLateRegOpen() {
        return info != null && 0 != (8l & info.finishTime);
    }

    /**
     * Jackpot tournaments set bit 40 of the options word (0x010000000000 is 2^40); unknown info
     * reads as false.
     */
    public final boolean isJackpot() {
        return info != null && 0 != (0x010000000000l & info.getOptions());
    }

    public final boolean isRegistered() {
        return info != null && info.registered;
    }

    /* Nested Classes */

    public static abstract class TournamentEvent extends ModelServerEvent.Builder {

        /**
         * Set by each subclass constructor so listeners can tell events apart by type.
         */
        public EventType type = EventType.kTournament_Event_Unknown;

        protected TournamentEvent(EventType ttype) {
            this.type = ttype;
        }
    }

    /**
     * Within this class Unknown is only the field default and Subscribe and Unsubscribe are never
     * posted; each other constant has exactly one event class below.
     */
    public enum EventType {
        kTournament_Event_Unknown,
        kTournament_Event_Subscribe,
        kTournament_Event_Unsubscribe,
        kTournament_Event_Bounty,
        kTournament_Event_Info,
        kTournament_Event_FinalTable,
        kTournament_Event_Break,
        kTournament_Event_BuyIn,
        kTournament_Event_Eliminate,
        kTournament_Event_Error,
        kTournament_Event_H4H,
        kTournament_Event_Pause,
        kTournament_Event_Level,
        kTournament_Event_Levels,
        kTournament_Event_StateChanged,
        kTournament_Event_Withdraw,
        kTournament_Event_PayoutChanged,
        kTournament_Event_SelectJackpotPrize,
        kTournament_Event_Stat,
        kTournament_Event_Flags,
        kTournament_Event_Rematch,
        kTournament_Event_Ready,
        kTournament_Event_Move,
        kTournament_Event_EndLateReg
    }

    /* Builder Objects */

    public static final class BountyEvent extends TournamentEvent {

        /**
         * Copies the bounty fields out of the network event instead of keeping a reference to it.
         */
        public final long entryIndex;
        public final boolean pros;
        public final String balanceText;
        public final String name;

        protected BountyEvent(NetEventSngBounty netEventSngBounty) {
            super(EventType.kTournament_Event_Bounty);
            this.entryIndex = netEventSngBounty.getEntryIndex();
            this.pros = netEventSngBounty.isPros();
            this.balanceText = netEventSngBounty.getBalanceText();
            this.name = netEventSngBounty.getName();
        }

    }

    public static final class FinalTableEvent extends TournamentEvent {

        public final boolean finalTable;

        protected FinalTableEvent(NetEventSngFinalTable netEventSngFinalTable) {
            super(EventType.kTournament_Event_FinalTable);
            this.finalTable = NetEventSngFinalTable.isFinalTable();
        }
    }

    public static final class BreakEvent extends TournamentEvent {

        public final ModeInfo breakInfo;

        protected BreakEvent(NetEventSngBreak netEventSngBreak) {
            super(EventType.kTournament_Event_Break);
            this.breakInfo = netEventSngBreak.breakData;
        }
    }

    public static final class BuyInEvent extends TournamentEvent {

        /**
         * Only the entry count is kept; the player count and any registration change are already
         * on info when this is posted.
         */
        public final int entries;

        protected BuyInEvent(NetEventSngBuyIn netEventSngBuyIn) {
            super(EventType.kTournament_Event_BuyIn);
            netEventSngBuyIn.getUserIndex();
            netEventSngBuyIn.getEntryIndex();
            netEventSngBuyIn.getPlayers();
            this.entries = netEventSngBuyIn.getEntries();
        }
    }

    public static final class EliminateEvent extends TournamentEvent {
        /**
         * Keeps the whole network event; info.registered has already been updated for the local
         * player.
         */
        public final NetEventSngEliminate eliminate;

        protected EliminateEvent(NetEventSngEliminate netEventSngEliminate) {
            super(EventType.kTournament_Event_Eliminate);
            this.eliminate = netEventSngEliminate;
        }
    }

    public static final class ErrorEvent extends TournamentEvent {
        public final NetEventSngError error;

        protected ErrorEvent(NetEventSngError netEventSngError) {
            super(EventType.kTournament_Event_Error);
            this.error = netEventSngError;
        }
    }

    public static final class H4HEvent extends TournamentEvent {
        public final boolean head4Head;

        protected H4HEvent(NetEventSngH4H netEventSngH4H) {
            super(EventType.kTournament_Event_H4H);
            this.head4Head = netEventSngH4H.isHead4Head();
        }
    }

    /**
     * Also built by SngInfoPoster to replay cached info to a listener added through obtain.
     */
    public static final class InfoEvent extends TournamentEvent {
        public final NetEventSngInfo info;

        protected InfoEvent(NetEventSngInfo netEventSngInfo) {
            super(EventType.kTournament_Event_Info);
            this.info = netEventSngInfo;
        }
    }

    public static final class PauseEvent extends TournamentEvent {
        public final boolean paused;

        protected PauseEvent(NetEventSngPause netEventSngPause) {
            super(EventType.kTournament_Event_Pause);
            this.paused = netEventSngPause.isPaused();
        }
    }

    public static final class LevelEvent extends TournamentEvent {
        /**
         * Only the stakes text is kept; the level number itself is already on info.level.
         */
        public final String stakes;

        protected LevelEvent(NetEventSngLevel netEventSngLevel) {
            super(EventType.kTournament_Event_Level);
            this.stakes = netEventSngLevel.getStakes();
            netEventSngLevel.getLimit();
            netEventSngLevel.getGame();
            BetInfo betInfo = netEventSngLevel.betInfo;
        }
    }

    /**
     * Carries no data; getLevels already returns the table that onLevels filled.
     */
    public static final class LevelsEvent extends TournamentEvent {

        protected LevelsEvent(NetEventSngLevels netEventSngLevels) {
            super(EventType.kTournament_Event_Levels);
        }
    }

    public static final class FlagsEvent extends TournamentEvent {
        public final NetEventSngFlags flags;

        protected FlagsEvent(NetEventSngFlags netEventSngFlags) {
            super(EventType.kTournament_Event_Flags);
            this.flags = netEventSngFlags;
        }
    }

    public static final class RematchEvent extends TournamentEvent {
        public final NetEventSngRematch rematch;

        protected RematchEvent(NetEventSngRematch netEventSngRematch) {
            super(EventType.kTournament_Event_Rematch);
            this.rematch = netEventSngRematch;
        }
    }

    /**
     * Carries no data; the new flags are read from info, which is updated before this is posted.
     */
    public static final class ReadyEvent extends TournamentEvent {

        protected ReadyEvent(NetEventSngReady netEventSngReady) {
            super(EventType.kTournament_Event_Ready);
        }
    }

    /**
     * The same event object also sits in the app's pendingParams.
     */
    public static final class MoveEvent extends TournamentEvent {
        public final NetEventSngMove move;

        protected MoveEvent(NetEventSngMove netEventSngMove) {
            super(EventType.kTournament_Event_Move);
            this.move = netEventSngMove;
        }
    }

    /**
     * Carries no data; isLateRegOpen already reports closed when this arrives.
     */
    public static final class EndLateRegEvent extends TournamentEvent {

        protected EndLateRegEvent(NetEventSngEndLateReg netEventSngEndLateReg) {
            super(EventType.kTournament_Event_EndLateReg);
        }
    }

    public static final class StateChangedEvent extends TournamentEvent {
        /**
         * Matches the state written to info just before posting.
         */
        public final int state;

        protected StateChangedEvent(NetEventSngState netEventSngState) {
            super(EventType.kTournament_Event_StateChanged);
            this.state = netEventSngState.state;
        }
    }

    /**
     * Carries no data; the new player count and any registration change are already on info.
     */
    public static final class WithdrawEvent extends TournamentEvent {

        protected WithdrawEvent(NetEventSngWithdraw netEventSngWithdraw) {
            super(EventType.kTournament_Event_Withdraw);
            netEventSngWithdraw.getUserIndex();
            netEventSngWithdraw.getEntryIndex();
            netEventSngWithdraw.getPlayers();
        }

    }

    /**
     * Carries no data; the rebuilt payout table is on info.payout.
     */
    public static final class PayoutChangedEvent extends TournamentEvent {

        protected PayoutChangedEvent(NetEventSngPayoutChanged netEventSngPayoutChanged) {
            super(EventType.kTournament_Event_PayoutChanged);
            netEventSngPayoutChanged.getMax();
            netEventSngPayoutChanged.getTotal();
            netEventSngPayoutChanged.getFirstBs();
            netEventSngPayoutChanged.getSecondBs();
            netEventSngPayoutChanged.getThirdBs();
        }

    }

    public static final class SelectJackpotPrizeEvent extends TournamentEvent {
        /**
         * Same value as info.prizeIndex, which is set before posting.
         */
        public final int prizeIndex;

        protected SelectJackpotPrizeEvent(
                NetEventSngSelectJackpotPrize netEventSngSelectJackpotPrize) {
            super(EventType.kTournament_Event_SelectJackpotPrize);
            this.prizeIndex = netEventSngSelectJackpotPrize.prizeIndex;
            long objectIndex = netEventSngSelectJackpotPrize.objectIndex;
            long amount = netEventSngSelectJackpotPrize.amount;
        }
    }

    public static final class StatEvent extends TournamentEvent {
        public final NetEventSngStat stat;

        protected StatEvent(NetEventSngStat netEventSngStat) {
            super(EventType.kTournament_Event_Stat);
            this.stat = netEventSngStat;
        }
    }

}
