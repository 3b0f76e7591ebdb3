/*
 * Animator listener that runs once an animation finishes. It looks up an avatar by the two stored
 * integers in the AvatarCache singleton, which is built over the SpriteCache singleton, and sets
 * that avatar as the frame of the stored AvatarView.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ie.beldalix.Views.AvatarView;

public final class AvatarAnimationEndListener extends AnimatorListenerAdapter {

    private AvatarView avatarView;
    private int first;
    private int second;

    public AvatarAnimationEndListener(AvatarView view, int first, int second) {
        super();
        this.avatarView = view;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AvatarView.setAvatarFrame(this.avatarView, AvatarCache.getInstance(SpriteCache.getInstance()).getAvatar(this.first, this.second));
    }
}
