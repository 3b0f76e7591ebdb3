/*
 * When run, asks the held LobbyActivity2 to check its post-login popups, but only while
 * PlayerModel reports a logged-in player.
 */
package unnamed;

import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

public final class LobbyRefreshRunnable2
        implements Runnable {

    private LobbyActivity2 activity;

    public LobbyRefreshRunnable2(AppBase appBase, LobbyActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A logged-out player gets no popup check, so run then does nothing.
        if (PlayerModel.getInstance().isLoggedIn()) {
            this.activity.checkPostLoginPopups();
        }
        return;
    }

}
