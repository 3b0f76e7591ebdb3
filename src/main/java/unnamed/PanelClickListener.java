/*
 * Handles the add-chips and auto-refill buttons of a BuyChipsDialog. Both animate to child 1, then
 * forward a mode to the chips fragment if one exists; other views are ignored.
 */
package unnamed;

import ie.beldalix.R;
import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    private BuyChipsDialog panel;

    PanelClickListener(BuyChipsDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.chips_addChipsBtn:
            case R.id.chips_autoRefillBtn:
                panel.animateToChild(1, true);
                if(panel.chipsFragment != null) {
                    // Add-chips passes the first constant and auto-refill the second.
                    int mode = (id == R.id.chips_addChipsBtn) ? 2131558996 : 2131558997;
                    panel.chipsFragment.handleClick(mode);
                }
                break;

            default:
                break;
        }
    }
}
