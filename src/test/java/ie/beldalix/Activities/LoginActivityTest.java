/*
 * Robolectric test that passes the intro to reach login and checks the operator version
 * CasinoModel holds by then. It expects two login refusals with their error texts, then logs in to
 * the lobby.
 */
package ie.beldalix.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import host.Hands;
import ie.beldalix.App;
import ie.beldalix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CasinoModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    /**
     * Types the credentials, taps login and polls for up to 10 seconds for a dialog, returning its
     * message text after dismissing it. Resetting ShadowDialog first keeps an older dialog from
     * being returned.
     */
    private String refusal(String name, String pass) throws Exception {
        hands.type("login_area_player_id", name);
        hands.type("login_area_password", pass);
        ShadowDialog.reset();
        hands.tap("login_area_logo");
        for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog() == null
                && System.currentTimeMillis() < end; ) {
            hands.waitFor(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void splashConnectsThenLoginRefusesAndOpensTheLobby() throws Exception {
        hands = Hands.launch();
        hands.tap(hands.await("intro_close_button", "intro_start_button"));
        LoginActivity login = hands.await(LoginActivity.class);
        // Checks the value stored by the connection made before login.
        assertEquals(3848L, CasinoModel.getInstance().operatorVersion);
        // A wrong password and empty fields must give different refusals, each compared with its
        // own string resource.
        assertEquals(login.getString(R.string.err_4100), refusal("demo", "wrong"));
        assertEquals(login.getString(R.string.err_4101), refusal("", ""));
        hands.type("login_area_player_id", "demo");
        hands.type("login_area_password", "demo123");
        hands.tap("login_area_logo");
        hands.await(LobbyActivity2.class);
    }
}
