/*
 * NetEvent wraps one JSONObject from the network and works out its EventType by joining the JSON
 * "cls" and "typ" values into a "cls.typ" key and matching it against each EventType constant's
 * lookupKey. Each EventType ties a class wire name and a short type name to a handler class, and
 * hasHandler reports whether the matched type has one. The getters read values from the JSON by
 * dotted path through getValue, which returns the caller's default on any failure. For Parcelable,
 * writeToParcel writes the type's ordinal, a null flag and the JSON text, and the private Parcel
 * constructor reads them back in that same order.
 */
package ie.beldalix.Network.Event;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventSource;
import unnamed.JsonUtil;
import unnamed.NetEventCreator;

/**
 * NetEvent is the basic class for network events.  It wraps a JSONObject whose "cls" and "typ"
 * fields select the EventType, and it can be passed around as a Parcelable.
 */
public class NetEvent extends EventSource.BaseEvent implements Parcelable
{
    // <editor-fold defaultstate="collapsed" desc="description">
    public enum EventClass
    {
        /**
         * Only wireName is kept: the numeric argument is never stored, and EventClass.ordinal()
         * comes from declaration order, which here runs 0 to 11 in step with the listed numbers.
         */
        kEventClass_Unknown ("unknown",0),
        kEventClass_Network("net", 1),
        kEventClass_Casino("casino", 2),
        kEventClass_Player("player",3),
        kEventClass_RingLobby("rnglby", 4),
        kEventClass_SngLobby("snglby", 5),
        kEventClass_TournLobby("trnlby", 6),
        kEventClass_RushLobby("rshlby", 7),
        kEventClass_Tourn("tourn", 8),
        kEventClass_Table("tbl", 9),
        kEventClass_Pouch("pouch", 10),
        kEventClass_Hand("hnd", 11);

        /**
         * wireName is the value expected in the JSON "cls" field, and it forms the first half of
         * every EventType lookupKey, e.g. "tbl" for kEventClass_Table.
         */
        public String wireName;

        EventClass(String wireName, int ordinal)
        {
            this.wireName = wireName;
        }
    }
    public enum EventType
    {
        /**
         * kEvent_Unknown has a null handler class, so hasHandler is false for it and
         * isGenericError is false; its lookupKey is "unknown.unknown".
         */
        kEvent_Unknown(EventClass.kEventClass_Unknown, "unknown",null ),

        /**
         * Short names such as "open", "err", "+" and "-" repeat across event classes and only
         * become distinct once joined with the class wire name, e.g. "net.err" and "casino.err"
         * select different constants.
         */
        kEvent_Network_Open(EventClass.kEventClass_Network, "open",NetEventNetworkOpen.class),
        kEvent_Network_Close(EventClass.kEventClass_Network, "close",NetEventNetworkClose.class),
        kEvent_Network_Error(EventClass.kEventClass_Network, "err",NetEventNetworkError.class),
        kEvent_Network_Change(EventClass.kEventClass_Network, "change",NetEventNetworkChange.class),

        kEvent_Casino_Subscribe( EventClass.kEventClass_Casino, "+",NetEventCasinoSubscribe.class ),
        kEvent_Casino_Unsubscribe( EventClass.kEventClass_Casino, "-",NetEventCasinoUnsubscribe.class ),
        kEvent_Casino_Ping( EventClass.kEventClass_Casino, "ping",NetEventCasinoPing.class ),
        kEvent_Casino_Operator( EventClass.kEventClass_Casino, "operator",NetEventCasinoOperator.class ),
        kEvent_Casino_Serial( EventClass.kEventClass_Casino, "cs",NetEventCasinoSerial.class ),
        kEvent_Casino_Message( EventClass.kEventClass_Casino, "msg",NetEventCasinoMessage.class ),
        kEvent_Casino_BelneTra( EventClass.kEventClass_Casino, "bchat",NetEventCasinoBelneTra.class ),
        kEvent_Casino_Error( EventClass.kEventClass_Casino, "err",NetEventCasinoError.class ),
        kEvent_Casino_Stat( EventClass.kEventClass_Casino, "stat",NetEventCasinoStat.class ),
        kEvent_Casino_LobbyInfo( EventClass.kEventClass_Casino, "lbyinfo",NetEventCasinoLobbyInfo.class ),
        kEvent_Casino_Net_Connect(EventClass.kEventClass_Casino, "net_connect", NetEventCasinoNetConnect.class),
        kEvent_Casino_Net_Reconnect(EventClass.kEventClass_Casino, "net_reconnect", NetEventCasinoNetReconnect.class),
        kEvent_Casino_Net_Disconnect(EventClass.kEventClass_Casino, "net_disconnect", NetEventCasinoNetDisconnect.class),
        kEvent_Casino_Net_Closed(EventClass.kEventClass_Casino, "net_closed", NetEventCasinoNetClosed.class),
        /**
         * Handler classes are not unique per type: net_inactive uses the same class as net_closed,
         * so code that needs to tell them apart must look at the EventType, not the handler class.
         */
        kEvent_Casino_Net_Inactive(EventClass.kEventClass_Casino, "net_inactive", NetEventCasinoNetClosed.class),

