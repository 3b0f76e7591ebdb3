/*
 * Robolectric tests that log in as accounts each needing a different second step and drive that
 * step until the lobby opens. enter is shared with ForgotTest and returns the launched hands right
 * after the login tap, without waiting for any result.
 */
package ie.beldalix.Activities;

import host.Hands;
import ie.beldalix.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login's second steps (PIN, token) and the forced password reset, each through to the lobby. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginStepsTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    static Hands enter(String name, String pass) throws Exception {
        Hands hands = Hands.launch();
        hands.tap(hands.await("intro_close_button", "intro_start_button"));
        // Waits for the subscription before typing, so the login is sent only after it.
        hands.awaitSubscribed();
        hands.type("login_area_player_id", name);
        hands.type("login_area_password", pass);
        hands.tap("login_area_logo");
        return hands;
    }

    @Test
    public void pinStepSendsThreePickedCards() throws Exception {
        hands = enter("pinuser", "pin123");
        hands.await(PinActivity2.class);
        // Three taps on the rank selector stand for the three picked cards before the PIN is
        // verified.
        for (int i = 0; i < 3; i++) {
            hands.tap("rank_selector");
        }
        hands.tap("pin_verify");
        hands.await(LobbyActivity2.class);
    }

    @Test
    public void tokenStepSendsTheTypedCode() throws Exception {
        hands = enter("tokenuser", "token123");
        hands.await(TokenActivity.class);
        hands.type("edit_verify", "ABC123");
        hands.tap("token_verify");
        hands.await(LobbyActivity2.class);
    }

    @Test
    public void forcedResetLogsInWithTheNewPassword() throws Exception {
        hands = enter("resetuser", "reset123");
        hands.await(ResetPasswordActivity.class);
        hands.type("password", "newpass99");
        hands.tap("reset_verify");
        // The reset confirmation's OK must be tapped before the lobby can be awaited.
        hands.tap(hands.await("OK"));
        hands.await(LobbyActivity2.class);
    }
}
