/*
 * Stores purchase records keyed by product id and lists the product ids for a given purchase type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ResponseRegistry {
    public Map byName = new HashMap();
    /**
     * Product id to PurchaseInfo; register fills it.
     */
    public Map byKey = new HashMap();

    ResponseRegistry() {
    }

    /**
     * The order of the ids follows HashMap iteration and is not fixed; no match gives an empty
     * list.
     */
    final List idsOfType(String type) {
        List ids = new ArrayList();
        Iterator it = this.byKey.values().iterator();
        while (it.hasNext()) {
            PurchaseInfo purchaseInfo = (PurchaseInfo) it.next();
            if (purchaseInfo.type.equals(type)) {
                ids.add(purchaseInfo.productId);
            }
        }
        return ids;
    }

    public final void register(PurchaseInfo purchaseInfo) {
        // The first record stored for a product id is kept, and later ones with the same id are
        // ignored.
        if (purchaseInfo == null || this.byKey.containsKey(purchaseInfo.productId)) {
            return;
        }
        this.byKey.put(purchaseInfo.productId, purchaseInfo);
    }
}