        kEvent_Tournament_Subscribe( EventClass.kEventClass_Tourn, "+",NetEventSngSubscribe.class ),
        kEvent_Tournament_Unsubscribe( EventClass.kEventClass_Tourn, "-",NetEventSngUnSubscribe.class ),
        kEvent_Tournament_Error( EventClass.kEventClass_Tourn, "err",NetEventSngError.class ),
        kEvent_Tournament_Bounty( EventClass.kEventClass_Tourn, "bounty",NetEventSngBounty.class ),
        kEvent_Tournament_Break( EventClass.kEventClass_Tourn, "break",NetEventSngBreak.class ),
        kEvent_Tournament_BuyIn( EventClass.kEventClass_Tourn, "buyin",NetEventSngBuyIn.class ),
        kEvent_Tournament_Eliminate( EventClass.kEventClass_Tourn, "eliminate",NetEventSngEliminate.class ),
        kEvent_Tournament_FinalTable( EventClass.kEventClass_Tourn, "finaltable",NetEventSngFinalTable.class ),
        kEvent_Tournament_H4H( EventClass.kEventClass_Tourn, "h4h",NetEventSngH4H.class ),
        kEvent_Tournament_Info( EventClass.kEventClass_Tourn, "info",NetEventSngInfo.class ),
        kEvent_Tournament_Level( EventClass.kEventClass_Tourn, "level",NetEventSngLevel.class ),
        kEvent_Tournament_Pause( EventClass.kEventClass_Tourn, "pause",NetEventSngPause.class ),
        kEvent_Tournament_PayoutChanged( EventClass.kEventClass_Tourn, "payout", NetEventSngPayoutChanged.class ),
        kEvent_Tournament_StateChanged( EventClass.kEventClass_Tourn, "state",NetEventSngState.class ),
        kEvent_Tournament_Withdraw( EventClass.kEventClass_Tourn, "withdraw",NetEventSngWithdraw.class ),
        kEvent_Tournament_Stat( EventClass.kEventClass_Tourn, "stat",NetEventSngStat.class ),
        kEvent_Tournament_Rematch( EventClass.kEventClass_Tourn, "rematch",NetEventSngRematch.class),
        kEvent_Tournament_Levels (EventClass.kEventClass_Tourn, "levels",NetEventSngLevels.class ),
        kEvent_Tournament_SelectJackpotPrize(EventClass.kEventClass_Tourn, "sjp", NetEventSngSelectJackpotPrize.class),
        kEvent_Tournament_Flags(EventClass.kEventClass_Tourn, "flags",NetEventSngFlags.class),
        kEvent_Tournament_Ready(EventClass. kEventClass_Tourn, "ready",NetEventSngReady.class),
        kEvent_Tournament_Move(EventClass.kEventClass_Tourn, "move",NetEventSngMove.class),
        kEvent_Tournament_EndLateReg(EventClass.kEventClass_Tourn, "endlatereg",NetEventSngEndLateReg.class),

