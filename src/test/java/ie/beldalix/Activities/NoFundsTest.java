/*
 * Drives the app through a Hands helper at a play-chip ring table to check two buy-in paths: a
 * buy-in the player cannot cover, and a rebuy between hands. Each test launches its own Hands,
 * logs in with a fixed account and opens the ring table. The @After method closes that Hands, so
 * every test starts from a fresh launch.
 */
package ie.beldalix.Activities;

import static org.junit.Assert.assertEquals;

import host.Hands;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CurrencyType;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NoFundsTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    /**
     * A buy-in above the player's play chips is refused (4113) with the seat kept, sitting
     * out, so the table shows the no-funds dialog; at this play-chip table its "Buy chips" opens
     * the chip store in the top-up dialog.
     */
    @Test
    public void aBuyInAboveThePlayChipsShowsNoFunds() throws Exception {
        hands = Hands.launch();
        hands.logIn("broke", "broke123");
        hands.ringTable();
        hands.await("buyin_button");
        hands.tap("buyin_button");
        hands.await("no_funds_message");
        hands.tap("Buy chips");
        hands.await("top_up_message");
    }

    /** Rebuy: between hands the table's get chips buys more chips from the player's play chips. */
    @Test
    public void getChipsBetweenHandsBuysMore() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.ringTable();
        hands.await("buyin_button");
        hands.tap("buyin_button");
        hands.awaitSceneButton("fold");
        hands.tap("fold");
        // Read after the first buy-in has already been taken, so the later comparison sees only
        // the rebuy's deduction.
        long chips = PlayerModel.getInstance().getBalance(CurrencyType.kCurrencyType_Play).amount;
        hands.awaitSceneButton("get chips");
        hands.tap("get chips");
        hands.await("buyin_button");
        hands.tap("buyin_button");
        // Polls every 50 ms for up to 10 s until the balance moves off the recorded value. If it
        // never moves, the loop just ends and the assertion fails on the unchanged amount. Amounts
        // are in hundredths, so a balance of 5000 before the rebuy must read 4800 after a 2.00
        // top-up.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && PlayerModel.getInstance().getBalance(CurrencyType.kCurrencyType_Play).amount == chips; ) {
            hands.waitFor(50);
        }
        // Seated with chips, get chips tops up, by the table's step (2.00) unless more is chosen.
        assertEquals(chips - 200, PlayerModel.getInstance().getBalance(CurrencyType.kCurrencyType_Play).amount);
    }
}
