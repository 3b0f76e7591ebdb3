/*
 * Sends rush lobby events to a Listener on the main thread. onNetEvent posts each event, even one
 * raised on the main thread, so callbacks always run later and in arrival order. dispatch turns
 * model events into onPlayerLogin, and only for player login events. Every other event is treated
 * as a NetEvent and switched on its type, with subscribe replies filtered by this dispatcher's
 * cix.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventLobbyError;
import ie.beldalix.Network.Event.NetEventLobbyReset;
import ie.beldalix.Network.Event.NetEventLobbySubscribe;
import ie.beldalix.Network.Event.NetEventLobbyUnsubscribe;
import ie.beldalix.Network.Event.NetEventNetworkClose;
import ie.beldalix.Network.Event.NetEventRushLobbyClose;
import ie.beldalix.Network.Event.NetEventRushLobbyEntry;
import ie.beldalix.Network.Event.NetEventRushLobbyOpen;
import ie.beldalix.Network.Event.NetEventRushLobbyUpdateStatusFlags;

/**
 * Hands the rush lobby's network and player events to the lobby page, one callback per kind.
 * Subscribe replies carrying another lobby's client id (cix) are left to that lobby. Callbacks run
 * on the UI thread, in the order the events came.
 */
public final class LobbyEventDispatcher {
    public interface Listener {
        void onLobbySubscribe(NetEventLobbySubscribe event);
        void onLobbyUnsubscribe(NetEventLobbyUnsubscribe event);
        void onLobbyReset(NetEventLobbyReset event);
        void onRushLobbyOpen(NetEventRushLobbyOpen event);
        void onRushLobbyClose(NetEventRushLobbyClose event);
        void onRushLobbyEntry(NetEventRushLobbyEntry event);
        void onRushLobbyUpdateStatusFlags(NetEventRushLobbyUpdateStatusFlags event);
        void onNetworkClose(NetEventNetworkClose event);
        void onPlayerLogin();
        void onLobbyError(NetEventLobbyError event);
    }

    /**
     * Identifies this lobby in subscribe replies.
     */
    private final int cix;
    private final Listener listener;

    public LobbyEventDispatcher(int cix, Listener listener) {
        this.cix = cix;
        this.listener = listener;
    }

    public void onNetEvent(Notifier source, EventResult.ModelEventArgs args) {
        App.mainHandler.post(() -> dispatch(source, args));
    }

    private void dispatch(Notifier source, EventResult.ModelEventArgs args) {
        // Model events never reach the switch. Only a player model login becomes onPlayerLogin;
        // every other model event is dropped. The casts assume that a model source is a
        // CasinoModelSource and that player model args are a PlayerEvent.
        if (source.getServerType() == Notifier.ServerType.kEventServerType_Model) {
            if (((CasinoModelSource) source).getModelType() == CasinoModelSource.ModelType.kModel_Player
                    && ((PlayerModel.PlayerEvent) args).type == PlayerModel.PlayerEventType.kPlayer_Event_Login)
                listener.onPlayerLogin();
            return;
        }
        // Every non-model event is cast to NetEvent.
        NetEvent event = (NetEvent) args;
        switch (event.getEventType()) {
            case kEvent_RushLobby_Subscribe:
                // A reply without cix defaults to our own, so it is delivered. With our cix 3, a
                // reply with cix 5 is ignored.
                if (NetEvent.getLong(event.getJson(), "cix", cix) == cix)
                    listener.onLobbySubscribe((NetEventLobbySubscribe) event);
                break;
            case kEvent_RushLobby_Unsubscribe:
                // Unsubscribe, reset and the other kinds are passed on without checking cix.
                listener.onLobbyUnsubscribe((NetEventLobbyUnsubscribe) event);
                break;
            case kEvent_RushLobby_Reset:
                listener.onLobbyReset((NetEventLobbyReset) event);
                break;
            case kEvent_RushLobby_Open:
                listener.onRushLobbyOpen((NetEventRushLobbyOpen) event);
                break;
            case kEvent_RushLobby_Close:
                listener.onRushLobbyClose((NetEventRushLobbyClose) event);
                break;
            case kEvent_RushLobby_Entry:
                listener.onRushLobbyEntry((NetEventRushLobbyEntry) event);
                break;
            case kEvent_RushLobby_UpdateStatusFlags:
                listener.onRushLobbyUpdateStatusFlags((NetEventRushLobbyUpdateStatusFlags) event);
                break;
            case kEvent_RushLobby_Error:
                listener.onLobbyError((NetEventLobbyError) event);
                break;
            case kEvent_Network_Close:
                listener.onNetworkClose((NetEventNetworkClose) event);
                break;
            // Event types not listed here are ignored.
            default:
                break;
        }
    }
}
