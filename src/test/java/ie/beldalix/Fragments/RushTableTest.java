/*
 * Walks a Rush pool: the buy-in from the lobby's Rush gallery, a fold that moves the player to a
 * new table, a quick fold while the opponent acts, the Gold Rush prize on the third hand, and back
 * to the lobby. Progress is tracked through the fragment's tableId, which changes on every move,
 * and through Robolectric's latest toast for the prize. The class runs in native graphics mode.
 */
package ie.beldalix.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import host.Hands;
import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.Activities.TableActivity;
import ie.beldalix.App;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RushTableTest {
    private Hands hands;

    @Before
    public void logIn() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
    }

    @After
    public void close() {
        hands.close();
    }


    /**
     * The pool's buy-in seats the player at a table where a hand is dealt; folding moves him
     * to a new table and a new hand, as does a quick fold while the opponent acts; the third hand
     * brings the Gold Rush pick and its prize; back leaves the pool for the lobby.
     */
    @Test
    public void buysInFoldsToANewHandAndLeaves() throws Exception {
        hands.tap("Rush");
        hands.await("1/2");
        hands.tap("gallery_play_button");
        hands.await(TableActivity.class);
        hands.await("buyin_money_cash");
        assertEquals("Rush", ((TextView) hands.require("buyin_table_name")).getText().toString());
        hands.tap("buyin_button");
        hands.awaitSceneButton("fold");
        TableFragment table = ((TableActivity) hands.activity()).getTableFragment();
        // Kept to prove that the fold moved the player. The wait below ends only once tableId
        // differs and a fold button is up again.
        long first = table.tableId;

        hands.tap("fold");
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && (table.tableId == first || !hands.sceneButtons().contains("fold")); ) {
            hands.waitFor(50);
        }
        assertNotEquals(first, table.tableId);

        // While the opponent acts, a lone quick fold is offered; it moves the player on at once.
        long second = table.tableId;
        // Calling passes the action to the opponent, and that is when the quick fold is offered.
        hands.tap("call");
        hands.awaitSceneButton("quick fold");
        hands.tap("quick fold");
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && table.tableId == second; ) {
            hands.waitFor(50);
        }
        assertNotEquals(second, table.tableId);

        // Every third hand ends with the Gold Rush pick; unanswered, it takes the first box.
        hands.awaitSceneButton("fold");
        hands.tap("fold");
        // Waits up to 30 s, polling every 100 ms, for a toast that starts with You won.
        // String.valueOf keeps a null latest toast from breaking startsWith.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You won"); ) {
            hands.waitFor(100);
        }
        // The prize must be a whole amount written with .00, as in You won 25.00 Play money!. The
        // toast text doubles as the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("You won \\d+\\.00 Play money!"));
        hands.awaitSceneButton("fold");

        hands.back();
        hands.await(LobbyActivity2.class);
    }
}
