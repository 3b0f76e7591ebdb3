/*
 * Handles single presses of the plus and minus buttons, stepping the bet by the table fragment's
 * getTableMax amount. The step is negated for the minus button.
 */
package unnamed;

import ie.beldalix.Fragments.TableFragment;

final
class IncrementListener implements ButtonListener {

    private BetPanel parent;

    IncrementListener(BetPanel betPanel) {

        super();

        this.parent = betPanel;

    }

    @Override
    public final
    void onPressed(TextButton source) {

        // A true result from consumePressed drops this press without any change.
        if (source.consumePressed())
            return;

        if (this.parent.getListener() == null)
            return;

        TableScene scene = this.parent.getTable();
        TableFragment activity = (scene != null) ?

                scene.fragment

                : null;

        // With no scene or fragment there is no step size, so nothing is sent.
        if (activity != null) {

            long increment = activity.getTableMax();

            // add or subtract bet amount, depending on button pressed
            this.parent.getListener().onSelect((source == this.parent.minusButton)

                    ?
                    -increment
                    :
                    increment);

        }

    }

}
