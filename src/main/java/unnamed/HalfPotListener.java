/*
 * Forwards a press of the half-pot button as selection code 2, which BetButtonListener maps to the
 * half-pot amount; nothing happens without a listener.
 */
package unnamed;

final
class HalfPotListener implements ButtonListener {

    private BetPanel parent;

    HalfPotListener(BetPanel betPanel) {

        super();

        this.parent = betPanel;

    }

    @Override
    public final
    void onPressed(TextButton source) {

        if (this.parent.getListener() != null)
            this.parent.getListener().onSelect(2);

    }

}
