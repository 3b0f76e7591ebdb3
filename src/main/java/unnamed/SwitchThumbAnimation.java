/*
 * Animates a SwitchCompat by passing SwitchCompat.a an offset that moves linearly from startOffset
 * toward startOffset plus offsetRange.
 */
package unnamed;

import android.support.v7.widget.SwitchCompat;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwitchThumbAnimation extends Animation {
    private SwitchCompat switchCompat;
    private float startOffset;
    /**
     * This value can be negative, which moves the offset downward.
     */
    private float offsetRange;

    public SwitchThumbAnimation(SwitchCompat switchCompat, float startOffset,
                                float offsetRange) {
        this.switchCompat = switchCompat;
        this.startOffset = startOffset;
        this.offsetRange = offsetRange;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // The offset is startOffset plus offsetRange times interpolatedTime. With start 1, range
        // -1 and time 0.25, it passes 0.75.
        SwitchCompat.a(this.switchCompat,
                this.startOffset + this.offsetRange * interpolatedTime);
    }
}
