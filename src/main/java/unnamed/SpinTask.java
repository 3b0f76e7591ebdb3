/*
 * Timer task that moves the owner's shuffle on by one strip per run and animates the new front
 * node to the owner's position over 500 ms. The owner's strips list, headItem and position are
 * read directly, so they are shared state with ShuffleNode.
 */
package unnamed;

import java.util.TimerTask;

/**
 * One step of the picker's spin every tick: the front strip drops out and the next one slides to
 * the picker's place. When only the chosen strip is left the timer stops and the strip is sent
 * home with the tap listener that ends the spin.
 */
final class SpinTask extends TimerTask {
    private final ShuffleNode owner;

    SpinTask(ShuffleNode owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SceneNode next;
        // With more than one strip left, the front one is dropped, so the list shrinks by one on
        // each tick.
        if (owner.strips.size() > 1) {
            owner.strips.remove(0);
            next = (SceneNode) owner.strips.get(0);
        } else {
            // Cancelling first makes this the last run. When no strips remain, headItem is
            // animated instead, and the final node gets exactly one new ItemTapListener.
            cancel();
            next = owner.strips.isEmpty() ? owner.headItem : (SceneNode) owner.strips.get(0);
            next.addListener(owner.new ItemTapListener());
        }
        next.animateWithIndex(owner.position.x, owner.position.y, 500L, 0, -1);
    }
}
