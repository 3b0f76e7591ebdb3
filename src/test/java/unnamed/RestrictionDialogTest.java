/*
 * Logs in as the blocked account, waits for the lobby and then the blocked prompt, and presses OK,
 * which must lead back to LoginActivity. Logging in again as another player then checks that the
 * app can still start a session.
 */
package unnamed;

import host.Hands;
import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.Activities.LoginActivity;
import ie.beldalix.App;
import ie.beldalix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Player details that say the account is blocked show the restriction, and its OK logs out; another player then logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RestrictionDialogTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    @Test
    public void blockedAccountIsToldSoAndLoggedOut() throws Exception {
        hands = Hands.launch();
        hands.logIn("blocked", "blocked123");
        LobbyActivity2 lobby = hands.await(LobbyActivity2.class);
        hands.await(lobby.getString(R.string.prompt_account_blocked));
        hands.tap("OK");
        hands.await(LoginActivity.class);
        // Logging in again in the same app checks that the logout from the blocked account left
        // room for a new session.
        hands.logIn("demo", "demo123");
    }
}
