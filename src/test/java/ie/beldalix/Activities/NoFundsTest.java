package ie.beldalix.Activities;

import host.Hands;
import ie.beldalix.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NoFundsTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    /**
     * T6: a buy-in above the player's play chips is refused (4113) with the seat kept, sitting
     * out, so the table shows the no-funds dialog.
     */
    @Test
    public void aBuyInAboveThePlayChipsShowsNoFunds() throws Exception {
        hands = Hands.launch();
        hands.await("intro_close_button");
        hands.tap("intro_close_button");
        hands.await("login_area_player_id");
        hands.type("login_area_player_id", "broke");
        hands.type("login_area_password", "broke123");
        hands.tap("login_area_logo");
        hands.ringTable();
        hands.await("buyin_button");
        hands.tap("buyin_button");
        hands.await("no_funds_message");
    }
}
