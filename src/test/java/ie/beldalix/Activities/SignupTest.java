/*
 * Covers the guest path from the intro screen to the lobby, and the signup form reached from the
 * login screen. playAsGuest is the shared first half of both tests and leaves hands on the lobby
 * with the guest welcome dismissed. The signup test then backs out to login and submits the form
 * twice, first with a taken name and then with a fresh one.
 */
package ie.beldalix.Activities;

import static org.junit.Assert.assertSame;

import host.Hands;
import ie.beldalix.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SignupTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    /** Play now gets a guest id, creates the guest and opens the lobby with the guest welcome. */
    private void playAsGuest() throws Exception {
        hands = Hands.launch();
        hands.tap(hands.await("intro_close_button"));
        hands.await(LoginActivity.class);
        hands.tap(hands.await("login_area_btn_right"));
        hands.tap(hands.await("Continue"));
        hands.await(LobbyActivity2.class);
        hands.await("You are playing as a guest. Create a full account at any time from the settings to keep your chips.");
        hands.tap("OK");
    }

    @Test
    public void guestPlaysFromTheLoginScreen() throws Exception {
        playAsGuest();
    }

    /** Back on the login screen the guest signs up; a taken name is refused, a free one logs in. */
    @Test
    public void guestSignsUpAndIsLoggedIn() throws Exception {
        playAsGuest();
        hands.back();
        hands.tap(hands.await("OK"));
        hands.await(LoginActivity.class);
        hands.tap(hands.await("login_area_btn_left"));
        SignupActivity signup = hands.await(SignupActivity.class);
        hands.type("field_username", "demo");
        hands.type("field_email", "newbie@example.com");
        hands.type("field_password", "secret123");
        hands.tap("checkbox_terms_conditions");
        hands.tap("ButtonSubmitTerms");
        // A taken name causes no navigation, so after a fixed 2 s wait the very same
        // SignupActivity instance must still be in front.
        hands.waitFor(2000);
        assertSame(signup, hands.activity());
        // Only the username is changed for the retry; the email, password and ticked terms box
        // stay as entered. The suffix is nanoTime modulo 10000, so 0 to 9999, which varies the
        // name from run to run.
        hands.type("field_username", "newbie" + System.nanoTime() % 10000);
        hands.tap("ButtonSubmitTerms");
        hands.await(LobbyActivity2.class);
    }
}
