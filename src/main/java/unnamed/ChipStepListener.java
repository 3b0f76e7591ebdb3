/*
 * Turns repeated ticks from a held chip button into signed bet changes for the panel's
 * BetListener. Each tick is worth the table fragment's getTableMax amount.
 */
package unnamed;

import ie.beldalix.Fragments.TableFragment;

final
class ChipStepListener implements TextButton.TickListener {

    private BetPanel parent;

    ChipStepListener(BetPanel betPanel) {

        super();

        this.parent = betPanel;

    }

    @Override
    public final
    void onTick(TextButton source, int delta) {

        TableScene scene = this.parent.getTable();
        TableFragment activity = (scene != null) ?

                scene.fragment

                : null;

        // Without a scene or fragment there is no step size, so the tick is dropped.
        if (activity == null)
            return;

        BetPanel.BetListener listener = this.parent.getListener();
        if (listener != null) {

            // Example: getTableMax 50 and delta 3 give 150; for the minus button it becomes -150.
            long integralValue =
                    (activity.getTableMax() * delta);

            listener.onSelect((source == parent.minusButton) ?

                                      -integralValue

                                      :

                                      (integralValue)

            );

        }
    }

}
