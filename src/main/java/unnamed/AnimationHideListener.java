/*
 * When the animation this listens to ends, the view is set to GONE, so it stops taking layout
 * space instead of staying merely invisible.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import ie.beldalix.Activities.ChangePasswordActivity;

/**
 * A label of the change-password screen is hidden once its fade-out animation ends.
 */
public final class AnimationHideListener extends SimpleAnimationListener {
    private final View view;

    public AnimationHideListener(ChangePasswordActivity owner, View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
}
