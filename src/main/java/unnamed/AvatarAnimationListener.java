package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ie.beldalix.Views.AvatarView;

/**
 * Swaps in the new avatar once the old one has faded out.
 */
public final class AvatarAnimationListener extends AnimatorListenerAdapter {
    private final AvatarView view;
    private final int groupId;
    private final int subIndex;

    public AvatarAnimationListener(AvatarView view, int groupId, int subIndex) {
        this.view = view;
        this.groupId = groupId;
        this.subIndex = subIndex;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setAvatar(groupId, subIndex);
    }
}
