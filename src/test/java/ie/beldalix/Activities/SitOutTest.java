package ie.beldalix.Activities;

import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import host.Hands;
import ie.beldalix.App;

import java.util.ArrayList;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SitOutTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    private Set<String> buttons() {
        return Hands.sceneButtons(Hands.surfaces(hands.root(), new ArrayList<SurfaceView>()).get(0)).keySet();
    }

    private void awaitButton(String label) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && !buttons().contains(label); ) {
            hands.waitFor(50);
        }
        assertTrue(label + " in " + buttons(), buttons().contains(label));
    }

    /**
     * T4 through the seat menu: sit out asked for during the hand sits the seat out when the hand
     * ends, fold to any bet folds the turn at once, so the seat sits out and is offered to be dealt
     * in again; dealt in (return), the next hand comes to the player's turn.
     */
    @Test
    public void sitsOutFoldingToAnyBetAndIsDealtInAgain() throws Exception {
        hands = Hands.launch();
        hands.await("intro_close_button");
        hands.tap("intro_close_button");
        hands.await("login_area_player_id");
        hands.type("login_area_player_id", "demo");
        hands.type("login_area_password", "demo123");
        hands.tap("login_area_logo");
        hands.ringTable();
        hands.await("buyin_button");
        hands.tap("buyin_button");
        awaitButton("fold");
        hands.tap("pa_menu");
        awaitButton("sit out");
        hands.tap("sit out");
        hands.tap("pa_menu");
        awaitButton("fold to any bet");
        hands.tap("fold to any bet");
        awaitButton("deal me in");
        hands.tap("deal me in");
        awaitButton("check");
    }
}
