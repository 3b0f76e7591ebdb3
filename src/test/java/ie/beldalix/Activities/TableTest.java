/*
 * Runs one long table session instead of many small tests, because the app keeps its table state
 * for the whole run. @Before logs in and opens the ring table, which leaves the buy-in dialog up.
 * The test then walks through the buy-in, the preflop turn, the flop bet, the showdown, the table
 * menu and leaving, in that order, with each step waiting for what the previous one should bring.
 * The onSurface helpers check that scene buttons and panels lie inside the SurfaceView's bounds.
 */
package ie.beldalix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import host.Hands;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.TableScene;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TableTest {
    private Hands hands;

    @Before
    public void sitDown() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.ringTable();
    }

    @After
    public void close() {
        hands.close();
    }


    /**
     * One sitting, as the app keeps its table state for the whole run: the buy-in dialog
     * seats the player with a step above the minimum and a hand is dealt; the bet slider and
     * panel set the amount at the player's turn; the time bank offered on the turn counts down
     * once taken; a call from the small blind brings the flop, where a chosen bet is sent;
     * the hand played to showdown is kept in the hand history; the table menu toggles sound and
     * opens the cashier; back leaves the table for the lobby.
     */
    @Test
    public void sitsDownPlaysAHandToShowdownAndLeaves() throws Exception {
        hands.await("buyin_money_cash");
        assertEquals("10.00", ((android.widget.TextView) hands.require("buyin_money_cash")).getText().toString());
        // The "Play money" tab stands above the panel it opens, not over it.
        android.view.View tab = (android.view.View) hands.require("tab_label").getParent();
        int[] tabAt = new int[2], amountAt = new int[2];
        tab.getLocationInWindow(tabAt);
        hands.require("buyin_money_cash").getLocationInWindow(amountAt);
        // Compares window y positions: the tab's bottom edge must not pass below the amount's top,
        // so any overlap fails.
        assertTrue(tabAt[1] + tab.getHeight() <= amountAt[1]);
        // The amount's + raises the buy-in by a step (a finger on it, which the dialog reads).
        hands.tap("buyin_increase");
        assertEquals("12.00", ((android.widget.TextView) hands.require("buyin_money_cash")).getText().toString());
        hands.tap("buyin_button");
        hands.awaitSceneButton("call 1.00");
        assertTrue(hands.sceneButtons().contains("fold"));
        // The time bank offered on the player's turn starts running when tapped (before the
        // turn's own 15 s run out, which start it too).
        hands.awaitSceneButton("30.0");
        hands.tap("30.0");
        // Polls every 100 ms for up to 5 s until the 30.0 button is gone, replaced by the running
        // count. If it is still there, the assertion's message lists every scene button.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && hands.sceneButtons().contains("30.0"); ) {
            hands.waitFor(100);
        }
        assertTrue(hands.sceneButtons().toString(), !hands.sceneButtons().contains("30.0"));
        // The table turns landscape, and an action button is wider than its word.
        android.view.SurfaceView surface = Hands.surfaces(hands.root(), new java.util.ArrayList<>()).get(0);
        assertTrue(surface.getWidth() + "x" + surface.getHeight(), surface.getWidth() > surface.getHeight());
        TableScene scene = ((TableActivity) hands.activity()).getTableFragment().getTable();
        unnamed.TextButton call = scene.getA2Button();
        // getWidth2 is compared with the width that the scene's own paint for the button's colour
        // scheme measures for the label, so a button no wider than its word fails.
        assertTrue(call.getWidth2() > unnamed.PaintCache.getInstance().getPaint(call.getColorScheme(), null).measureText("Call 1.00"));
        // At the player's turn the bet slider, its thumb and the bet panel slide in on the surface;
        // the panel's largest bet raises to the whole stack bought, its min back to the minimum.
        unnamed.BetSlider slider = scene.getLeftPanel();
        // The slider's x stays negative until it has slid in, so this waits up to 5 s for it to
        // arrive.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && slider.getGlobalPosition().x < 0; ) {
            hands.waitFor(50);
        }
        // Both panels report isSelected false while they are shown at the player's turn. After the
        // flop bet, the same check expects true, while the other seat acts.
        assertTrue(!slider.isSelected() && !scene.getRightPanel().isSelected());
        android.graphics.PointF at = slider.getGlobalPosition(), thumb = Hands.sceneButtons(surface).get("evbetsliderthumb");
        onSurface(surface, at, slider.getWidth2(), slider.getHeight2());
        // The thumb's middle must lie strictly within the slider's vertical span.
        assertTrue(thumb + " on " + at, thumb.y > at.y && thumb.y < at.y + slider.getHeight2());
        onSurface(surface);
        hands.tap("bet");
        // One buyin_increase step took the buy-in from 10.00 to 12.00, so the largest bet, the
        // whole stack, reads raise 12.00.
        hands.awaitSceneButton("raise 12.00");
        hands.tap("min");
        hands.awaitSceneButton("raise 4.00");
        // The seat menu opens its items on the surface, and closes again.
        hands.tap("pa_menu");
        hands.awaitSceneButton("sit out next big blind");
        onSurface(surface);
        hands.tap("pa_menu");
        assertTrue(!hands.sceneButtons().contains("sit out"));
        // The size of the hand history before this hand; the hand played to showdown must add
        // exactly one entry.
        int kept = PlayerModel.getInstance().handHistory.size();

        hands.tap("call");
        // The call completes preflop; this waits up to 15 s for the three flop cards.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && scene.boardCards.size() < 3; ) {
            hands.waitFor(50);
        }
        assertEquals(3, scene.boardCards.size());

        // On the flop the panel's + sets a larger bet, which the bet button sends and the seat's
        // bet shows; while the other seat acts neither the slider nor the panel shows.
        hands.awaitSceneButton("bet 2.00");
        hands.tap("+");
        hands.awaitSceneButton("bet 4.00");
        hands.tap("bet 4.00");
        unnamed.BetView seat = scene.findSeat(PlayerModel.getInstance().playerId);
        // handNumber is compared with 400, which is the 4.00 bet in hundredths. The loop also
        // waits until both panels report selected, their state while the other seat acts.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (seat.handNumber != 400 || !slider.isSelected() || !scene.getRightPanel().isSelected()); ) {
            hands.waitFor(50);
        }
        assertEquals(400, seat.handNumber);
        assertTrue(slider.isSelected() && scene.getRightPanel().isSelected());
        // Two checks, on the turn and the river, take the hand from the flop to showdown.
        for (int street = 1; street < 3; street++) {
            hands.awaitSceneButton("check");
            hands.tap("check");
        }
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && PlayerModel.getInstance().handHistory.size() == kept; ) {
            hands.waitFor(50);
        }
        assertEquals(kept + 1, PlayerModel.getInstance().handHistory.size());

        // Between hands the menu's toggle opens the table menu: sound flips, cashier opens.
        boolean sound = App.getInstance().preferences.getSoundEnabled();
        hands.tap("drawer_toggle_wide");
        hands.await("Sound");
        hands.tap("Sound");
        assertEquals(!sound, App.getInstance().preferences.getSoundEnabled());
        hands.waitFor(500);
        hands.tap("drawer_toggle_wide");
        hands.await("Cashier");
        hands.tap("Cashier");
        hands.await("pack_list");
        hands.back();

        // The back above closed the cashier; this one asks to leave the table. The half-second
        // wait gives a Stand up confirmation time to appear if a hand is still running.
        hands.back();
        hands.waitFor(500);
        // Within a hand the seat is given up through a confirmation; between hands back just leaves.
        if (Hands.find(hands.root(), "Stand up") != null) hands.tap("Stand up");
        hands.await(LobbyActivity2.class);
    }

    /** Each scene button the table shows has its middle on the surface. */
    private static void onSurface(android.view.SurfaceView surface) {
        for (java.util.Map.Entry<String, android.graphics.PointF> b : Hands.sceneButtons(surface).entrySet()) {
            onSurface(surface, b.getValue(), 0, 0);
        }
    }

    /**
     * Asserts that the rectangle starting at the given point, with that width and height, lies
     * inside the surface. With a zero size it checks only the point, which is how the button
     * overload calls it.
     */
    private static void onSurface(android.view.SurfaceView surface, android.graphics.PointF at, float width, float height) {
        assertTrue(at + " " + width + "x" + height, at.x >= 0 && at.y >= 0 && at.x + width <= surface.getWidth() && at.y + height <= surface.getHeight());
    }
}
