/*
 * Calls invalidate on the avatar view at every animation frame, so it redraws with the fade's
 * current state.
 */
package unnamed;

import android.animation.ValueAnimator;

import ie.beldalix.Views.AvatarView;

/**
 * Redraws the avatar view on each step of its fade.
 */
public final class AvatarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final AvatarView view;

    public AvatarUpdateListener(AvatarView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
