/*
 * Binds Robolectric's InAppBillingService to a BillingHelper and queries details for every
 * ChipPack SKU. It then starts a purchase and checks that the callback reports a failure with no
 * purchase and that no async operation is left open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingClientTest {
    @Test
    public void storeListsThePacksAndABuyComesBackNotBought() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClient client = new BillingHelper(activity, "key");
        // The binder from onBind is wrapped and set straight into service, so the client can call
        // it without waiting for a service connection.
        client.service = IInAppBillingService.Stub.asInterface(
                Robolectric.setupService(InAppBillingService.class).onBind(new Intent()));

        ResponseRegistry inventory = client.queryInventory(true, ChipPack.getSkus());
        assertEquals(ChipPack.values().length, inventory.byName.size());
        assertEquals("$1.99", ((ProductDetails) inventory.byName.get("200k_ft_bundle")).formattedPrice);
        // byName holds one ProductDetails per pack, and an empty byKey means no owned purchases
        // came back.
        assertTrue(inventory.byKey.isEmpty());

        ServerResponse[] result = new ServerResponse[1];
        PurchaseInfo[] bought = new PurchaseInfo[1];
        client.purchase(activity, "200k_ft_bundle", "inapp", 4096, (response, purchase) -> {
            result[0] = response;
            bought[0] = purchase;
        }, "player");
        // The callback's results are read as soon as purchase returns, so they must have been
        // delivered during the call.
        assertNotNull(result[0]);
        assertTrue(result[0].isFailure());
        assertNull(bought[0]);
        assertTrue(!client.asyncInProgress);
    }
}
