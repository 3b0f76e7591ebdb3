package unnamed;

import ie.beldalix.Activities.LobbyActivity2;

/**
 * Lets the lobby refresh be posted as a Runnable.
 */
public final class LobbyRefreshRunnable implements Runnable {
    private LobbyActivity2 activity;

    public LobbyRefreshRunnable(LobbyActivity2 lobbyActivity2) {
        this.activity = lobbyActivity2;
    }

    public final void run() {
        this.activity.refresh();
    }
}
