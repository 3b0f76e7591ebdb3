package ie.beldalix.Models;

import android.text.TextUtils;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventGenericError;
import ie.beldalix.Network.Event.NetEventHandInfo;
import ie.beldalix.Network.Event.NetEventPlayerAuthorizeState;
import ie.beldalix.Network.Event.NetEventPlayerBalance;
import ie.beldalix.Network.Event.NetEventPlayerBuyInPrefs;
import ie.beldalix.Network.Event.NetEventPlayerEmail;
import ie.beldalix.Network.Event.NetEventPlayerFindTournament;
import ie.beldalix.Network.Event.NetEventPlayerInfo;
import ie.beldalix.Network.Event.NetEventPlayerJurisdictionalStateChange;
import ie.beldalix.Network.Event.NetEventPlayerLimitsPending;
import ie.beldalix.Network.Event.NetEventPlayerLogin;
import ie.beldalix.Network.Event.NetEventPlayerLoyaltySchemeUpdate;
import ie.beldalix.Network.Event.NetEventPlayerMigrate;
import ie.beldalix.Network.Event.NetEventPlayerPlayChipsReload;
import ie.beldalix.Network.Event.NetEventPlayerRelogin;
import ie.beldalix.Network.Event.NetEventPlayerRequestGuestId;
import ie.beldalix.Network.Event.NetEventPlayerRequestSecurityToken;
import ie.beldalix.Network.Event.NetEventPlayerSelfExcluded;
import ie.beldalix.Network.Event.NetEventPlayerSit;
import ie.beldalix.Network.Event.NetEventPlayerSummons;
import ie.beldalix.Network.Event.NetEventPlayerTicketClose;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;
import ie.beldalix.Network.Event.NetEventPlayerTickets;
import ie.beldalix.Network.Event.NetEventPlayerTournClose;
import ie.beldalix.Network.Event.NetEventPlayerTournEnter;
import ie.beldalix.Network.Event.NetEventPlayerTournLeave;
import ie.beldalix.Network.Event.NetEventPlayerTournOpen;
import ie.beldalix.Network.Event.NetEventPlayerTransferState;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;

import unnamed.AccountRequest;
import unnamed.FastTableRequest;
import unnamed.GameType;
import unnamed.MoneyFormatter;
import unnamed.ListConstants;
import unnamed.CashierIapRequest;
import unnamed.ChipsRequest;
import unnamed.CurrencyType;
import unnamed.EventResult;
import unnamed.JsonMessage;
import unnamed.Limits;
import unnamed.LobbyRequest;
import unnamed.ModelServerEvent;
import unnamed.NetworkConnector;
import unnamed.Notifier;
import unnamed.PlayerEvent;
import unnamed.PlayerPromptHandler;
import unnamed.PurchaseInfo;
import unnamed.RegistrationRequest;
import unnamed.ReloginRequest;
import unnamed.SessionRequest;
import unnamed.TicketList;
import unnamed.TokenRequest;
import unnamed.TournJoinRequest;
import unnamed.TournamentEntry;
import unnamed.TransferResultHandler;
import unnamed.Wallet;

/**
 * The logged-in player: login session, account info, balances per currency, tickets and
 * tournaments. It turns player network events into player events for its listeners, and its
 * request methods send the matching player messages.
 */
public final class PlayerModel extends ModelServerEvent implements Notifier.Listener {
    private static PlayerModel instance = null;

    public final LoginSession session = new LoginSession();
    public final LoginState loginState = new LoginState();
    public PlayerInfo playerInfo = new PlayerInfo();
    public NetEventPlayerInfo playerDetails;
    public int playerId;
    public long userId;
    public long accountId;
    public String sessionToken;
    public long nonce;
    public BuyInSettings buyInSettings = new BuyInSettings();
    public final List handHistory = new ArrayList();
    public final HashMap tickets = new HashMap();
    public final List pendingTournaments = new ArrayList();
    private final List tournaments = new ArrayList();
    public final PlayerPromptHandler promptHandler = new PlayerPromptHandler();
    public TransferStateEvent transferState;
    private long loyaltyScheme;
    private long authorizationState;
    private int jurisdictionalState;
    private long selectedTicket;
    private int migratedBrand = -1;
    private static String region;

    public static PlayerModel getInstance() {
        if (instance == null) {
            instance = new PlayerModel();
        }
        return instance;
    }

    private PlayerModel() {
        NetworkConnector.getInstance().addListener(this);
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.kModel_Player;
    }

    // ---------------------------------------------------------------- requests

    /**
     * Hands a message to the network layer; false when it could not be queued.
     */
    private static boolean send(JsonMessage message) {
        return NetworkConnector.sendEvent(message);
    }

    public final void login(String name, String password) {
        session.begin(name, password, LoginSession.LoginType.kLoginType_Normal);
        try {
            send(new LobbyRequest(true, name, password));
        } catch (JSONException e) {
        }
    }

    public final void loginWithPins(String name, String password, ArrayList pins) {
        session.begin(name, password, LoginSession.LoginType.kLoginType_SecurePin);
        session.pins = pins;
        try {
            send(new LobbyRequest(name, password, pins));
        } catch (JSONException e) {
        }
    }

    public final void loginWithToken(String name, String password, String token) {
        session.begin(name, password, LoginSession.LoginType.kLoginType_SecureToken);
        session.token = token;
        try {
            send(new LobbyRequest(name, password, token));
        } catch (JSONException e) {
        }
    }

    public final void login(boolean remember, String name, String password) {
        if (remember) {
            loginState.set(name, password);
        }
        login(name, password);
    }

    public final void sendLoginRequest() {
        login(session.playerId, session.password);
    }

    /**
     * Resumes the session after a reconnect: a relogin with the session token when there is one,
     * otherwise a fresh login.
     */
    public final void subscribe() {
        if (TextUtils.isEmpty(sessionToken)) {
            sendLoginRequest();
            return;
        }
        session.loggingIn = true;
        send(ReloginRequest.createRelogin(session.playerId, session.password, nonce, sessionToken, playerId));
    }

    public final void logout() {
        try {
            send(new SessionRequest());
        } catch (JSONException e) {
        }
        clear();
        session.setLoginState(LoginSession.LoginState.kLoginState_LoggedOut_Success);
        loginState.setStatus(LoginState.Status.kLoginState_LoggedOut_Success);
    }

