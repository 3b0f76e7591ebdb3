/*
 * Robolectric tests of the three recovery screens. Each test reaches its screen from login or from
 * the PIN step, types the request and waits for the confirmation or refusal text. It then checks
 * that OK returns to the screen it came from.
 */
package ie.beldalix.Activities;

import host.Hands;
import ie.beldalix.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Forgotten password, player id and PIN: each request is answered and its screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ForgotTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    /**
     * Either intro button may be the one shown, so await is given both ids and its result is
     * tapped.
     */
    private void atLogin() throws Exception {
        hands = Hands.launch();
        hands.tap(hands.await("intro_close_button", "intro_start_button"));
        hands.await("login_area_logo");
    }

    @Test
    public void forgotPasswordIsSentThenBackToLogin() throws Exception {
        atLogin();
        // The login screen's title and subtitle views open the password and player-id screens
        // respectively.
        hands.tap("login_area_title");
        hands.await(ForgotPasswordActivity.class);
        hands.type("forgot_username_field", "demo");
        hands.type("forgot_email_field", "demo@example.com");
        hands.tap("forgot_submit_button");
        hands.await("Your new password has been sent to your email address.");
        hands.tap("OK");
        hands.await(LoginActivity.class);
    }

    @Test
    public void forgotPlayerIdIsSentThenBackToLogin() throws Exception {
        atLogin();
        hands.tap("login_area_subtitle");
        hands.await(ForgotPlayerIdActivity.class);
        hands.type("player_id_input", "demo@example.com");
        hands.tap("send_reminder_button");
        hands.await("We have sent you an email. Please follow the steps in it.");
        hands.tap("OK");
        hands.await(LoginActivity.class);
    }

    @Test
    public void forgotPinFromThePinStep() throws Exception {
        // Starts from the PIN step through LoginStepsTest.enter rather than atLogin.
        hands = LoginStepsTest.enter("pinuser", "pin123");
        hands.await(PinActivity2.class);
        hands.tap("pin_contact_cs");
        hands.await(ForgotPinActivity.class);
        hands.type("player_id", "pin123");
        hands.tap("submit_btn");
        // Although the message mentions the login screen, the test expects OK to lead back to the
        // PIN step.
        hands.await("Incorrect PIN. You will be taken back to the login screen.");
        hands.tap("OK");
        hands.await(PinActivity2.class);
    }
}