        kEvent_Player_Login( EventClass.kEventClass_Player, "login",NetEventPlayerLogin.class ),
        kEvent_Player_Logout( EventClass.kEventClass_Player, "logout",NetEventPlayerLogout.class ),
        kEvent_Player_Create( EventClass.kEventClass_Player, "create",NetEventPlayerCreate.class ),
        kEvent_Player_Upgrade( EventClass.kEventClass_Player, "upgrade",NetEventPlayerUpgrade.class ),
        kEvent_Player_Info( EventClass.kEventClass_Player, "info",NetEventPlayerInfo.class ),
        kEvent_Player_Balance( EventClass.kEventClass_Player, "balance",NetEventPlayerBalance.class ),
        kEvent_Player_Email( EventClass.kEventClass_Player, "email",NetEventPlayerEmail.class ),
        kEvent_Player_BuyInPrefs( EventClass.kEventClass_Player, "buyinprefs",NetEventPlayerBuyInPrefs.class ),
        kEvent_Player_Sit( EventClass.kEventClass_Player, "sit",NetEventPlayerSit.class ),
        kEvent_Player_PlayChipsReload( EventClass.kEventClass_Player, "pcr",NetEventPlayerPlayChipsReload.class ),
        kEvent_Player_TournOpen( EventClass.kEventClass_Player, "tournopen",NetEventPlayerTournOpen.class ),
        kEvent_Player_TournClose( EventClass.kEventClass_Player, "tournclose",NetEventPlayerTournClose.class ),
        kEvent_Player_TournUpdate( EventClass.kEventClass_Player, "tournupdate",NetEventPlayerTournUpdate.class ),
        kEvent_Player_TournEnter( EventClass.kEventClass_Player, "tournenter",NetEventPlayerTournEnter.class ),
        kEvent_Player_TournLeave( EventClass.kEventClass_Player, "tournleave",NetEventPlayerTournLeave.class ),
        kEvent_Player_FindTournament( EventClass.kEventClass_Player, "ft",NetEventPlayerFindTournament.class ),
        kEvent_Player_Relogin( EventClass.kEventClass_Player, "relogin", NetEventPlayerRelogin.class ),
        kEvent_Player_Deny_Login( EventClass.kEventClass_Player, "deny", NetEventPlayerDenyLogin.class ),
        kEvent_Player_ProcessTransaction( EventClass.kEventClass_Player, "pt", NetEventPlayerProcessTransaction.class ),
        kEvent_Player_RequestPassword( EventClass.kEventClass_Player, "passwordrequest", NetEventPlayerRequestPassword.class),
        kEvent_Player_ResetPassword( EventClass.kEventClass_Player, "passwordreset", NetEventPlayerResetPassword.class),
        kEvent_Player_RequestPlayerId( EventClass.kEventClass_Player, "playeridrequest", NetEventPlayerRequestPlayerId.class),
        kEvent_Player_UnregisterTourns( EventClass.kEventClass_Player, "unregall", NetEventPlayerUnregisterTourns.class),
        kEvent_Player_RequestEmailValidation(EventClass.kEventClass_Player, "requestemailvalidation", NetEventPlayerRequestEmailValidation.class),
        kEvent_Player_ValidateEmail( EventClass.kEventClass_Player, "verifyemail", NetEventPlayerValidateEmail.class),
        kEvent_Player_ChangePassword( EventClass.kEventClass_Player, "passwordchange", NetEventPlayerChangePassword.class ),
        kEvent_Player_RequestSecurityToken(EventClass.kEventClass_Player, "token",NetEventPlayerRequestSecurityToken.class),
        kEvent_Player_SelfExcluded( EventClass.kEventClass_Player, "selfexclude",NetEventPlayerSelfExcluded.class ),
        kEvent_Player_TransferState( EventClass.kEventClass_Player, "transferstate",NetEventPlayerTransferState.class ),
        kEvent_Player_AcceptTerms( EventClass.kEventClass_Player, "acceptterms", NetEventPlayerAcceptTerms.class ),
        kEvent_Player_Migrate( EventClass.kEventClass_Player, "migrate", NetEventPlayerMigrate.class ),
        kEvent_Player_Tickets(EventClass.kEventClass_Player, "tickets",NetEventPlayerTickets.class),
        kEvent_Player_TicketOpen(EventClass.kEventClass_Player, "tktopen",NetEventPlayerTicketOpen.class),
        kEvent_Player_TicketClose(EventClass.kEventClass_Player, "tktclose",NetEventPlayerTicketClose.class),
        kEvent_Player_TicketUpdate(EventClass.kEventClass_Player, "tktupdate",NetEventPlayerTicketUpdate.class),
        kEvent_Player_TransactAccount( EventClass.kEventClass_Player, "ta",NetEventPlayerTransactAccount.class ),
        kEvent_Player_Summons( EventClass.kEventClass_Player, "summons",NetEventPlayerSummons.class ),
        kEvent_Player_Wait_Remove( EventClass.kEventClass_Player, "wait_remove", NetEventPlayerWaitRemove.class ),
        kEvent_Player_LimitPending(EventClass.kEventClass_Player, "lmtspending", NetEventPlayerLimitsPending.class),
        kEvent_Player_LimitProgress(EventClass.kEventClass_Player, "lmtsprogress", NetEventPlayerLimitsProgress.class),
        kEvent_Player_LimitRequest(EventClass.kEventClass_Player, "lmtsrequest", NetEventPlayerLimitsRequest.class),
        kEvent_Player_LimitUpdate(EventClass.kEventClass_Player, "lmtsupdate", NetEventPlayerLimitsUpdate.class),
        kEvent_Player_ChangeAvatar(EventClass.kEventClass_Player, "avatar",NetEventPlayerChangeAvatar.class),
        kEvent_Player_SecQuestionsUpdate(EventClass.kEventClass_Player, "secqs",NetEventPlayerSecQuestionsUpdate.class),
        kEvent_Player_QuestionsUpdate(EventClass.kEventClass_Player, "questions",NetEventPlayerQuestionsUpdate.class),
        kEvent_Player_GeoLocationRequest(EventClass.kEventClass_Player, "glr",NetEventPlayerGeoLocationRequest.class),
        kEvent_Player_GeoLocation(EventClass.kEventClass_Player, "geol",NetEventPlayerGeoLocation.class),
        kEvent_Player_MigrationInfo( EventClass.kEventClass_Player, "emigrate_eligible",NetEventPlayerMigrationInfo.class ),
        kEvent_Player_Emigrate(EventClass.kEventClass_Player, "emigrate",NetEventPlayerEmigrate.class),
        kEvent_Player_JurisdictionalStateChange( EventClass.kEventClass_Player, "js",NetEventPlayerJurisdictionalStateChange.class ),
        kEvent_Player_Email_Notification( EventClass.kEventClass_Player, "emailnoti",NetEventPlayerEmailNotification.class ),
        kEvent_Player_Request_Guest_Id( EventClass.kEventClass_Player, "rgid",NetEventPlayerRequestGuestId.class ),
        kEvent_Player_Error( EventClass.kEventClass_Player, "err",NetEventPlayerError.class ),
        kEvent_Player_TicketOptIn(EventClass.kEventClass_Player, "tktoptin",NetEventPlayerTicketOptIn.class),
        kEvent_Player_TicketOrder(EventClass.kEventClass_Player, "tktorder",NetEventPlayerTicketOrder.class),
        kEvent_Player_AuthorizeState(EventClass.kEventClass_Player, "usas",NetEventPlayerAuthorizeState.class),
        kEvent_Player_ExtGameRequest(EventClass.kEventClass_Player, "eglr",NetEventPlayerExtGameRequest.class),

