/*
 * On every animation update, invalidates only the avatar bounds of the stored view, so each
 * animated frame redraws that region rather than the whole view.
 */
package unnamed;

import android.animation.ValueAnimator;

import ie.beldalix.Views.AvatarView;

public final class AvatarInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    private AvatarView view;

    public AvatarInvalidateListener(AvatarView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.invalidate(AvatarView.getAvatarBounds(view));
    }
}
