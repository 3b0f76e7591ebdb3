/*
 * Animation listener that takes a label out of the layout when its animation ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * A label of the change-password form is hidden once its fade-out animation ends.
 */
public final class HideLabelListener extends SimpleAnimationListener {
    private final View view;

    public HideLabelListener(ChangePasswordFragment owner, View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the label stops taking layout space.
        view.setVisibility(View.GONE);
    }
}