        /**
         * All seven mini-game types share NetEventPlayerMiniGameSnapshot; "mg_st", "mg_play" and
         * the rest differ only in the EventType the event carries.
         */
        kEvent_Player_MiniGameStart(EventClass.kEventClass_Player, "mg_st",NetEventPlayerMiniGameSnapshot.class),
        kEvent_Player_MiniGamePlay(EventClass.kEventClass_Player, "mg_play",NetEventPlayerMiniGameSnapshot.class),
        kEvent_Player_MiniGamePending(EventClass.kEventClass_Player, "mg_pending",NetEventPlayerMiniGameSnapshot.class),
        kEvent_Player_MiniGameEvaluate(EventClass.kEventClass_Player, "mg_eval",NetEventPlayerMiniGameSnapshot.class),
        kEvent_Player_MiniGameAddPrize(EventClass.kEventClass_Player,"mg_ap",NetEventPlayerMiniGameSnapshot.class),
        kEvent_Player_MiniGamePayPrize(EventClass.kEventClass_Player,"mg_pp",NetEventPlayerMiniGameSnapshot.class),
        kEvent_Player_MiniGameEnd(EventClass.kEventClass_Player,"mg_end",NetEventPlayerMiniGameSnapshot.class),

        kEvent_Player_LoyaltySchemeUpdate(EventClass.kEventClass_Player, "lp",NetEventPlayerLoyaltySchemeUpdate.class),

        /**
         * The ring and rush lobbies share the NetEventLobbySubscribe, NetEventLobbyUnsubscribe,
         * NetEventLobbyError and NetEventLobbyReset handler classes, but their wire keys differ,
         * e.g. "rnglby.+" versus "rshlby.+".
         */
        kEvent_RingLobby_Subscribe( EventClass.kEventClass_RingLobby, "+",NetEventLobbySubscribe.class ),
        kEvent_RingLobby_Unsubscribe( EventClass.kEventClass_RingLobby, "-",NetEventLobbyUnsubscribe.class ),
        kEvent_RingLobby_Open( EventClass.kEventClass_RingLobby, "open",NetEventRingLobbyOpen.class ),
        kEvent_RingLobby_Close( EventClass.kEventClass_RingLobby, "close",NetEventRingLobbyClose.class ),
        kEvent_RingLobby_Stat( EventClass.kEventClass_RingLobby, "stat",NetEventRingLobbyStat.class ),
        kEvent_RingLobby_Error( EventClass.kEventClass_RingLobby, "err",NetEventLobbyError.class ),
        kEvent_RingLobby_Reset( EventClass.kEventClass_RingLobby, "reset", NetEventLobbyReset.class ),

        kEvent_RushLobby_Subscribe( EventClass.kEventClass_RushLobby, "+",NetEventLobbySubscribe.class ),
        kEvent_RushLobby_Unsubscribe( EventClass.kEventClass_RushLobby, "-",NetEventLobbyUnsubscribe.class ),
        kEvent_RushLobby_Open( EventClass.kEventClass_RushLobby, "open",NetEventRushLobbyOpen.class ),
        kEvent_RushLobby_Close( EventClass.kEventClass_RushLobby, "close",NetEventRushLobbyClose.class ),
        kEvent_RushLobby_Stat( EventClass.kEventClass_RushLobby, "stat",NetEventRushLobbyStat.class ),
        kEvent_RushLobby_Entry(EventClass.kEventClass_RushLobby, "entry",NetEventRushLobbyEntry.class),
        kEvent_RushLobby_Error( EventClass.kEventClass_RushLobby, "err",NetEventLobbyError.class ),
        kEvent_RushLobby_Reset( EventClass.kEventClass_RushLobby, "reset", NetEventLobbyReset.class ),
        kEvent_RushLobby_UpdateStatusFlags( EventClass.kEventClass_RushLobby, "usf", NetEventRushLobbyUpdateStatusFlags.class ),

