/*
 * When an animation finishes, sets the object FloatLabelLayout.a returns for the held layout to
 * GONE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belnetra.sdk.utils.FloatLabelLayout;

public final class FloatLabelHideListener extends AnimatorListenerAdapter {
    private FloatLabelLayout layout;

    public FloatLabelHideListener(FloatLabelLayout inFloatLabelLayout) {
        this.layout = inFloatLabelLayout;
    }

    /**
     * Visibility changes only at the end, so the object stays shown while the animation runs.
     */
    public final void onAnimationEnd(Animator animator) {
        FloatLabelLayout.a(layout).setVisibility(View.GONE);
    }
}
