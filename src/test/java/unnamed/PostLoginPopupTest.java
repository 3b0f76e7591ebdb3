/*
 * Logs in as the welcome account and expects the post-login dialog rather than the guest welcome
 * text. Its Later button must lead on to the lobby, where Rush is shown.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import host.Hands;
import ie.beldalix.App;
import ie.beldalix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A regular player's info after login leads to the post-login popup, not the guest notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PostLoginPopupTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    @Test
    public void playerInfoAfterLoginLeadsToThePostLoginPopup() throws Exception {
        hands = Hands.launch();
        hands.logIn("welcome", "welcome123");
        hands.await("post_login_dialog_dismiss_button");
        // No view under the root may show the guest welcome text.
        assertNull(Hands.find(hands.root(), hands.activity().getString(R.string.guest_welcome_message)));
        hands.tap("Later");
        hands.await("Rush");
    }
}
