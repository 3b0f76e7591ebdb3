/*
 * Singleton that listens for tournament-lobby network events and re-posts each one to its own
 * listeners as a LobbyEvent with a numeric type. The types are 0 subscribe, 1 unsubscribe, 2 open,
 * 3 close, 4 update and 5 error. Alongside, it keeps a list of open-lobby events keyed by index.
 * An open replaces any entry with the same index, and a close removes it. Logout, unsubscribe and
 * error clear the whole list.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventTournLobbyClose;
import ie.beldalix.Network.Event.NetEventTournLobbyOpen;

import java.util.ArrayList;
import java.util.List;

public final class TournLobbyManager extends ModelServerEvent implements Notifier.Listener {
    private static TournLobbyManager instance = null;
    private List events;

    public static final class LobbyEvent extends Builder {
        public final int type;
        public final NetEvent event;

        protected LobbyEvent(int i, NetEvent netEvent) {
            this.type = i;
            this.event = netEvent;
        }
    }

    /**
     * Created on first call; the constructor registers with NetworkConnector, so events reach this
     * instance from then on.
     */
    public static TournLobbyManager getInstance() {
        if (instance == null) {
            instance = new TournLobbyManager();
        }
        return instance;
    }

    private TournLobbyManager() {
        NetworkConnector.getInstance().addListener(this);
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs event) {
        if (event instanceof NetEvent) {
            NetEvent netEvent = (NetEvent) event;
            switch (netEvent.getEventType()) {
                case kEvent_Player_Logout:
                    clear2();
                    return;
                case kEvent_TournLobby_Subscribe:
                    postEvent(new LobbyEvent(0, netEvent));
                    return;
                case kEvent_TournLobby_Unsubscribe:
                    // The list is cleared before posting, so listeners already see it empty.
                    clear2();
                    postEvent(new LobbyEvent(1, netEvent));
                    return;
                case kEvent_TournLobby_Open:
                    // The list is updated before posting, so listeners reading getEvents see the
                    // new entry.
                    addOpen((NetEventTournLobbyOpen) netEvent);
                    postEvent(new LobbyEvent(2, netEvent));
                    return;
                case kEvent_TournLobby_Close:
                    removeOpen(((NetEventTournLobbyClose) netEvent).getIndex());
                    postEvent(new LobbyEvent(3, netEvent));
                    return;
                case kEvent_TournLobby_Update:
                    postEvent(new LobbyEvent(4, netEvent));
                    return;
                case kEvent_TournLobby_Error:
                    clear2();
                    postEvent(new LobbyEvent(5, netEvent));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns the live list itself, creating it on first use; callers share it with this manager.
     */
    public final synchronized List getEvents() {
        if (this.events == null) {
            this.events = new ArrayList();
        }
        return this.events;
    }

    private synchronized void addOpen(NetEventTournLobbyOpen netEventTournLobbyOpen) {
        // Removing first keeps at most one entry per index, and the replacement goes to the end of
        // the list.
        removeOpen(netEventTournLobbyOpen.getIndex());
        getEvents().add(netEventTournLobbyOpen);
    }

    private synchronized void removeOpen(long j) {
        Object obj = null;
        // Assumes only open-lobby events are stored. If several entries match, the last one found
        // is removed and any others stay.
        for (NetEventTournLobbyOpen netEventTournLobbyOpen : (List<NetEventTournLobbyOpen>) getEvents()) {
            if (j == netEventTournLobbyOpen.getIndex()) {
                obj = netEventTournLobbyOpen;
            }
        }
        if (obj != null) {
            getEvents().remove(obj);
        }
    }

    public final synchronized void clear2() {
        getEvents().clear();
    }

    @Override
    public final CasinoModelSource.ModelType getModelType() {
        return CasinoModelSource.ModelType.kModel_Scheduled_Tourney;
    }
}