    private void clear() {
        playerInfo = new PlayerInfo();
        playerDetails = null;
        playerId = 0;
        sessionToken = null;
        tickets.clear();
        tournaments.clear();
        pendingTournaments.clear();
        promptHandler.state = null;
    }

    public final void createPlayer(String name, boolean play, String password, byte language, String email,
            String avatar, int signupSource, String affiliate, boolean accepted) {
        int avatarId = TextUtils.isDigitsOnly(avatar) && !TextUtils.isEmpty(avatar) ? Integer.parseInt(avatar) : 0;
        session.begin(name, password, LoginSession.LoginType.kLoginType_Normal);
        send(unnamed.PlayerEvent.forCreate(name, play, password, language, email, avatarId, signupSource, affiliate,
                !accepted));
    }

    public final void upgradePlayer(String currentName, String password, String name, String newPassword,
            String email, int signupSource, boolean accepted) {
        send(unnamed.PlayerEvent.forUpgrade(currentName, password, name, newPassword, email, signupSource, !accepted));
    }

    /** A logged-in guest goes on to sign up under the guest's own id and password. */
    public final void startGuestUpgrade() {
        App.getInstance().enqueueDeferredEvent(new AppBase.GuestUpgradeEvent());
    }

    public static void sitDown(Integer betIndex, String game, boolean realMoney, String limit, String kind, int seats) {
        try {
            send(new unnamed.PlayerEvent(betIndex, game, realMoney, limit, kind, Integer.valueOf(seats)));
        } catch (JSONException e) {
        }
    }

    public final void enterTournament(ListConstants.TourneyKind kind, long buyIn, int seats, boolean realMoney) {
        send(FastTableRequest.createFastTable(kind, buyIn, seats, realMoney));
    }

    /**
     * Asks for the player's tickets of one kind for an object (0 for all).
     */
    public static void requestTickets(long objectIx, TicketList.TicketType type, long tableIx) {
        try {
            send(new TicketsRequest(objectIx, type, tableIx));
        } catch (JSONException e) {
        }
    }

    public final void refreshRingTickets() {
        requestTickets(0L, TicketList.TicketType.RING, 0L);
    }

