package ie.beldalix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import host.Hands;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

import java.util.ArrayList;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.NetworkConnector;
import unnamed.TableScene;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TableTest {
    private Hands hands;

    @Before
    public void sitDown() throws Exception {
        hands = Hands.launch();
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end
                && Hands.find(hands.root(), "intro_close_button") == null; ) {
            hands.waitFor(100);
        }
        hands.logIn("demo", "demo123");
        hands.await("Ring games");
        hands.tap("Ring games");
        hands.waitFor(1500);
        hands.tap("gallery_play_button");
        hands.await(TableActivity.class);
    }

    @After
    public void close() {
        App.getInstance().deferredQueue.release(true);
        hands.close();
        NetworkConnector.getInstance().disconnect();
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

    /** T1: the buy-in dialog takes a seat with the minimum buy-in and the first hand is dealt. */
    @Test
    public void buyInSeatsThePlayerAndDealsAHand() throws Exception {
        hands.await("buyin_money_cash");
        assertEquals("80.00", ((android.widget.TextView) hands.require("buyin_money_cash")).getText().toString());
        hands.tap("buyin_button");
        awaitButton("call 1.00");
        assertTrue(buttons().contains("fold"));
    }

    /** T2: a call from the small blind is taken and the flop comes to the board. */
    @Test
    public void callingBringsTheFlop() throws Exception {
        hands.await("buyin_button");
        hands.tap("buyin_button");
        awaitButton("call 1.00");
        hands.tap("call");
        TableScene scene = ((TableActivity) hands.activity()).getTableFragment().getTable();
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && scene.boardCards.size() < 3; ) {
            hands.waitFor(50);
        }
        assertEquals(3, scene.boardCards.size());
    }

    /** T8: a hand checked down to showdown ends with the pot paid and is kept in the hand history. */
    @Test
    public void aHandPlayedToShowdownIsKeptInTheHistory() throws Exception {
        hands.await("buyin_button");
        hands.tap("buyin_button");
        awaitButton("call 1.00");
        int kept = PlayerModel.getInstance().handHistory.size();
        hands.tap("call");
        for (int street = 0; street < 3; street++) {
            awaitButton("check");
            hands.tap("check");
        }
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && PlayerModel.getInstance().handHistory.size() == kept; ) {
            hands.waitFor(50);
        }
        assertEquals(kept + 1, PlayerModel.getInstance().handHistory.size());
    }
}
