/*
 * Starts a login with the captured id, password and remember flag unless the progress bar shows
 * one is running, and records the id, password, start time and post-login popup flag first.
 */
package unnamed;

import android.os.SystemClock;

import ie.beldalix.Activities.LoginActivityBase;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

public final class LoginPopupRunnable implements Runnable {
    private LoginActivityBase activity;
    private String playerId;
    private String password;
    private boolean rememberPlayer;

    public LoginPopupRunnable(LoginActivityBase loginActivityBase, String str, String str2, boolean z) {
        this.activity = loginActivityBase;
        this.playerId = str;
        this.password = str2;
        this.rememberPlayer = z;
    }

    public final void run() {
        // A visible bar (0) means a login is running, so repeated runs do not send another
        // request.
        if (this.activity.progressBar.getVisibility() != 0) {
            this.activity.progressBar.setVisibility(0);
            // Only the id is trimmed; the password is used exactly as entered, and login gets the
            // trimmed id.
            this.activity.playerId = this.playerId.trim();
            this.activity.password = this.password;
            this.activity.startTime = SystemClock.elapsedRealtime();
            App.getInstance().preferences.setBooleanPref("Preferences.kPrefs_Post_Login_Popup", true);
            PlayerModel.getInstance().login(this.rememberPlayer, this.activity.playerId, this.activity.password);
        }
    }
}