        kEvent_Hand_Subscribe( EventClass.kEventClass_Hand, "+",NetEventHandSubscribe.class ),
        kEvent_Hand_Unsubscribe( EventClass.kEventClass_Hand, "-",NetEventHandUnSubscribe.class ),
        kEvent_Hand_Start( EventClass.kEventClass_Hand, "start",NetEventHandStart.class ),
        kEvent_Hand_End( EventClass.kEventClass_Hand, "end", NetEventHandEnd.class ),
        kEvent_Hand_Info( EventClass.kEventClass_Hand, "info",NetEventHandInfo.class ),
        kEvent_Hand_Dealer( EventClass.kEventClass_Hand, "dealer",NetEventHandDealer.class ),
        kEvent_Hand_Active( EventClass.kEventClass_Hand, "active",NetEventHandActive.class ),
        kEvent_Hand_Seat( EventClass.kEventClass_Hand, "seat",NetEventHandSeatAll.class ),
        kEvent_Hand_Return( EventClass.kEventClass_Hand, "return",NetEventHandReturn.class ),
        kEvent_Hand_Bet( EventClass.kEventClass_Hand, "bet",NetEventHandBet.class ),
        kEvent_Hand_Muck( EventClass.kEventClass_Hand, "muck",NetEventHandMuck.class ),
        kEvent_Hand_Fold( EventClass.kEventClass_Hand, "fold",NetEventHandFold.class ),
        kEvent_Hand_Board( EventClass.kEventClass_Hand, "board",NetEventHandBoard.class ),
        kEvent_Hand_Deal( EventClass.kEventClass_Hand, "deal",NetEventHandDeal.class ),
        kEvent_Hand_Show( EventClass.kEventClass_Hand, "show",NetEventHandShow.class ),
        kEvent_Hand_Warn( EventClass.kEventClass_Hand, "warn",NetEventHandWarn.class ),
        kEvent_Hand_Balance( EventClass.kEventClass_Hand, "balance",NetEventHandBalance.class ),
        kEvent_Hand_Sweep( EventClass.kEventClass_Hand, "sweep",NetEventHandSweep.class ),
        kEvent_Hand_Pots( EventClass.kEventClass_Hand, "pots",NetEventHandPots.class ),
        kEvent_Hand_BO( EventClass.kEventClass_Hand, "bo",NetEventHandBetOptions.class ),
        kEvent_Hand_SS( EventClass.kEventClass_Hand, "ss",NetEventHandSeatState.class ),
        kEvent_Hand_TB( EventClass.kEventClass_Hand, "tb",NetEventHandTimeBank.class ),
        kEvent_Hand_AdvanceActions(EventClass.kEventClass_Hand, "aa",NetEventHandAdvanceActions.class),
        kEvent_Hand_Error( EventClass.kEventClass_Hand, "err",NetEventHandError.class ),
        kEvent_Hand_Cap(EventClass.kEventClass_Hand, "cap", NetEventHandCap.class ),

        kEvent_Table_Open( EventClass.kEventClass_Table, "open",NetEventTableOpen.class ),
        kEvent_Table_Close( EventClass.kEventClass_Table, "close",NetEventTableClose.class ),
        kEvent_Table_Sit( EventClass.kEventClass_Table, "sit",NetEventTableSit.class ),
        kEvent_Table_Buy( EventClass.kEventClass_Table, "buy",NetEventTableBuy.class ),
        kEvent_Table_Stand( EventClass.kEventClass_Table, "stand",NetEventTableStand.class ),
        kEvent_Table_Leave( EventClass.kEventClass_Table, "leave",NetEventTableLeave.class ),
        kEvent_Table_Ret( EventClass.kEventClass_Table, "ret",NetEventTableReturn.class ),
        kEvent_Table_Reconnect( EventClass.kEventClass_Table, "reconnect",NetEventTableReconnect.class ),
        kEvent_Table_Disconnect( EventClass.kEventClass_Table, "disconnect",NetEventTableDisconnect.class ),
        kEvent_Table_Game( EventClass.kEventClass_Table, "game",NetEventTableGame.class ),
        kEvent_Table_Balance( EventClass.kEventClass_Table, "balance",NetEventTableBalance.class ),
        kEvent_Table_SeatOptions( EventClass.kEventClass_Table, "so",NetEventTableSeatOptions.class ),
        kEvent_Table_PendingStatus(EventClass.kEventClass_Table, "tps",NetEventTablePendingStatus.class),
        kEvent_Table_BuyInfo(EventClass.kEventClass_Table, "buyinfo",NetEventTableBuyInfo.class),
        kEvent_Table_Decline(EventClass.kEventClass_Table, "decline",NetEventTableDecline.class),
        kEvent_Table_AcceptSummons(EventClass.kEventClass_Table, "accept_summons",NetEventTableAcceptSummons.class),
        kEvent_Table_Error( EventClass.kEventClass_Table, "err",NetEventTableError.class ),

