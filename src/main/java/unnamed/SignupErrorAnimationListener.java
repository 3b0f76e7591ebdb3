/*
 * Listens to the animation of a sign-up error label and sets the label to GONE when the animation
 * ends, which frees its space in the layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import ie.beldalix.Activities.SignupActivity;

/**
 * An error label of the sign-up screen is hidden once its fade-out animation ends.
 */
public final class SignupErrorAnimationListener extends SimpleAnimationListener {
    private final View view;

    public SignupErrorAnimationListener(SignupActivity owner, View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
}
