/*
 * Selects the given tab index on the lobby's action bar when run, letting the caller defer the
 * selection by posting it.
 */
package unnamed;

import ie.beldalix.Activities.LobbyActivity2;

public final class LobbyTabSelectRunnable implements Runnable {
    private LobbyActivity2 activity;
    private int tabIndex;

    public LobbyTabSelectRunnable(LobbyActivity2 lobbyActivity2, int i) {
        this.activity = lobbyActivity2;
        this.tabIndex = i;
    }

    public final void run() {
        LobbyActivity2.getActionBar(this.activity).selectTabIndex(this.tabIndex);
    }
}
