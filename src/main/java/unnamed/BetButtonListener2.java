/*
 * Passes each bet button press on to the panel's listener, and does nothing when the panel has no
 * listener.
 */
package unnamed;

final class BetButtonListener2 implements ButtonListener {
    private BetButtonPanel owner;

    BetButtonListener2(BetButtonPanel betbuttonpanel) {
        owner = betbuttonpanel;
    }

    public final void onPressed(TextButton edittext) {
        if (null != owner.listener)
            owner.listener.onPressed(edittext);
    }
}
