/*
 * Keeps the lobby activity so checkPopupsIfLobby can be run on it later, whenever the runnable is
 * executed.
 */
package unnamed;

import ie.beldalix.Activities.LobbyActivity2;

/**
 * Posts the lobby's post-login popup check.
 */
public final class LobbyRefreshRunnable implements Runnable {
    private LobbyActivity2 activity;

    public LobbyRefreshRunnable(LobbyActivity2 lobbyActivity2) {
        this.activity = lobbyActivity2;
    }

    public final void run() {
        LobbyActivity2.checkPopupsIfLobby(this.activity);
    }
}
