/*
 * Logs in through Hands and opens the cashier and its in-app shop. It then checks a refused buy, a
 * completed buy credited to the play chips, the free chips reload and the web cashier page.
 * InAppBillingService.setSells switches the billing service between refusing and completing buys.
 * Balances are read from the PlayerModel singleton, so the waits poll it against a deadline rather
 * than expect a fixed starting balance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

import host.Hands;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The cashier hub, the in-app chip shop with its credit path, and the free chips reload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashierTest {
    private Hands hands;

    @After
    public void close() {
        // Sales and the logged-in PlayerModel outlive a single test, so both are reset here before
        // the next test starts.
        InAppBillingService.setSells(false);
        PlayerModel.getInstance().logout();
        hands.close();
    }

    private void openShop() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.menu("menu_cashier");
        hands.await("cashier_tickets_button");
        hands.tap("cashier_iap_button");
        hands.await("$1.99");
    }

    private long playChips() {
        return PlayerModel.getInstance().getBalance(CurrencyType.kCurrencyType_Play).value;
    }

    /** Waits for the play chips to reach at least the given amount (the stand-in keeps balances per JVM). */
    private void awaitPlayChips(long chips) throws InterruptedException {
        // Polls every 20 ms for up to 15 s; a timeout fails with both numbers in the message, for
        // example "0 < 600000".
        for (long end = System.currentTimeMillis() + 15000; playChips() < chips && System.currentTimeMillis() < end; ) {
            hands.waitFor(20);
        }
        assertTrue(playChips() + " < " + chips, playChips() >= chips);
    }

    @Test
    public void cashierHubOpensTheShopWithThePacks() throws Exception {
        openShop();
        hands.await("$99.99");
        hands.await("Free play chips");
    }

    @Test
    public void aBuyComesBackNotBoughtAndASaleIsCreditedThroughTheCashier() throws Exception {
        openShop();
        long before = playChips();
        // With sales off, tapping the 200,000 pack must record its product id, launch no intent
        // sender and leave the client idle; 500 ms later the balance must still be unchanged.
        hands.tap("200,000");
        assertEquals("200k_ft_bundle", BuyChipsFragment.lastProductId);
        assertNull(shadowOf(hands.activity()).getLastIntentSenderRequest());
        assertFalse(PurchaseManager.getInstance(null).getClient().asyncInProgress);
        hands.waitFor(500);
        assertEquals(before, playChips());

        InAppBillingService.setSells(true);
        hands.tap("600,000");
        // With sales on, the buy launches an IntentSender; sending it starts the purchase
        // activity, whose intent is passed back as a RESULT_OK result under the same request code.
        ShadowActivity.IntentSenderRequest buy = shadowOf(hands.activity()).getLastIntentSenderRequest();
        buy.send();
        Intent bought = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(hands.activity()).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, bought);
        // For example, with 1,000,000 chips before, this waits for at least 1,600,000.
        awaitPlayChips(before + 600000);
        String thanks = "Thank you! 600K Play Chips has been added to your account.";
        // The thanks toast can come after the credit, so it is also polled for up to 10 s.
        for (long end = System.currentTimeMillis() + 10000; !thanks.equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; ) {
            hands.waitFor(20);
        }
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
        // Asking the service for owned in-app items must return an empty list once the credit is
        // done.
        assertTrue(PurchaseManager.getInstance(null).getClient().service.getPurchases(3, "ie.beldalix", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }

    @Test
    public void freeChipsReloadAddsChipsAndStartsTheWait() throws Exception {
        openShop();
        // Waiting for any nonzero balance first makes before a loaded value rather than a zero
        // read before the balance arrived.
        awaitPlayChips(1);
        long before = playChips();
        hands.tap("Free play chips");
        awaitPlayChips(before + 1000);
        assertEquals(before + 1000, playChips());
        hands.await("Free play chips in 3h 59'");
    }

    @Test
    public void webCashierPageTalksWithTheAppThroughTheBridge() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        App.getInstance().openPersonalDetails();
        Hands.Page page = hands.awaitPage("Playerdetails");
        // The page's first item names the logged-in player by id; Continue retitles the web
        // fragment, Ping's script call is recorded, and Close removes the web view.
        assertEquals("Player " + PlayerModel.getInstance().playerId, page.items.get(0));
        hands.tap("Continue");
        assertEquals("Confirm", App.getInstance().webFragment.getTitle());
        hands.tap("Ping");
        assertEquals("[mobile.pong(1.0.1);]", page.scripts.toString());
        hands.tap("Close");
        assertNull(Hands.find(hands.root(), "web_view"));
    }
}