        kEvent_Pouch_Subscribe( EventClass.kEventClass_Pouch, "+",NetEventPouchSubscribe.class ),
        kEvent_Pouch_Unsubscribe( EventClass.kEventClass_Pouch, "-",NetEventPouchUnSubscribe.class ),
        kEvent_Pouch_Info(EventClass.kEventClass_Pouch, "info",NetEventPouchInfo.class),
        kEvent_Pouch_Join(EventClass.kEventClass_Pouch, "join",NetEventPouchJoin.class),
        kEvent_Pouch_Leave(EventClass.kEventClass_Pouch, "leave",NetEventPouchLeave.class),
        kEvent_Pouch_Buyin(EventClass.kEventClass_Pouch, "buyin",NetEventPouchBuyIn.class),
        kEvent_Pouch_Seat(EventClass.kEventClass_Pouch, "seat",NetEventPouchSeat.class),
        kEvent_Pouch_Pause(EventClass.kEventClass_Pouch, "pause",NetEventPouchPause.class),
        kEvent_Pouch_Stand(EventClass.kEventClass_Pouch, "stand",NetEventPouchStand.class),
        kEvent_Pouch_Msg(EventClass.kEventClass_Pouch, "msg",NetEventPouchMessage.class),
        kEvent_Pouch_Play(EventClass.kEventClass_Pouch, "play",NetEventPouchPlay.class),
        kEvent_Pouch_Buyinfo(EventClass.kEventClass_Pouch, "buyinfo",NetEventPouchBuyInfo.class),
        kEvent_Pouch_QuickFold(EventClass.kEventClass_Pouch, "qfold",NetEventPouchQuickFold.class),
        kEvent_Pouch_Error(EventClass.kEventClass_Pouch, "err",NetEventPouchError.class),
        kEvent_Pouch_ClaimPrizes(EventClass.kEventClass_Pouch, "cp",NetEventPouchClaimPrizes.class),
        kEvent_Pouch_SetPrizeBucket(EventClass.kEventClass_Pouch, "spb",NetEventPouchSetPrizeBucket.class),
        kEvent_Pouch_UpdatePrivateStatus(EventClass.kEventClass_Pouch, "ups", NetEventPouchUpdatePrivateStatus.class),

        kEvent_TournLobby_Subscribe( EventClass.kEventClass_TournLobby, "+",NetEventTournLobbySubscribe.class ),
        kEvent_TournLobby_Unsubscribe( EventClass.kEventClass_TournLobby, "-",NetEventTournLobbyUnsubscribe.class ),
        kEvent_TournLobby_Open( EventClass.kEventClass_TournLobby, "open",NetEventTournLobbyOpen.class ),
        kEvent_TournLobby_Close( EventClass.kEventClass_TournLobby, "close",NetEventTournLobbyClose.class ),
        kEvent_TournLobby_Update( EventClass.kEventClass_TournLobby, "update",NetEventTournLobbyUpdate.class ),
        /**
         * Declaration order matters: writeToParcel stores ordinal() and the Parcel constructor
         * indexes values() with it, and the JSON constructor takes the first constant whose
         * lookupKey matches.
         */
        kEvent_TournLobby_Error( EventClass.kEventClass_TournLobby, "err",NetEventTournLobbyError.class )

        ;

        /**
         * The class half of the wire key; fixed when the constant is created, and the same object
         * the JSON-building constructor reads back to write "cls".
         */
        public EventClass eventClass;
        /**
         * The value expected in the JSON "typ" field, e.g. "bet" for kEvent_Hand_Bet.
         */
        String shortName;
        public final boolean isGenericError;
        /**
         * Always equal to isGenericError; the constructor sets no other case.
         */
        public final boolean isError;
        /**
         * The class whose events this type produces, or null for kEvent_Unknown; several constants
         * may point to the same class.
         */
        public Class handlerClass;

        EventType(EventClass eventClass, String shortName, Class handlerClass)
        {
            this.eventClass = eventClass;
            this.shortName = shortName;
            this.handlerClass = handlerClass;

            // isAssignableFrom is true when handlerClass is NetEventGenericError itself or a
            // subtype of it; the null check keeps kEvent_Unknown from throwing here.
            isGenericError = (handlerClass!=null && NetEventGenericError.class.isAssignableFrom(handlerClass));
            isError = isGenericError;

            // "cls.typ" key used to match incoming JSON to a type
            lookupKey = String.format("%s.%s", this.eventClass.wireName, this.shortName);
        }

        /**
         * Built in the constructor by joining wireName and shortName with a dot, e.g.
         * kEventClass_Hand with "bet" gives "hnd.bet"; the JSON constructor compares against this
         * string.
         */
        String lookupKey;

    }
// </editor-fold>

    // Entry point used by the parcel creator.
    public NetEvent(Parcel parcel, byte marker)
    {
        // The byte argument only gives this public entry a signature distinct from the private
        // one; its value is never read.
        this(parcel);
    }

    private NetEvent(Parcel parcel)
    {
        // The first int is the ordinal written by writeToParcel; a value outside values() throws
        // ArrayIndexOutOfBoundsException.
        eventType = EventType.values()[parcel.readInt()];

        // The flag written by writeToParcel: 1 means no JSON was written, 0 means a JSON string
        // follows. Reading it before the string keeps both sides in the same order.
        boolean jsonNull = (1 == parcel.readInt());
        if(jsonNull)
        {
            this.json = null;
        }
        else
        {
            try
            {
                this.json =  new JSONObject(parcel.readString());
            } catch (JSONException e)
            {
                // Text that will not parse leaves json null instead of failing the whole read; the
                // event type read above is kept.
                this.json = null;
            }
        }
    }


