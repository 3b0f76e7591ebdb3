/*
 * Adapts notifier callbacks to a typed listener for one seat. onServerEvent does no work itself:
 * it posts an EventDispatchTask to App.mainHandler, which later filters network events by
 * seatIndex and calls the matching NetEventListener method, or posts a PlayerLoginTask for a
 * player login.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.Network.Event.NetEventLobbyError;
import ie.beldalix.Network.Event.NetEventLobbyReset;
import ie.beldalix.Network.Event.NetEventLobbySubscribe;
import ie.beldalix.Network.Event.NetEventLobbyUnsubscribe;
import ie.beldalix.Network.Event.NetEventNetworkClose;
import ie.beldalix.Network.Event.NetEventRushLobbyClose;
import ie.beldalix.Network.Event.NetEventRushLobbyEntry;
import ie.beldalix.Network.Event.NetEventRushLobbyOpen;
import ie.beldalix.Network.Event.NetEventRushLobbyUpdateStatusFlags;

public final class EventForwarder implements Notifier.Listener {
    public interface NetEventListener {
        void onPlayerLogin();
        void onNetworkClose(NetEventNetworkClose      event);
        void onLobbySubscribe(NetEventLobbySubscribe  event);
        void onLobbyUnsubscribe(NetEventLobbyUnsubscribe event);
        void onLobbyReset(NetEventLobbyReset          event);
        void onLobbyError(NetEventLobbyError          event);
        void onRushLobbyOpen(NetEventRushLobbyOpen            event);
        void onRushLobbyClose(NetEventRushLobbyClose          event);
        void onRushLobbyEntry(NetEventRushLobbyEntry          event);
        void onRushLobbyUpdateStatusFlags(NetEventRushLobbyUpdateStatusFlags event);
    }

    /**
     * Compared against the "ix" field of network events to decide which events this forwarder
     * passes on.
     */
    final int              seatIndex;
    final NetEventListener listener;

    public EventForwarder(int seatIndex, NetEventListener listener) {
        this.seatIndex = seatIndex;
        this.listener  = listener;
    }

    /**Notifier.Listener*/
    @Override
    public final void onServerEvent(
        final Notifier serverEvent, final EventResult.ModelEventArgs message
    ) {
        // Posting means the listener is never called from inside onServerEvent itself.
        App.mainHandler.post(new EventDispatchTask(this, serverEvent, message));
    }
}
