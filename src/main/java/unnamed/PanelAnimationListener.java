/*
 * Keeps the BuyChipsDialog's busy flag set while an animation starts or repeats, and clears it
 * when the animation ends.
 */
package unnamed;

import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
    private BuyChipsDialog panel;

    PanelAnimationListener(BuyChipsDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        panel.busy = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        panel.busy = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Unregistering first means later reuse of this Animation won't call back into the panel.
        animation.setAnimationListener(null);
        panel.busy = false;
    }
}
