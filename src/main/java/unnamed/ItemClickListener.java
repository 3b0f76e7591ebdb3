/*
 * Forwards a tap on a list row to the buy-chips dialog, which selects the ticket at that row's
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private BuyChipsDialog owner;
    ItemClickListener(BuyChipsDialog buyChipsDialog) {
        owner = buyChipsDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long l) {
        BuyChipsDialog.selectTicketAt(owner, position);
    }
}
