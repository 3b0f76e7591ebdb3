/*
 * Checks three ways a lobby session ends or is interrupted: a relogin prompt whose Cancel returns
 * to login, a message screen that back dismisses to the lobby, and the exit dialog's OK, which
 * logs out. Each test builds its own Hands, and @After closes it.
 */
package ie.beldalix.Activities;

import host.Hands;
import ie.beldalix.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's relogin countdown and message screen over the lobby, and logging out from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SessionTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    @Test
    public void reloginCountdownCancelledLogsOut() throws Exception {
        hands = Hands.launch();
        hands.logIn("idleuser", "idle123");
        hands.await("message");
        hands.tap("Cancel");
        hands.await(LoginActivity.class);
    }

    @Test
    public void serverMessageShowsOverTheLobby() throws Exception {
        // Enters through LoginStepsTest's entry path rather than Hands.launch plus logIn, using an
        // account whose login brings up a MessageActivity.
        hands = LoginStepsTest.enter("newsuser", "news123");
        hands.await(MessageActivity.class);
        hands.back();
        hands.await(LobbyActivity2.class);
    }

    @Test
    public void exitDialogLogsOutToLogin() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.back();
        hands.tap(hands.await("OK"));
        hands.await(LoginActivity.class);
    }
}
