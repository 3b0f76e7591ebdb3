/*
 * Runs on App.mainHandler after EventForwarder posts it, and routes one notification to the
 * forwarder's listener according to the notifier's server type. Network events are first filtered
 * by seat, then cast to the concrete event class for their event type and passed to the matching
 * listener method. Model events reach the listener only as a player login, and that call is posted
 * once more as a PlayerLoginTask. Other server types are ignored.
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

final class EventDispatchTask implements Runnable {
    private EventForwarder forwarder;
    private Notifier       event;
    private Events.Event   message;

    EventDispatchTask(
        final EventForwarder  forwarder,
        final Notifier serverEvent,
        final Events.Event    message
    ) {
        this.forwarder = forwarder;
        this.event     = serverEvent;
        this.message   = message;
    }

    /**Runnable*/@Override
    public final void run() {
        // The notifier decides how the message is read: network messages are cast to NetEvent,
        // while for the model type the notifier itself is a CasinoModelSource.
        switch (event.getServerType()) {
        case kEventServerType_Network: {
            final EventForwarder forwarder = this.forwarder;
            final NetEvent  netEvent  = (NetEvent)message;
            //
            //  Pass events whose "ix" matches this forwarder's index (or all
            //  of them when the "prg" setting is on); network open, close and
            //  error events always pass.
            //
            boolean mirrorSeat =
                RemoteConfig.INSTANCE.isDisabled("prg", true) || forwarder.seatIndex ==
                ((Integer)netEvent.optValue("ix", Integer.valueOf(0))).intValue();
            // Example: with seatIndex 2 and the setting off, an event with ix 3 fails the match,
            // so only network open, close or error get through; an event with no ix is read as 0
            // and matches only seat 0.
            if (!mirrorSeat) {
                switch (netEvent.getEventType()) {
                case kEvent_Network_Open:
                case kEvent_Network_Close:
                case kEvent_Network_Error: {
                    mirrorSeat = true;
                    break;
                }
                }
            }
            // Each case casts to the concrete class for its event type; a type with no case here,
            // including network open and error, calls nothing on the listener.
            if (mirrorSeat) {
                //
                //  Dispatch event to listener.
                //
                switch (netEvent.getEventType()) {
                case kEvent_Network_Close: {
                    forwarder.listener.onNetworkClose(
                        (NetEventNetworkClose)netEvent
                    );
                    break;
                }
                case kEvent_RushLobby_Subscribe: {
                    forwarder.listener.onLobbySubscribe(
                        (NetEventLobbySubscribe)netEvent
                    );
                    break;
                }
                case kEvent_RushLobby_Unsubscribe: {
                    forwarder.listener.onLobbyUnsubscribe(
                        (NetEventLobbyUnsubscribe)netEvent
                    );
                    break;
                }
                case kEvent_RushLobby_Open: {
                    forwarder.listener.onRushLobbyOpen(
                        (NetEventRushLobbyOpen)netEvent
                    );
                    break;
                }
                case kEvent_RushLobby_Close: {
                    forwarder.listener.onRushLobbyClose(
                        (NetEventRushLobbyClose)netEvent
                    );
                    break;
                }
                case kEvent_RushLobby_Entry: {
                    forwarder.listener.onRushLobbyEntry(
                        (NetEventRushLobbyEntry)netEvent
                    );
                    break;
                }
                case kEvent_RushLobby_Reset: {
                    forwarder.listener.onLobbyReset(
                        (NetEventLobbyReset)netEvent
                    );
                    break;
                }
                case kEvent_RushLobby_Error: {
                    forwarder.listener.onLobbyError(
                        (NetEventLobbyError)netEvent
                    );
                    break;
                }
                case kEvent_RushLobby_UpdateStatusFlags: {
                    forwarder.listener.onRushLobbyUpdateStatusFlags(
                        (NetEventRushLobbyUpdateStatusFlags)netEvent
                    );
                    break;
                }
                }
            }
            break;
        }
        case kEventServerType_Model: {
            final EventForwarder     forwarder = this.forwarder;
            // The notifier is cast rather than the message, because the model type is read from
            // the source, not from the event.
            final CasinoModelSource source    = (CasinoModelSource)event;
            final Events.Event     modelEvent = message;
            //
            //  Only the player model's login event is forwarded.
            //
            if (CasinoModelSource.ModelType.kModel_Player == source.getModelType()) {
                final PlayerModel.PlayerModelEvent playerEvent =
                    (PlayerModel.PlayerModelEvent)modelEvent;
                if (PlayerModel.PlayerEventType.kPlayer_Event_Login == playerEvent.type) {
                    // Posted again instead of calling onPlayerLogin directly, so the login
                    // callback runs in a later handler message than this task.
                    App.mainHandler.post(new PlayerLoginTask(forwarder));
                }
            }
            break;
        }
        // Server types other than network and model are dropped.
        default: {}
        }
    }
}
