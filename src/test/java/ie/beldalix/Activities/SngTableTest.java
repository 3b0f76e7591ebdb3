/*
 * Plays a sit-and-go started from the lobby's Sit & Go gallery: the buy-in, the tournament table,
 * its break and table moves, an elimination, the rematch dialog and leaving. Both tests log in
 * once in @Before. The first test drives every hand by tapping the most aggressive action on offer
 * until the rematch dialog appears, and notes along the way whether a break countdown was shown.
 * Results are then read from the dialog's views, from Robolectric's recorded toasts and from the
 * fragment's sit-and-go info.
 */
package ie.beldalix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.TextView;

import host.Hands;
import ie.beldalix.App;
import ie.beldalix.Fragments.TableTournamentFragment;
import ie.beldalix.Network.Event.NetEventSngInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.TableScene;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SngTableTest {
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
     * Registering from the sit-and-go's buy-in seats the player at the tournament's table;
     * a break counts down there, then a move to the final table, where the blinds rise; going all
     * in each hand plays it to an elimination (knocking the opponent out wins his bounty); the
     * result comes with the opponent's rematch offer, and declining it ends the tournament.
     * The buy-in dialog's button asks for a buy-in; the rematch dialog's result can be read.
     */
    @Test
    public void registersPlaysToAnEliminationAndShowsTheResult() throws Exception {
        hands.tap("Sit & Go");
        hands.await("100");
        hands.tap("gallery_play_button");
        hands.await("buyin_button");
        assertEquals("Buy-in", ((TextView) hands.require("buyin_button")).getText().toString());
        hands.tap("buyin_button");
        TableActivity table = hands.await(TableActivity.class);
        // The scene's message field is read by reflection. Access is forced once here so that each
        // poll below can call message.get.
        Field message = TableScene.class.getDeclaredField("message");
        message.setAccessible(true);
        boolean breakShown = false;
        // Runs for at most 60 s and stops as soon as a view named rematch exists anywhere under
        // the root.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
                && Hands.find(hands.root(), "rematch") == null; ) {
            for (SurfaceView surface : Hands.surfaces(hands.root(), new ArrayList<SurfaceView>())) {
                Set<String> buttons = Hands.sceneButtons(surface).keySet();
                // The array order sets the priority: raise, then bet, call and check, so the
                // player keeps pushing chips in. A button matches on its word alone or on the word
                // plus an amount, as in raise 4.00. Only the first match on each surface is
                // tapped.
                for (String word : new String[] {"raise", "bet", "call", "check"}) {
                    if (buttons.stream().anyMatch(b -> b.startsWith(word + " ") || b.equals(word))) {
                        hands.tap(word);
                        break;
                    }
                }
            }
            TableScene scene = table.getTableFragment().getTable();
            // The |= keeps the flag true once any poll has seen a countdown. String.valueOf turns
            // a null message into the text null, which never matches.
            breakShown |= scene != null && String.valueOf(message.get(scene)).startsWith("Next hand in");
            hands.waitFor(300);
        }
        // Read before the toast checks, because the bounty toast must have shown exactly when this
        // result text starts with Congratulations.
        boolean won = ((TextView) hands.require("time")).getText().toString().startsWith("Congratulations");
        // The result, the table's game and the buttons' words show in the rematch dialog.
        assertTrue(hands.require("time").getHeight() > 0);
        assertEquals("NL holdem", ((TextView) hands.require("info")).getText().toString());
        assertEquals("Rematch", ((TextView) hands.require("rematch")).getText().toString());
        assertEquals(won, ShadowToast.showedToast("You knocked out Dealer and won a bounty of 0.50."));
        assertTrue(breakShown && ShadowToast.showedToast("You have been moved to another table.")
                && ShadowToast.showedToast("You have reached the final table."));
        hands.tap("no");
        hands.await("Thank you for playing.");
        NetEventSngInfo info = ((TableTournamentFragment) table.getTableFragment()).getSngInfo();
        assertEquals(7, info.state);
        assertEquals(2, info.level);
        assertFalse(info.registered);
    }

    /**
     * Back at the tournament's table asks whether to leave; confirming returns to the lobby.
     */
    @Test
    public void leavesTheTableAfterConfirming() throws Exception {
        hands.tap("Sit & Go");
        hands.await("100");
        hands.tap("gallery_play_button");
        hands.await("buyin_button");
        hands.tap("buyin_button");
        hands.await(TableActivity.class);
        hands.back();
        hands.await("If you leave, you keep playing and are folded each hand.");
        hands.tap("OK");
        hands.await(LobbyActivity2.class);
    }
}