    /**
     * Posts a store purchase to the cashier; returns the reply body, or null when the request fails.
     */
    public static String sendPurchase(URI uri, PurchaseInfo purchase) {
        try {
            HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(purchase.json.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Scanner reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return reply.hasNext() ? reply.next() : "";
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Credits a store purchase through the cashier on a worker thread; the result comes back as an
     * item-consumed event.
     */
    public final void submitPurchase(String productId, PurchaseInfo purchase, String token) {
        new Thread(new CashierIapRequest(this, token, purchase, new TransferResultHandler(this, productId))).start();
    }

    public static boolean isMockMode() {
        return false;
    }

    public static boolean isPlayMoneyAvailable() {
        return true;
    }

    private static final class TicketsRequest extends unnamed.BaseEvent {
        TicketsRequest(long objectIx, TicketList.TicketType type, long tableIx) throws JSONException {
            super(NetEvent.EventClass.kEventClass_Player.wireName, "tickets");
            json.put("ix", objectIx);
            json.put("kind", type.index);
            json.put("tableIx", tableIx);
        }
    }

    public final void requestSecurityToken() {
        send(TokenRequest.createToken());
    }

    public final void requestEmailValidation() {
        try {
            send(new RegistrationRequest());
        } catch (JSONException e) {
        }
    }

    public static void verifyEmail(String code) {
        try {
            send(new SessionRequest(code));
        } catch (JSONException e) {
        }
    }

    public final void requestPasswordReset(String name, String password, String auth) {
        try {
            send(new AccountRequest(name, password, auth));
        } catch (JSONException e) {
        }
    }

    public static void requestPassword(String name, String email) {
        try {
            send(new AccountRequest(name, email, null, null, null));
        } catch (JSONException e) {
        }
    }

    public static void requestPinReset(String name, String pass) {
        try {
            send(new SessionRequest(name, pass));
        } catch (JSONException e) {
        }
    }

    public static void requestPlayerId(String email) {
        try {
            send(new AccountRequest(email));
        } catch (JSONException e) {
        }
    }

    public static void changePassword(String password, String newPassword) {
        send(unnamed.PlayerEvent.forPasswordChange(password, newPassword));
    }

    public static void changePasswordWithPin(String password, String newPassword, ArrayList pin) {
        send(unnamed.PlayerEvent.forPinChange(password, newPassword, pin));
    }

    public static void changePasswordWithToken(String password, String newPassword, String token) {
        send(unnamed.PlayerEvent.forTokenChange(password, newPassword, token));
    }

    public static void changeEmail(String email) {
        try {
            send(new unnamed.PlayerEvent(email));
        } catch (JSONException e) {
        }
    }

    public final void setAvatar(long avatar) {
        try {
            send(new LobbyRequest(avatar - 1L));
        } catch (JSONException e) {
        }
    }

    public static void saveBuyInPrefs(int flags, int nlDefault, int flDefault, int nlAuto, int flAuto) {
        send(unnamed.PlayerEvent.forBuyinPrefs(flags, nlDefault, flDefault, nlAuto, flAuto));
    }

    public final void submitSelfExclusion(String password, boolean playAsHighRoller, int minutes, boolean played) {
        send(unnamed.PlayerEvent.forSelfExclude(password, playAsHighRoller, minutes, played));
    }

    public final void submitSessionLimit(String password, byte bits, long limit) {
        try {
            send(new unnamed.PlayerEvent(password, bits, limit));
        } catch (JSONException e) {
        }
    }

    public final void acceptTerms() {
        send(LobbyRequest.createAcceptTerms());
    }

    public final void promptActiveTourns() {
        postEvent(new ActiveTournsPrompt());
    }

    public static void setRegion(String regionCode) {
        region = regionCode;
    }

    public static String getRegion() {
        return region;
    }

    /** Asks the server for a guest player id in this language (player.rgid -> usrId). */
    public static void setLanguageCode(int code) {
        try {
            send(new unnamed.PlayerEvent(code));
        } catch (JSONException e) {
        }
    }

    public static void requestRefresh() {
        try {
            send(new ChipsRequest());
        } catch (JSONException e) {
        }
    }

    public static void requestJoin(long tournamentId, long entryId) {
        send(TournJoinRequest.createTournJoin(tournamentId));
    }

    /**
     * Takes the player to the table of a tournament entry through a tournament-enter event.
     */
    public static void joinTournament(long entryId, long tournamentId, boolean open) {
        getInstance().postEvent(new TournEnterNotice(entryId, tournamentId, open ? 1 : 0));
    }

    // ---------------------------------------------------------------- state

    public final boolean isLoggedIn() {
        return session.loginState == LoginSession.LoginState.kLoginState_LoggedIn_Success;
    }

    public final boolean isNotLoggedIn() {
        return !isLoggedIn();
    }

    /** The guest account made for guest play, whose login this device keeps (guest mode). */
    public final boolean isGuest() {
        return App.getInstance().preferences.isGuestMode();
    }

    public final boolean hasCasinoFlag() {
        return playerDetails != null && !playerDetails.isNoCasino();
    }

    public final boolean hasFlagOne() {
        return 0L != (playerInfo.flags & 1L);
    }

    public final boolean hasPlayerRole() {
        return 0L != playerInfo.restrictionFlags;
    }

    public final boolean isSuspended() {
        return playerInfo.restricted;
    }

    public final boolean isSelfExcluded(boolean playMoney) {
        return (playerInfo.restrictionEnd != Limits.maxTime || playerInfo.isPermanentlyExcluded()) && (!playMoney || playerInfo.selfExclusionType != 0);
    }

    public final boolean isRealPlayAllowed() {
        return isLoggedIn() && !isGuest() && !isSuspended();
    }

    public final boolean canPlay(boolean realMoney) {
        return !realMoney || isRealPlayAllowed();
    }

    public final boolean canBuyChips() {
        return playerDetails == null || !playerDetails.isNoIap();
    }

    public final boolean isCashierAllowed(boolean withdraw) {
        return !isGuest() && !(withdraw && isWithdrawBlocked());
    }

    public final boolean isWithdrawBlocked() {
        return 0L != (playerInfo.restrictionFlags & 0x4000L);
    }

    public final boolean requiresPersonalDetails() {
        return playerInfo.accountState == 1;
    }

    public final boolean requiresAuthorization() {
        return authorizationState != 0L && authorizationState != 4L;
    }

    public final boolean requiresNemId() {
        return authorizationState == 3L;
    }

    /** Restricted until a known end; restrictionEnd stays Limits.maxTime while player info names none. */
    public final boolean isDkRestricted() {
        return playerInfo.restrictionEnd != Limits.maxTime;
    }

    public final boolean isInMigrationRegion() {
        return region != null;
    }

    public final Wallet getWallet(CurrencyType currency) {
        Balance balance = getBalance(currency);
        return new Wallet(balance.amount, balance.text);
    }

    public final long getPlayerId() {
        return playerId;
    }

    public final Balance getBalance(CurrencyType currency) {
        return playerInfo.getBalance(currency);
    }

    public final List getTournaments() {
        return tournaments;
    }

    public final boolean hasTournaments() {
        return !tournaments.isEmpty();
    }

    public final int getActiveTournamentCount(boolean running) {
        int count = 0;
        for (TournamentEntry entry : (List<TournamentEntry>) tournaments) {
            if (!entry.cancelled && (!running || entry.state <= 4L)) {
                count++;
            }
        }
        return count;
    }

    public final boolean isRegistered(long tournamentId) {
        return 0L != getTicketBalance(tournamentId);
    }

    /**
     * The entry id the player holds in a tournament, 0 when not registered.
     */
    public final long getTicketBalance(long tournamentId) {
        for (TournamentEntry entry : (List<TournamentEntry>) tournaments) {
            if (entry.objectIx == tournamentId && !entry.cancelled) {
                return entry.id;
            }
        }
        return 0L;
    }

    public final String getTournamentName(long tournamentId) {
        for (TournamentEntry entry : (List<TournamentEntry>) tournaments) {
            if (entry.objectIx == tournamentId) {
                return entry.name;
            }
        }
        return "";
    }

    public final List getTickets(TicketList.TicketType type) {
        List list = new ArrayList();
        for (Object ticket : tickets.values()) {
            if (type == TicketList.TicketType.ALL || ((NetEventPlayerTicketOpen) ticket).type == type.index) {
                list.add(ticket);
            }
        }
        return list;
    }

    public final NetEventPlayerTicketOpen getOpenTicket(long ticketId) {
        return (NetEventPlayerTicketOpen) tickets.get(ticketId);
    }

    public final void selectTicket(long ticketId, boolean selected) {
        selectedTicket = selected ? ticketId : 0L;
    }

    public final void resetTickets() {
        tickets.clear();
    }

    public final long getLoyaltyScheme() {
        return loyaltyScheme;
    }

    public final long getAuthorizationState() {
        return authorizationState;
    }

    public final int getJurisdictionalState() {
        return jurisdictionalState;
    }

    public final PlayerStatus getPlayerStatus() {
        return playerInfo.status;
    }

    public final boolean hasMigrated() {
        return migratedBrand >= 0;
    }

    // ---------------------------------------------------------------- events

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs args) {
        if (notifier.getServerType() != Notifier.ServerType.kEventServerType_Network) {
            return;
        }
        NetEvent event = (NetEvent) args;
        switch (event.getEventType()) {
            case kEvent_Player_Login: {
                NetEventPlayerLogin login = (NetEventPlayerLogin) event;
                boolean resumed = session.loggingIn && isLoggedIn();
                playerId = login.getIx();
                if (login.getSamlToken() != null) {
                    sessionToken = login.getSamlToken();
                }
                session.loggingIn = false;
                session.attempts = 0;
                session.setLoginState(LoginSession.LoginState.kLoginState_LoggedIn_Success);
                loginState.setStatus(LoginState.Status.kLoginState_LoggedIn_Success);
                postEvent(new LoginEvent(resumed));
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_Recover));
                break;
            }
            case kEvent_Player_Logout:
                clear();
                // The answer to the player's own logout is no forced logout.
                if (session.loginState != LoginSession.LoginState.kLoginState_LoggedOut_Success) {
                    session.setLoginState(LoginSession.LoginState.kLoginState_LoggedOut_Forced);
                }
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_Logout));
                break;
            case kEvent_Player_Info: {
                NetEventPlayerInfo info = (NetEventPlayerInfo) event;
                playerDetails = info;
                playerInfo.update(info);
                userId = info.getIx();
                accountId = userId;
                nonce = info.getNonce();
                promptHandler.updatePrompt(this, playerInfo);
                postEvent(new BalanceChangedEvent(null));
                break;
            }
            case kEvent_Player_Balance: {
                NetEventPlayerBalance balance = (NetEventPlayerBalance) event;
                Balance changed = playerInfo.getBalance(balance.getCurrency());
                changed.set(balance.getBalance().longValue(), balance.getBalanceString());
                if (balance.getCurrency() == CurrencyType.kCurrencyType_Play) playerInfo.chips = changed.value;
                postEvent(new BalanceChangedEvent(changed));
                break;
            }
            case kEvent_Player_Email: {
                NetEventPlayerEmail email = (NetEventPlayerEmail) event;
                playerInfo.status.email = email.getAddress();
                playerInfo.email.address = email.getAddress();
                playerInfo.email.validated = email.isValidated();
                postEvent(new EmailValidatedEvent(email.isValidated()));
                break;
            }
            case kEvent_Player_ValidateEmail:
                postEvent(new EmailValidatedEvent(true));
                break;
            case kEvent_Player_BuyInPrefs:
                buyInSettings = new BuyInSettings((NetEventPlayerBuyInPrefs) event);
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_BuyInPrefs));
                break;
            case kEvent_Player_Sit:
                postEvent(new SitNotice((NetEventPlayerSit) event));
                break;
            case kEvent_Player_Summons:
                postEvent(new SummonsEvent((NetEventPlayerSummons) event));
                break;
            case kEvent_Player_PlayChipsReload:
                playerInfo.lockExpiry = android.os.SystemClock.elapsedRealtime() + ((NetEventPlayerPlayChipsReload) event).getTimestamp();
                postEvent(new PlayChipsReloadEvent((NetEventPlayerPlayChipsReload) event));
                break;
            case kEvent_Player_TournOpen: {
                TournamentEntry entry = new TournamentEntry(((NetEventPlayerTournOpen) event).tournament);
                removeTournament(entry.objectIx);
                tournaments.add(entry);
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_TournOpen));
                break;
            }
            case kEvent_Player_TournUpdate:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_TournUpdated));
                break;
            case kEvent_Player_TournClose:
                removeTournament(event.getIndex());
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_TournClose));
                break;
            case kEvent_Player_TournEnter:
                postEvent(new TournEnterNotice((NetEventPlayerTournEnter) event));
                break;
            case kEvent_Player_TournLeave:
                postEvent(new TournLeaveEvent((NetEventPlayerTournLeave) event));
                break;
            case kEvent_Player_FindTournament:
                postEvent(new FindTournamentEvent((NetEventPlayerFindTournament) event));
                break;
            case kEvent_Player_Relogin:
                postEvent(new ReloginEvent((NetEventPlayerRelogin) event));
                break;
            case kEvent_Player_RequestPassword:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_RequestPassword));
                break;
            case kEvent_Player_ResetPassword:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_ResetPassword));
                break;
            case kEvent_Player_RequestPlayerId:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_RequestPlayerId));
                break;
            case kEvent_Player_UnregisterTourns:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_UnregisterTourns));
                break;
            case kEvent_Player_RequestEmailValidation:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_RequestEmailValidation));
                break;
            case kEvent_Player_ChangePassword:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_ChangePassword));
                break;
            case kEvent_Player_ChangeAvatar:
                playerInfo.avatar = event.optValue("a", 0L) instanceof Number
                        ? ((Number) event.optValue("a", 0L)).longValue() : playerInfo.avatar;
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_ChangeAvatar));
                break;
            case kEvent_Player_RequestSecurityToken:
                postEvent(new TokenEvent((NetEventPlayerRequestSecurityToken) event));
                break;
            case kEvent_Player_SelfExcluded:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_SelfExcluded));
                break;
            case kEvent_Player_TransferState:
                transferState = new TransferStateEvent((NetEventPlayerTransferState) event);
                new unnamed.TransferStateNotifier(this, (NetEventPlayerTransferState) event).run();
                postEvent(transferState);
                break;
            case kEvent_Player_AcceptTerms:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_AcceptTerms));
                break;
            case kEvent_Player_Migrate:
                migratedBrand = ((NetEventPlayerMigrate) event).getBrand();
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_Migrate));
                break;
            case kEvent_Player_Create:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_Created));
                break;
            case kEvent_Player_Upgrade:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_Upgraded));
                break;
            case kEvent_Player_Tickets: {
                NetEventPlayerTickets list = (NetEventPlayerTickets) event;
                try {
                    for (NetEventPlayerTicketOpen ticket : (List<NetEventPlayerTicketOpen>) list.getTickets()) {
                        tickets.put(ticket.getObjectIx(), ticket);
                    }
                } catch (JSONException e) {
                }
                postEvent(new TicketsUpdateEvent(false));
                break;
            }
            case kEvent_Player_TicketOpen: {
                NetEventPlayerTicketOpen ticket = (NetEventPlayerTicketOpen) event;
                tickets.put(ticket.getObjectIx(), ticket);
                postEvent(new TicketsUpdateEvent(false));
                break;
            }
            case kEvent_Player_TicketClose: {
                NetEventPlayerTicketClose ticket = (NetEventPlayerTicketClose) event;
                postEvent(new TicketCloseEvent(ticket));
                tickets.remove(ticket.getObjectIx());
                break;
            }
            case kEvent_Player_TicketUpdate:
                postEvent(new TicketsUpdateEvent(true));
                break;
            case kEvent_Player_LimitPending:
                postEvent(new LimitsPendingEvent((NetEventPlayerLimitsPending) event));
                break;
            case kEvent_Player_LimitRequest:
                postEvent(new PlayerEvent(PlayerEventType.kPlayer_Event_LimitsRequest));
                break;
            case kEvent_Player_JurisdictionalStateChange: {
                NetEventPlayerJurisdictionalStateChange change = (NetEventPlayerJurisdictionalStateChange) event;
                jurisdictionalState = (int) change.getNew();
                postEvent(new JurisdictionalStateChangeEvent(change));
                break;
            }
            case kEvent_Player_Request_Guest_Id:
                postEvent(new RequestGuestIdEvent(((NetEventPlayerRequestGuestId) event).userId));
                break;
            case kEvent_Player_AuthorizeState: {
                NetEventPlayerAuthorizeState state = (NetEventPlayerAuthorizeState) event;
                authorizationState = state.getState();
                postEvent(new AuthorizeStateEvent(state));
                break;
            }
            case kEvent_Player_LoyaltySchemeUpdate:
                loyaltyScheme = ((NetEventPlayerLoyaltySchemeUpdate) event).getLoyaltyKey();
                postEvent(new BalanceChangedEvent(null));
                break;
            case kEvent_Player_Deny_Login:
                postEvent(new RestrictionNotice(PlayerPromptHandler.PromptMode.PROMPT_AND_LOGOUT, ""));
                break;
            case kEvent_Player_Error:
                session.loggingIn = false;
                postEvent(new ErrorEvent((NetEventGenericError) event));
                break;
            default:
                break;
        }
    }

    private void removeTournament(long tournamentId) {
        for (int i = tournaments.size() - 1; i >= 0; i--) {
            if (((TournamentEntry) tournaments.get(i)).objectIx == tournamentId) {
                tournaments.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------- types

    public static final class LoginSession {
        public enum LoginType {
            kLoginType_Normal,
            kLoginType_SecurePin,
            kLoginType_SecureToken,
        }

        public enum LoginState {
            kLoginState_Unknown,
            kLoginState_Login_Pending,
            kLoginState_LoggedIn_Success,
            kLoginState_LoggedOut_Success,
            kLoginState_LoggedOut_Forced,
            kLoginState_TimedOut,
        }

        public LoginType loginType = LoginType.kLoginType_Normal;
        public LoginState loginState = LoginState.kLoginState_Unknown;
        public String playerId;
        public String password;
        public String token;
        public ArrayList pins;
        public String email;
        public String cache;
        public Object pending;
        public int attempts;
        public boolean expired;
        public boolean loggingIn;

        final void begin(String name, String pass, LoginType type) {
            playerId = name;
            password = pass;
            loginType = type;
            loggingIn = true;
            attempts++;
            setLoginState(LoginState.kLoginState_Login_Pending);
            getInstance().loginState.set(name, pass);
            getInstance().promptHandler.state = null;
        }

        public final void setLoginState(LoginState state) {
            loginState = state;
        }

        public final boolean isActive() {
            return loggingIn;
        }
    }

    /**
     * What the app remembers of the last login, to resume it after a reconnect.
     */
    public static final class LoginState {
        public enum Status {
            kLoginState_Unknown,
            kLoginState_Login_Pending,
            kLoginState_LoggedIn_Success,
            kLoginState_LoggedOut_Success,
            kLoginState_TimedOut,
        }

        public Status status = Status.kLoginState_Unknown;
        public String username;
        public String password;

        public final void set(String name, String pass) {
            username = name;
            password = pass;
            status = Status.kLoginState_Login_Pending;
        }

        public final void setStatus(Status value) {
            status = value;
        }
    }

    public static class PlayerLimits {
        public String email;
        public boolean enabled;
    }

    public static final class PlayerStatus extends PlayerLimits {
        public boolean validated;
    }

    public static class PlayerAccount {
        public long playerId;
        public String name = "";
        public long avatar;
    }

    public static final class PlayerInfo extends PlayerAccount {
        public long id;
        public long playerIndex;
        public long flags;
        public long restrictionFlags;
        public long restrictionEnd = Limits.maxTime;
        public boolean restricted;
        public int accountType;
        public int accountState;
        public int complianceState;
        public int exclusionType;
        public int selfExclusionType;
        public String nickname;
        public String firstName;
        public String lastName;
        public String timeZone = "";
        public String pin;
        public int avatarId;
        public long avatarInfo;
        public long numTickets;
        public long updateId;
        public long sessionLimit;
        public long sessionTimeLimit;
        public long chips;
        public int loginCount;
        public int transferCount;
        public boolean pendingUpdate;
        public boolean limitedAccess;
        public long lockExpiry;
        public String lockMessage = "";
        public final Email email = new Email();
        public final PlayerLimits limits = new PlayerLimits();
        public LimitSlot firstLimitValue = new LimitSlot();
        public LimitSlot secondLimitValue = new LimitSlot();
        public LimitSlot thirdLimitValue = new LimitSlot();
        public LimitSlot regClosedInfo = firstLimitValue;
        public LimitSlot lateRegClosedInfo = secondLimitValue;
        public LimitSlot maxNotReachedInfo = thirdLimitValue;
        public final PlayerStatus status = new PlayerStatus();
        private final Profile profile = new Profile();
        private final EnumMap balances = new EnumMap(CurrencyType.class);
        private NetEventPlayerInfo info;

        final void update(NetEventPlayerInfo event) {
            info = event;
            id = event.getIx();
            playerId = event.getIx();
            playerIndex = event.getIx();
            name = event.getUsrId();
            nickname = name;
            firstName = event.getFirstName();
            lastName = event.getLastName();
            timeZone = event.getTimezone();
            avatar = event.getAvatar();
            avatarId = (int) avatar;
            avatarInfo = avatar;
            flags = event.getFlags();
            restrictionFlags = event.getRightsPub();
            restrictionEnd = event.getExcluded() > 0L ? event.getExcluded() : Limits.maxTime;
            restricted = event.isRestricted();
            accountType = event.getCid();
            accountState = event.getXtrasStatus();
            complianceState = event.getXtrasReason();
            exclusionType = event.getMode();
            selfExclusionType = exclusionType;
            numTickets = event.getTickets() != null ? event.getTickets().length() : 0L;
            sessionLimit = event.getLimitL0C();
            sessionTimeLimit = sessionLimit;
            limits.enabled = event.isLimitL0A();
            limits.email = event.getEmailAddress();
            email.address = event.getEmailAddress();
            email.validated = event.isEmailValidated();
            chips = event.getPlayBalance();
            loginCount++;
            limitedAccess = event.getXtrasStatus() != 0;
            firstLimitValue = slot(event, '1');
            secondLimitValue = slot(event, '2');
            thirdLimitValue = slot(event, '3');
            regClosedInfo = firstLimitValue;
            lateRegClosedInfo = secondLimitValue;
            maxNotReachedInfo = thirdLimitValue;
            profile.address.countryCode = event.getCountryIso3();
            profile.address.countryId = event.getCountryIx();
            status.email = event.getEmailAddress();
            status.validated = event.isEmailValidated();
            setBalance(CurrencyType.kCurrencyType_Real, event.getRealBalance(), event.getRealBalanceString());
            setBalance(CurrencyType.kCurrencyType_Play, event.getPlayBalance(), event.getPlayBalanceString());
            setBalance(CurrencyType.kCurrencyType_TDollars, event.getTdollarBalance(), event.getTdollarBalanceString());
            setBalance(CurrencyType.kCurrencyType_Ftps, event.getFtpBalance(), event.getFtpBalanceString());
            setBalance(CurrencyType.kCurrencyType_FTCoins, event.getFtcBalance(), event.getFtcBalanceString());
            setBalance(CurrencyType.kCurrencyType_Points, event.getPointsBalance(), event.getPointsBalanceString());
        }

        private static LimitSlot slot(NetEventPlayerInfo event, char which) {
            LimitSlot slot = event.getLimits(which);
            slot.limit = slot.current;
            slot.used = slot.progress;
            slot.period = slot.end;
            return slot;
        }

        public final boolean isPermanentlyExcluded() {
            return info != null && 0L == info.getExcluded();
        }

        public final String getSupportInfo() {
            return info != null ? info.getXtrasPhone() : "";
        }

        public final Profile getProfile() {
            return profile;
        }

        public final int getOperatorId(boolean loggedIn) {
            return loggedIn && info != null ? info.getOperatorIx() : 0;
        }

        public final int getPromptId() {
            return info != null ? info.getAopIx() : 0;
        }

        public final int getPromptType() {
            return info != null ? info.getEmailAllowVerify() : 0;
        }

        private void setBalance(CurrencyType currency, long amount, String text) {
            getBalance(currency).set(amount, text);
        }

        /**
         * Never null: a currency not heard of yet reads as a zero balance.
         */
        public final Balance getBalance(CurrencyType currency) {
            Balance balance = (Balance) balances.get(currency);
            if (balance == null) {
                balance = new Balance(currency);
                balances.put(currency, balance);
            }
            return balance;
        }

        public final boolean isRestricted() {
            return info != null && info.isRestricted();
        }
    }

    public static final class Balance {
        public final CurrencyType currency;
        public long amount;
        public long units;
        public long value;
        public String text = "";
        public String displayText = "";
        public String formattedValue = "";

        Balance(CurrencyType currency) {
            this.currency = currency;
        }

        final void set(long value, String display) {
            amount = value;
            units = value;
            this.value = value;
            text = display;
            displayText = display;
            formattedValue = display;
        }
    }

    public static final class Email {
        public String address;
        public boolean validated;
    }

    public static final class Profile {
        public final Address address = new Address();

        public static final class Address {
            public String countryCode = "";
            public int countryId;
        }

        public final Address getAddress() {
            return address;
        }
    }

    public static final class BuyInSettings {
        public int flags;
        public int defaultBlinds;
        public int rebuyBlinds;
        public int defaultBlindsFixedLimit;
        public int rebuyBlindsFixedLimit;

        BuyInSettings() {
        }

        BuyInSettings(NetEventPlayerBuyInPrefs prefs) {
            flags = prefs.getFlag();
            defaultBlinds = prefs.getNlDefault();
            rebuyBlinds = prefs.getNlAuto();
            defaultBlindsFixedLimit = prefs.getFlDefault();
            rebuyBlindsFixedLimit = prefs.getFlAuto();
        }
    }

    /**
     * One spending or time limit; limit, used and period are current, progress and end.
     */
    public static final class LimitSlot {
        public boolean active;
        public long current;
        public long progress;
        public long end;
        public long requested;
        public long modified;
        public long limit;
        public long used;
        public long period;
    }

    public static final class NameLabel implements Serializable {
        public final String name;
        public final long result;

        public NameLabel(String name, long result) {
            this.name = name;
            this.result = result;
        }
    }

    public static final class HandInfo implements Serializable {
        public final GameType.Type tableType;
        public final String stakes;
        public final String description;

        public HandInfo(GameType.Type tableType, NetEventHandInfo info) {
            this.tableType = tableType;
            stakes = info != null ? info.getStakes() : "";
            description = info != null ? info.description : "";
        }
    }

    /**
     * One played hand kept in the hand history.
     */
    public static final class Hand implements Serializable {
        public enum HandStatus {
            COMPLETED,
            INCOMPLETE,
            FOLDED,
        }

        public final long handId;
        public final HandInfo info;
        public final HandStatus status;
        public final List winners;
        public final NameLabel mine;

        public Hand(long handId, HandInfo info, HandStatus status, List winners, NameLabel mine) {
            this.handId = handId;
            this.info = info;
            this.status = status;
            this.winners = winners;
            this.mine = mine;
        }
    }

    // ---------------------------------------------------------------- player events

    public enum PlayerEventType {
        kPlayer_Event_Unknown,
        kPlayer_Event_Login,
        kPlayer_Event_Logout,
        kPlayer_Event_Relogin,
        kPlayer_Event_Created,
        kPlayer_Event_Upgraded,
        kPlayer_Event_Error,
        kPlayer_Event_BalanceChanged,
        kPlayer_Event_BuyInPrefs,
        kPlayer_Event_ChangeAvatar,
        kPlayer_Event_ChangePassword,
        kPlayer_Event_RequestPassword,
        kPlayer_Event_ResetPassword,
        kPlayer_Event_RequestPlayerId,
        kPlayer_Event_RequestEmailValidation,
        kPlayer_Event_EmailValidated,
        kPlayer_Event_RequestSecurityToken,
        kPlayer_Event_Request_Guest_Id,
        kPlayer_Event_Recover,
        kPlayer_Event_Sit,
        kPlayer_Event_Summons,
        kPlayer_Event_PlayChipsReload,
        kPlayer_Event_TournOpen,
        kPlayer_Event_TournClose,
        kPlayer_Event_TournUpdated,
        kPlayer_Event_TournEnter,
        kPlayer_Event_TournLeave,
        kPlayer_Event_FindTourn,
        kPlayer_Event_UnregisterTourns,
        kPlayer_Event_TicketsUpdate,
        kPlayer_Event_TicketClose,
        kPlayer_Event_ItemConsumed,
        kPlayer_Event_TransferState,
        kPlayer_Event_SelfExcluded,
        kPlayer_Event_LimitsPending,
        kPlayer_Event_LimitsRequest,
        kPlayer_Event_AcceptTerms,
        kPlayer_Event_Migrate,
        kPlayer_Event_PromptAcceptTerms,
        kPlayer_Event_PromptMigrate,
        kPlayer_Event_PromptEmailValidation,
        kPlayer_Event_PromptActiveTourns,
        kPlayer_Event_PlayerRestriction,
        kPlayer_Event_Switch_Brand,
        kPlayer_Event_JurisdictionalStateChange_DK,
        kPlayer_Event_AuthorizeState,
        kPlayer_Event_IdleTimeout,
    }

    public static class PlayerModelEvent extends ModelServerEvent.Event implements Serializable {
        public final PlayerEventType type;
        public final PlayerEventType eventType;

        public PlayerModelEvent(PlayerEventType type) {
            this.type = type;
            this.eventType = type;
        }
    }

    public static class PlayerEvent extends PlayerModelEvent {
        public PlayerEvent(PlayerEventType type) {
            super(type);
        }
    }

    public static final class LoginEvent extends PlayerEvent {
        public final boolean resumed;

        LoginEvent(boolean resumed) {
            super(PlayerEventType.kPlayer_Event_Login);
            this.resumed = resumed;
        }
    }

    public static final class ErrorEvent extends PlayerEvent {
        public final int code;
        public final int errorCode;
        public final int errorFlags;
        public final String context;
        public final Integer messageId;
        public final Integer messageResId;

        ErrorEvent(NetEventGenericError error) {
            super(PlayerEventType.kPlayer_Event_Error);
            code = error.getErrorCode();
            errorCode = code;
            errorFlags = error.getErrorCategory();
            context = error.getTypeName();
            messageId = Integer.valueOf(MoneyFormatter.getStringResourceId(null, "err_" + code));
            messageResId = messageId;
        }
    }

    public static final class BalanceChangedEvent extends PlayerEvent {
        public final Balance balance;
        public final CurrencyType currency;

        BalanceChangedEvent(Balance balance) {
            super(PlayerEventType.kPlayer_Event_BalanceChanged);
            this.balance = balance;
            this.currency = balance != null ? balance.currency : CurrencyType.kCurrencyType_Unknown;
        }
    }

    public static final class EmailValidatedEvent extends PlayerEvent {
        public final boolean validated;

        EmailValidatedEvent(boolean validated) {
            super(PlayerEventType.kPlayer_Event_EmailValidated);
            this.validated = validated;
        }
    }

    public static final class ReloginEvent extends PlayerEvent {
        public final long seconds;

        ReloginEvent(NetEventPlayerRelogin relogin) {
            super(PlayerEventType.kPlayer_Event_Relogin);
            seconds = relogin.getTime();
        }
    }

    public static final class TokenEvent extends PlayerEvent {
        public final String token;

        TokenEvent(NetEventPlayerRequestSecurityToken event) {
            super(PlayerEventType.kPlayer_Event_RequestSecurityToken);
            token = event.getData();
        }
    }

    public static final class RequestGuestIdEvent extends PlayerEvent {
        public final String guestId;

        RequestGuestIdEvent(String guestId) {
            super(PlayerEventType.kPlayer_Event_Request_Guest_Id);
            this.guestId = guestId;
        }
    }

    public static class ChipsReloadEvent extends PlayerEvent {
        public final long amount;
        public final long reloaded;

        ChipsReloadEvent(NetEventPlayerPlayChipsReload reload) {
            super(PlayerEventType.kPlayer_Event_PlayChipsReload);
            amount = reload.getAmount();
            reloaded = reload.getCount();
        }
    }

    public static final class PlayChipsReloadEvent extends ChipsReloadEvent {
        PlayChipsReloadEvent(NetEventPlayerPlayChipsReload reload) {
            super(reload);
        }
    }

    public static final class TicketsUpdateEvent extends PlayerEvent {
        public final boolean needsReload;

        TicketsUpdateEvent(boolean needsReload) {
            super(PlayerEventType.kPlayer_Event_TicketsUpdate);
            this.needsReload = needsReload;
        }
    }

    public static final class TicketCloseEvent extends PlayerEvent {
        public final NetEventPlayerTicketClose ticket;

        TicketCloseEvent(NetEventPlayerTicketClose ticket) {
            super(PlayerEventType.kPlayer_Event_TicketClose);
            this.ticket = ticket;
        }
    }

    public static final class ItemConsumedEvent extends PlayerEvent {
        public final String productId;
        public final unnamed.ServerResponse result;

        public ItemConsumedEvent(String productId, unnamed.ServerResponse result) {
            super(PlayerEventType.kPlayer_Event_ItemConsumed);
            this.productId = productId;
            this.result = result;
        }
    }

    public static final class TransferStateEvent extends PlayerEvent {
        public final int code;
        public final long transferTime;

        TransferStateEvent(NetEventPlayerTransferState state) {
            super(PlayerEventType.kPlayer_Event_TransferState);
            code = (int) state.getState();
            transferTime = state.getObjectIx();
        }
    }

    public static final class LimitsPendingEvent extends PlayerEvent {
        public final long resultCode;

        LimitsPendingEvent(NetEventPlayerLimitsPending pending) {
            super(PlayerEventType.kPlayer_Event_LimitsPending);
            resultCode = pending.getL0();
        }
    }

    public static final class JurisdictionalStateChangeEvent extends PlayerEvent {
        public final NetEventPlayerJurisdictionalStateChange info;

        JurisdictionalStateChangeEvent(NetEventPlayerJurisdictionalStateChange info) {
            super(PlayerEventType.kPlayer_Event_JurisdictionalStateChange_DK);
            this.info = info;
        }
    }

    public static final class AuthorizeStateEvent extends PlayerEvent {
        public final int stage;
        public final int state;

        AuthorizeStateEvent(NetEventPlayerAuthorizeState event) {
            super(PlayerEventType.kPlayer_Event_AuthorizeState);
            stage = (int) event.getState();
            state = stage;
        }
    }

    public static final class FindTournamentEvent extends PlayerEvent {
        public final long tournamentIx;
        public final boolean subscribed;

        FindTournamentEvent(NetEventPlayerFindTournament event) {
            super(PlayerEventType.kPlayer_Event_FindTourn);
            tournamentIx = event.getIndex();
            subscribed = false;
        }
    }

    public static final class TournLeaveEvent extends PlayerEvent {
        public final NetEventPlayerTournLeave info;

        TournLeaveEvent(NetEventPlayerTournLeave info) {
            super(PlayerEventType.kPlayer_Event_TournLeave);
            this.info = info;
        }
    }

    public static class TournEnterEvent extends PlayerEvent {
        public final long tournamentIx;

        TournEnterEvent(long tournamentIx) {
            super(PlayerEventType.kPlayer_Event_TournEnter);
            this.tournamentIx = tournamentIx;
        }
    }

    public static final class TournEnterNotice extends TournEnterEvent {
        public final NetEventPlayerTournEnter entry;
        public final long entryId;
        public final long tournamentId;
        public final int status;

        TournEnterNotice(NetEventPlayerTournEnter entry) {
            super(entry.tournIx);
            this.entry = entry;
            entryId = entry.entryIx;
            tournamentId = entry.tournIx;
            status = 1;
        }

        TournEnterNotice(long entryId, long tournamentId, int status) {
            super(tournamentId);
            this.entry = null;
            this.entryId = entryId;
            this.tournamentId = tournamentId;
            this.status = status;
        }
    }

    public static class PromptAcceptTermsEvent extends PlayerEvent {
        public PromptAcceptTermsEvent() {
            super(PlayerEventType.kPlayer_Event_PromptAcceptTerms);
        }
    }

    public static class PromptEmailValidationEvent extends PlayerEvent {
        public PromptEmailValidationEvent() {
            super(PlayerEventType.kPlayer_Event_PromptEmailValidation);
        }
    }

    public static class MigratePrompt extends PlayerEvent {
        public final String brand;

        MigratePrompt(PlayerEventType type, String brand) {
            super(type);
            this.brand = brand;
        }
    }

    public static final class PromptMigrateEvent extends MigratePrompt {
        public PromptMigrateEvent(String brand) {
            super(PlayerEventType.kPlayer_Event_PromptMigrate, brand);
        }
    }

    public static final class SwitchBrandEvent extends MigratePrompt {
        public SwitchBrandEvent(String brand) {
            super(PlayerEventType.kPlayer_Event_Switch_Brand, brand);
        }
    }

    public static final class ActiveTournsPrompt extends PlayerEvent {
        ActiveTournsPrompt() {
            super(PlayerEventType.kPlayer_Event_PromptActiveTourns);
        }
    }

    /**
     * An event that seats the player at a table; it travels to the table screen in a bundle.
     */
    public static class SeatEvent extends PlayerEvent {
        SeatEvent(PlayerEventType type) {
            super(type);
        }
    }

    public static class SitEvent extends SeatEvent {
        public final long objectIx;
        public final long tableIx;
        public final long entryId;
        public final long seatIndex;
        public final int objectType;

        SitEvent(NetEventPlayerSit sit) {
            super(PlayerEventType.kPlayer_Event_Sit);
            objectIx = sit.getPix();
            tableIx = sit.getTableIx();
            entryId = sit.getEntryIx();
            seatIndex = sit.getSeatIx();
            objectType = sit.getKindCode();
        }
    }

    public static final class SitNotice extends SitEvent {
        SitNotice(NetEventPlayerSit sit) {
            super(sit);
        }
    }

    /**
     * A seat at a table the player is to be taken to.
     */
    public static class SitGlobalEvent extends SeatEvent {
        public final int playerId;
        public final long tableId;
        public final long entryId;
        public final long objectId;
        public final int kind;
        public final int gameType;
        public final int seatIndex;
        public long stake;

        public SitGlobalEvent(int playerId, long tableId, long entryId, long objectId, int kind, int seatIndex) {
            super(PlayerEventType.kPlayer_Event_Sit);
            this.playerId = playerId;
            this.tableId = tableId;
            this.entryId = entryId;
            this.objectId = objectId;
            this.kind = kind;
            this.gameType = seatIndex;
            this.seatIndex = seatIndex;
        }

        public SitGlobalEvent(SummonsEvent summons) {
            this(getInstance().playerId, summons.tableIx, 0L, summons.objectIx, 1, (int) summons.seatIndex);
        }

        public SitGlobalEvent(SitEvent sit) {
            this(getInstance().playerId, sit.tableIx, sit.entryId, sit.objectIx, 3, (int) sit.seatIndex);
        }
    }

    public static final class TableEntry extends SitGlobalEvent {
        public final long id;
        public final long tournamentId;
        public final long flags;
        public long state;
        public boolean cancelled;

        public TableEntry(int playerId, long tableId, long entryId, long tournamentId, int kind, int seatIndex) {
            super(playerId, tableId, entryId, tournamentId, kind, seatIndex);
            this.id = entryId;
            this.tournamentId = tournamentId;
            this.flags = 0L;
        }

        public TableEntry(SummonsEvent summons) {
            this(getInstance().playerId, summons.tableIx, 0L, summons.objectIx, 1, (int) summons.seatIndex);
        }

        public TableEntry(SitNotice sit) {
            this(getInstance().playerId, sit.tableIx, sit.entryId, sit.objectIx, 3, (int) sit.seatIndex);
        }
    }

    public static final class RestrictionNotice extends PlayerEvent {
        public final PlayerPromptHandler.PromptMode type;
        public final String message;

        RestrictionNotice(PlayerPromptHandler.PromptMode type, String message) {
            super(PlayerEventType.kPlayer_Event_PlayerRestriction);
            this.type = type;
            this.message = message;
        }
    }

    public static final class SummonsEvent extends SeatEvent {
        public final long objectIx;
        public final long tableIx;
        public final long seatIndex;
        public final int objectType;
        public final String currency;

        SummonsEvent(NetEventPlayerSummons summons) {
            super(PlayerEventType.kPlayer_Event_Summons);
            objectIx = summons.getWaitIx();
            tableIx = summons.getTableIx();
            seatIndex = summons.getSeatIx();
            objectType = summons.getKindCode();
            currency = summons.getCurrency();
        }
    }
}
