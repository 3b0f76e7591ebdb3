/*
 * Turns bet panel selections into BetController amount changes and reports each one to analytics.
 * Preset codes pick one of the controller's stored amounts, while step deltas are added to the
 * current amount. setValue clamps both kinds of change into the min–max range.
 */
package unnamed;

import ie.beldalix.App;

final
class BetButtonListener implements BetPanel.BetListener {

    private BetController parent;

    BetButtonListener(BetController betController) {

        super();
        this.parent = betController;

    }

    @Override
    public final
    void onSelect(int option) {

        String label = null;

        // Codes map as follows: 5 is the minimum, 0 the maximum, 1 the pot and 2 the half pot. Any
        // other code changes nothing and sends no event.
        switch (option) {

            case 5:

                parent.setValue(parent.minValue, false);
                label = "min";

                break;

            case 0:

                parent.setValue(parent.maxValue, false);
                label = "max";

                break;

            case 1:

                parent.setValue(parent.potValue, false);
                label = "pot";

                break;

            case 2:

                parent.setValue(parent.halfPotValue, false);
                label = "halfpot";

                break;

            default:
                break;

        }

        if (label != null)
            App.getInstance().analytics.sendEvent("table", label, null);

    }

    @Override
    public final
    void onSelect(long delta) {

        // Example: current 200, delta -300, min 20 gives -100, which setValue clamps to 20.
        // Analytics reports "minus" only for negative deltas, so a zero delta counts as "plus".
        long newValue = parent.getCurrentValue() + delta;

        parent.setValue(newValue, false);
        App.getInstance().analytics.sendEvent("table", (delta < 0) ? "minus":"plus", null);

    }

}
