/*
 * Shows the login progress bar and passes the current UI language code to the player model, as a
 * runnable that can be posted to run later.
 */
package unnamed;

import ie.beldalix.Activities.LoginActivityBase;
import ie.beldalix.Models.PlayerModel;

public final class LoginShowProgressRunnable implements Runnable {
    private LoginActivityBase activity;

    public LoginShowProgressRunnable(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    public final void run() {
        this.activity.progressBar.setVisibility(0);
        byte languageCode = AppUiUtils.currentLanguageCode();
        PlayerModel.getInstance();
        PlayerModel.setLanguageCode(languageCode);
    }
}
