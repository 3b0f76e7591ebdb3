/*
 * Listens to the animation of a reset-password error label. When the animation ends the label is
 * set to GONE, so it no longer takes space in the layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import ie.beldalix.Activities.ResetPasswordActivity;

/**
 * The error label of the reset-password screen is hidden once its fade-out animation ends.
 */
public final class ResetErrorAnimationListener extends SimpleAnimationListener {
    private final View view;

    public ResetErrorAnimationListener(ResetPasswordActivity owner, View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
}
