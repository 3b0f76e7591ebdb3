/*
 * Copies the login activity's current player id and password into the player model's login state
 * when run, so whatever the fields hold at that moment is saved.
 */
package unnamed;

import ie.beldalix.Activities.LoginActivityBase;
import ie.beldalix.Models.PlayerModel;

public final class LoginSavePlayerRunnable implements Runnable {
    private LoginActivityBase activity;

    public LoginSavePlayerRunnable(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    public final void run() {
        PlayerModel.getInstance();
        PlayerModel.getInstance().loginState.set(this.activity.playerId, this.activity.password);
    }
}
