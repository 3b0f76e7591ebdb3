/*
 * Forwards a press of its button as selection code 5, which BetButtonListener maps to the minimum
 * amount; it is ignored without a listener.
 */
package unnamed;

final
class MinBetListener implements ButtonListener {

    private BetPanel parent;

    MinBetListener(BetPanel betPanel) {

        super();

        this.parent = betPanel;

    }

    @Override
    public final
    void onPressed(TextButton source) {

        if (parent.getListener() != null)
            parent.getListener().onSelect(5);

    }

}
