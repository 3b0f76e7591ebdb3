/*
 * Each test launches the app, logs in with a fixed account and drives the screen that follows
 * until the lobby opens. logIn dismisses the intro and waits for the login screen and the
 * subscription before typing.
 */
package ie.beldalix.Activities;

import host.Hands;
import ie.beldalix.App;
import ie.beldalix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The prompts the server's player info leads to after a login: accept terms, validate email. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountPromptsTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    private void logIn(String name, String pass) throws Exception {
        hands = Hands.launch();
        hands.tap(hands.await("intro_close_button"));
        hands.await(LoginActivity.class);
        // awaitSubscribed is called before typing, so the login tap comes only after it returns.
        hands.awaitSubscribed();
        hands.type("login_area_player_id", name);
        hands.type("login_area_password", pass);
        hands.tap("login_area_logo");
    }

    @Test
    public void termsAreAcceptedBeforeTheLobby() throws Exception {
        logIn("termsuser", "terms123");
        hands.await(TermsActivity.class);
        hands.tap("checkbox_terms_conditions");
        hands.tap("ButtonSubmitTerms");
        hands.await(LobbyActivity2.class);
    }

    @Test
    public void emailIsValidatedWithTheResentCode() throws Exception {
        logIn("mailuser", "mail123");
        // button1 is the standard id of a dialog's positive button, so this taps Validate in the
        // email prompt.
        hands.tap(hands.await("button1"));
        ValidateEmailActivity validate = hands.await(ValidateEmailActivity.class);
        hands.tap("button_email_code_sent");
        hands.await(ResendCodeActivity.class);
        hands.tap("button_resend_code");
        // Resending shows a dialog whose OK must be tapped before the validation screen is awaited
        // again.
        hands.tap(hands.await("OK"));
        hands.await(ValidateEmailActivity.class);
        // A wrong code is sent first, and the screen must show the err_4350 text and have it
        // dismissed before the accepted code is tried.
        hands.type("edit_verify_email", "000000");
        hands.tap("button_clear_verify_email");
        hands.await(validate.getString(R.string.err_4350));
        hands.tap("OK");
        hands.type("edit_verify_email", "123456");
        hands.tap("button_clear_verify_email");
        hands.await(LobbyActivity2.class);
    }
}