    /**
     * Works the type out from the JSON's own "cls" and "typ", e.g. {"cls":"tbl","typ":"sit"} gives
     * "tbl.sit" and so kEvent_Table_Sit, while "player"/"sit" gives kEvent_Player_Sit. Any pair
     * with no matching constant leaves kEvent_Unknown.
     */
    public NetEvent(JSONObject json)
    {
        // The caller's object is kept by reference, not copied, so later changes to it are seen
        // through getJson and the getters.
        this.json = json;

        EventType eventType = EventType.kEvent_Unknown;
        String lookupKey = String.format("%s.%s",
                        JsonUtil.getString("cls",json),
                        JsonUtil.getString("typ",json)
        );

        EventType[] values = EventType.values();
        // Linear scan over every constant on each construction; the first match in declaration
        // order wins, and the loop stops there.
        for(EventType v:values)
        {
            if(v.lookupKey.equals(lookupKey))
            {
                eventType = v;
                break;
            }
        }

        this.eventType = eventType;
    }

    /**
     * Trusts the given type as is; nothing checks that it agrees with any "cls"/"typ" already in
     * the JSON.
     */
    protected NetEvent(JSONObject json, EventType eventType)
    {
        this.json = json;
        this.eventType = eventType;
    }
    protected NetEvent()
    {
        // Starts from an empty object, so toString gives "{}" and every getter returns its
        // default.
        this(new JSONObject(), EventType.kEvent_Unknown);
    }

    protected NetEvent(NetEvent ne)
    {
        // Shares the same JSONObject instance with ne, so a put through either event is visible in
        // both.
        this(ne.json, ne.eventType);
    }

    /**
     * Writes "cls" and "typ" from the type, so the JSON round-trips through the JSON constructor
     * to the same type; e.g. kEvent_Table_Buy produces {"cls":"tbl","typ":"buy"}.
     */
    protected NetEvent(EventType eventType) throws JSONException{
        this(new JSONObject(), eventType);
        json.put("cls",eventType.eventClass.wireName);
        json.put("typ",eventType.shortName);
    }



    // <editor-fold defaultstate="collapsed" desc="description">
    protected final String getString(String jsonKey, String defaultVal)
    {
        // Instance getters pass this event's json to the static readers, so dotted paths and
        // defaults work the same way in both.
        return NetEvent.getString(json, jsonKey, defaultVal);
    }

    protected final long getLong(String jsonKey, long defaultVal)
    {
        return NetEvent.getLong(json,jsonKey,defaultVal);
    }

    protected final int getInt(String jsonKey, int defaultVal)
    {
        // Reads through the long path and then narrows, so only the low 32 bits survive; a stored
        // 4294967297 comes back as 1.
        return (int)getLong(json,jsonKey,(long)defaultVal);
    }


    protected final boolean getBoolean(String jsonKey, boolean defaultVal)
    {
        // A Boolean default sends getValue down its boolean branch, and both the parsed value and
        // the default are Boolean, so the cast holds. A missing key or a null json gives
        // defaultVal.
        return (Boolean)NetEvent.getValue(json, jsonKey, defaultVal);
    }


    public static String getString(JSONObject json, String jsonKey, String defaultValue)
    {
        Object oVal = NetEvent.getValue(json, jsonKey, defaultValue);
        // Any value is turned into text with toString, e.g. a stored 5 becomes "5". A null default
        // skips the String branch of getValue and reads the raw value, and a null result falls
        // back to the default.
        return (oVal==null)?defaultValue:oVal.toString();
    }

    public static long getLong(JSONObject json, String jsonKey, long defaultValue)
    {
        // A Long default selects the getLong branch, so the result is either a Long read by
        // JSONObject.getLong or the default itself, and the unboxing cast holds. A value getLong
        // cannot convert gives the default.
        return (Long)NetEvent.getValue(json, jsonKey, defaultValue);
    }

    public static int getInt(JSONObject json, String jsonKey, int defaultValue)
    {
        // Passing the default as a long keeps this on the Long branch of getValue; the cast then
        // narrows as in the instance getInt.
        return (int)NetEvent.getLong(json, jsonKey, (long)defaultValue);
    }

