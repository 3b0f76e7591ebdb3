/*
 * Runs once per button with staggered delays. It places the button at the top of its column,
 * reveals it and animates it down to centerY; the task for index 2 also advances the screen's
 * state.
 */
package unnamed;

import android.graphics.PointF;

import ie.beldalix.App;
import ie.beldalix.AppBase;

final class ItemStartTask implements Runnable {
    private GoldRushScreen owner;
    private int index;

    ItemStartTask(GoldRushScreen f, int i) {
        owner = f;
        index = i;
    }

    @Override
    public final void run() {
        // Columns are spaced frameWidth plus a quarter: 100-wide frames on centerX 225 give 225,
        // 350 and 475.
        int startX = owner.assets.frameWidth + owner.assets.quarterWidth;

        startX = owner.assets.centerX + startX * index;

        if(owner.buttons != null && index < owner.buttons.length) {
            GoldRushScreen.PromoButton button = owner.buttons[index];
            PointF initialPos = new PointF(startX, 0.0f);
            button.moveTo(initialPos);

            GoldRushScreen.PromoButton.reveal(button);
            button.mode = 0;
            // Mode 0 draws the button at its moving y during the drop.
            button.animateWithIndex(button.position.x, button.assets.centerY, 800, 8, -1);

            AppBase base = App.getInstance();
            if (base.preferences.isEnabled()) {
                base.pushClient.play(20);
            }
        }

        // The last button moves the screen on to its next state
        if(index == 2) {
            owner.onTap(owner);
        }
    }
}
