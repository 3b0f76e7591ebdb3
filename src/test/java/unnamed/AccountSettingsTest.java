/*
 * Runs four account jobs in one logged-in session, driving the screens through Hands: a password
 * change, an email change, the default buy-in and self-exclusion. Each step first backs out to the
 * lobby and opens its settings tab, and it reads refusals through alertAfter. The steps share one
 * login and the singleton models, so their order matters: the password set by the change step is
 * the one self-exclusion later confirms with.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import host.Hands;
import ie.beldalix.Activities.BuyInPrefsActivity;
import ie.beldalix.Activities.ChangePasswordActivity;
import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.Activities.FragmentHolderActivity;
import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs from the lobby's settings and account tabs, against the stand-in server: one
 * session (the app's models are singletons), one step per job.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountSettingsTest {
    /**
     * Set when the test method launches, and shared by every helper and step until close.
     */
    private Hands hands;


    @After
    public void close() {
        hands.close();
    }

    /** Taps, then waits for an alert (or info dialog) and returns its message after pressing its button. */
    static String alertAfter(Hands hands, String key) throws Exception {
        // Clears Robolectric's record of dialogs before the tap, so dialogs from earlier steps are
        // dropped from it.
        ShadowDialog.reset();
        hands.tap(key);
        // button1 is the dialog's positive button, and its root view is the dialog window, where
        // the message is looked up.
        View root = hands.await("button1").getRootView();
        TextView message = (TextView) root.findViewById(android.R.id.message);
        // When the standard message view is missing or hidden, the text is read from info_text
        // instead.
        if (message == null || !message.isShown()) message = (TextView) root.findViewById(R.id.info_text);
        String text = message.getText().toString();
        // The text is taken before the press, since pressing the button closes the dialog.
        hands.tap("button1");
        return text;
    }

    /** Back to the lobby with nothing over it, as a person backs out of a screen. */
    static void lobby(Hands hands) throws Exception {
        // Stops once the lobby is on top with an empty b_3 back stack, or after five presses
        // either way, so a screen that never leads back cannot loop forever; the caller's next
        // await then fails.
        for (int i = 0; i < 5 && !(hands.activity() instanceof LobbyActivity2
                && ((FragmentActivityBase) hands.activity()).b_3.getBackStackEntryCount() == 0); i++) {
            hands.back();
            hands.waitFor(300);
        }
    }

    /** Back to the lobby's settings tab. */
    private void settingsTab() throws Exception {
        lobby(hands);
        // Waiting for settings_item_text makes sure the tab's list is shown before the caller taps
        // an entry in it.
        hands.tap("tab 3");
        hands.await("settings_item_text");
    }

    @Test
    public void accountJobsFromTheSettingsAndAccountTabs() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.waitFor(3000);
        // Order matters here: the password step leaves the password that the last step types to
        // confirm self-exclusion.
        changePasswordRefusesAShortOrWrongPasswordThenChangesIt();
        changeEmailRefusesABadAddressThenValidationSendsTheMail();
        defaultBuyInIsClampedAndSaved();
        selfExclusionRefusesAWrongPasswordThenExcludes();
    }

    private void changePasswordRefusesAShortOrWrongPasswordThenChangesIt() throws Exception {
        settingsTab();
        hands.tap("Change password");
        ChangePasswordActivity screen = hands.await(ChangePasswordActivity.class);
        // Going by what each try expects, new_password_field takes the current password and
        // confirm_password_field takes the new one.
        hands.type("new_password_field", "demo123");
        hands.type("confirm_password_field", "short");
        // A new password that is too short is refused with error_invalid_password.
        assertEquals(screen.getString(R.string.error_invalid_password), alertAfter(hands, "change_password_submit"));
        hands.type("new_password_field", "wrong");
        hands.type("confirm_password_field", "secret123");
        // A wrong current password paired with a valid new one is refused with err_4100.
        assertEquals(screen.getString(R.string.err_4100), alertAfter(hands, "change_password_submit"));
        // Only the current password is corrected; the new one typed for the refused try stays in
        // place and is the one that gets set.
        hands.type("new_password_field", "demo123");
        hands.tap("change_password_submit");
        hands.await(LobbyActivity2.class);
        assertEquals(screen.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        settingsTab();
        hands.tap("Change password");
        hands.await(ChangePasswordActivity.class);
        // The password set above is now the current one; this change sets the one that
        // self-exclusion types later.
        hands.type("new_password_field", "secret123");
        hands.type("confirm_password_field", "demo1234");
        hands.tap("change_password_submit");
        hands.await(LobbyActivity2.class);
    }

    private void changeEmailRefusesABadAddressThenValidationSendsTheMail() throws Exception {
        settingsTab();
        hands.tap("Change email");
        EditText email = (EditText) hands.await("email_field");
        assertEquals("demo@example.com", email.getText().toString());
        hands.type("email_field", "not an address");
        assertEquals(hands.activity().getString(R.string.error_invalid_email), alertAfter(hands, "email_change_submit"));
        hands.type("email_field", "demo2@example.com");
        hands.tap("email_change_submit");
        hands.await("email_validation_button");
        // PlayerModel already holds the new address once the validation button shows, before
        // validation is asked for.
        assertEquals("demo2@example.com", PlayerModel.getInstance().playerInfo.email.address);
        assertEquals(hands.activity().getString(R.string.email_validation_sent), alertAfter(hands, "email_validation_button"));
    }

    private void defaultBuyInIsClampedAndSaved() throws Exception {
        settingsTab();
        hands.tap("Buy-in preferences");
        hands.await(BuyInPrefsActivity.class);
        // The option check is ticked, then a minimum of 3 and a maximum of 40 are typed; no submit
        // is tapped, because the save is expected after leaving with back.
        hands.tap("buyin_prefs_default");
        hands.await("default_buyin_min_edit");
        hands.tap("buyin_option_check");
        hands.type("default_buyin_min_edit", "3");
        hands.type("default_buyin_max_edit", "40");
        hands.back();
        hands.await(BuyInPrefsActivity.class);
        // The saved values reach PlayerModel after the back press, so the loop polls every 20 ms
        // for up to 10 s until defaultBlinds is nonzero; on timeout the asserts below fail with
        // the values found.
        for (long end = System.currentTimeMillis() + 10000; PlayerModel.getInstance().buyInSettings.defaultBlinds == 0
                && System.currentTimeMillis() < end; ) {
            hands.waitFor(20);
        }
        PlayerModel.BuyInSettings saved = PlayerModel.getInstance().buyInSettings;
        // The typed minimum of 3 is expected back as 20, while the maximum of 40 is kept.
        assertEquals(20, saved.defaultBlinds);
        assertEquals(40, saved.defaultBlindsFixedLimit);
        // Masking with 4 tests only that one flag bit and leaves the other bits free.
        assertEquals(4, saved.flags & 4);
    }

    private void selfExclusionRefusesAWrongPasswordThenExcludes() throws Exception {
        settingsTab();
        hands.tap("Self-exclusion");
        hands.await(FragmentHolderActivity.class);
        hands.tap("exclusion_submit");
        hands.await("exclusion_password_field");
        hands.type("exclusion_password_field", "wrong");
        assertEquals(hands.activity().getString(R.string.err_4100), alertAfter(hands, "exclusion_confirm_button"));
        // Submit is tapped again to bring the password prompt back for the second try.
        hands.tap("exclusion_submit");
        hands.await("exclusion_password_field");
        hands.type("exclusion_password_field", "demo1234");
        // After the reset, getLatestDialog can only return a dialog shown from the confirm tap
        // onward.
        ShadowDialog.reset();
        hands.tap("exclusion_confirm_button");
        hands.await(FragmentHolderActivity.class);
        hands.waitFor(1500);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when no dialog appeared within 1.5 s or the latest one is already closed; an
        // error alert left open would fail it.
        assertTrue(shown == null || !shown.isShowing());
    }
}