    /**
     * Reads a value at a dotted path ("a.b[0].c"); the type of the default decides how the last
     * key is read, and any failure yields the default.
     */
    public static Object getValue(JSONObject json, String jsonKey, Object defaultValue)
    {

        // Remembered so that a caller who asked for a null default can get null back through the
        // final check.
        boolean defaultValueIsNull = defaultValue==null;

        Object returnValue = defaultValue;
        try
        {

            JSONObject target = json;

            // Splits on literal dots, e.g. "a.b[0].c" becomes ["a", "b[0]", "c"]. Every part but
            // the last walks one object deeper, and the last part is the key that is read.
            String[] keys = jsonKey.split("\\.");
            if(keys.length>1)
            {
                for(int i=0;i<keys.length-1;i++)
                {
                    String k = keys[i];
                    // Only a single-digit index matches this pattern, so "b[3]" indexes an array
                    // but "b[12]" is looked up as a literal key name. Indexing applies to the
                    // parts before the last only; a last part like "c[0]" is also read as a
                    // literal key.
                    if(k.matches("\\w+\\[[0-9]\\]"))
                    {
                        // Splitting on either bracket turns "b[0]" into ["b", "0"]: the array name
                        // and the index.
                        String kList[] = keys[i].split("[\\[\\]]");
                        // A missing array, an index past its end or a non-object element throws
                        // JSONException, which the catch below turns into the default.
                        target = target.getJSONArray(kList[0]).getJSONObject(Integer.parseInt(kList[1]));
                    }
                    else
                    {
                        target = target.getJSONObject(k);
                    }
                }
            }
            // A key made only of dots splits to zero parts, so nothing is read and the default is
            // returned unchanged.
            if(keys.length > 0)
            {
                String key = keys[keys.length-1];
                // The runtime type of the default picks which JSONObject getter reads the last
                // key. The public int getters pass a Long, so the Integer branch runs only for
                // callers who pass an Integer directly.
                if(defaultValue instanceof String)
                {
                    returnValue = target.getString(key);
                }
                else if(defaultValue instanceof Long)
                {
                    returnValue = target.getLong(key);
                }
                else if(defaultValue instanceof Integer)
                {
                    returnValue = target.getInt(key);
                }
                else if(defaultValue instanceof Boolean)
                {
                    // numeric values are accepted as booleans (non-zero is true)
                    if (target.get(key) instanceof Boolean)
                    {
                        // A JSON true or false is returned as is; any other value goes through the
                        // numeric test below.
                        returnValue = target.getBoolean(key);
                    } else
                    {
                        // 1 gives true and 0 gives false; a value getInt cannot read as a number
                        // throws and yields the default.
                        returnValue = target.getInt(key) == 0 ? false : true;
                    }
                }
                else
                {
                    // Null and any other kind of default get the raw stored value, e.g. a nested
                    // JSONObject or JSONArray.
                    returnValue = target.get(key);
                }
            }
        }
        catch(JSONException jsonException)
        {
            returnValue = defaultValue;
        }
        catch(Exception exception)
        {
            // This catch also covers a null json or target (NullPointerException) and a bad index,
            // so callers never see an exception from a read.
            returnValue = defaultValue;
        }

        // A non-null default is never swapped for null; null comes back only when the caller
        // passed null as the default.
        return (defaultValueIsNull || returnValue!=null)?returnValue:defaultValue;
    }



    /**
     * Looks up one top-level key only, with no dotted paths. A JSON null is stored as
     * JSONObject.NULL, which is not null, so it is returned instead of the default.
     */
    public final Object optValue(String key, Object defaultValue)
    {
        Object returnValue = defaultValue;

        if (json!=null) {
            // opt returns null rather than throwing when the key is absent, which the null check
            // below turns into the default.
            returnValue = json.opt(key);
            if (returnValue == null) {
                returnValue = defaultValue;
            }
        }

        return returnValue;
    }




    /**
     * Reads "ix" as a long, defaulting to 0 when it is missing or not numeric; getTableIx returns
     * the same value.
     */
    public long getIndex()
    {
        return getLong("ix",0);
    }




// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getters">
    public final NetEvent.EventType getEventType ()
    {
        return eventType;
    }

    public long getTableIx()
    {
        return getIndex();
    }

    public final boolean hasHandler()
    {
        // kEvent_Unknown already has a null handlerClass, so the second test alone gives the same
        // answer.
        return eventType!=EventType.kEvent_Unknown && eventType.handlerClass !=null;
    }
    /**
     * Every constructor assigns this, so the initializer only matters if a constructor path leaves
     * it untouched.
     */
    private EventType eventType = EventType.kEvent_Unknown;
    public final JSONObject getJson()
    {
        return json;
    }
    /**
     * Can be null after a Parcel read when the writer had no JSON or the text failed to parse.
     */
    protected JSONObject json = null;

    @Override
    public String toString() {
        // Relies on json being non-null, as it is for every constructor except the Parcel one.
        return json.toString();
    }


    // </editor-fold>

    //<editor-fold desc="Parcelable">
    @Override
    public int describeContents()
    {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Writes in the order the private constructor reads: ordinal, null flag, then JSON text.
        // The ordinal only decodes correctly against an EventType with the same declaration order.
        parcel.writeInt(eventType.ordinal());
        boolean jsonIsNull = (json==null);
        if(jsonIsNull)
        {
            parcel.writeInt(1);
        }
        else
        {
            parcel.writeInt(0);
            // Only the text travels, so the reader builds a fresh JSONObject instead of sharing
            // this one.
            parcel.writeString(json.toString());
        }

    }

    /**
     * Android looks up a static field named CREATOR by reflection to rebuild Parcelable objects,
     * so the field name must stay exactly as it is.
     */
    public static Parcelable.Creator CREATOR = new NetEventCreator();
//</editor-fold>


}
