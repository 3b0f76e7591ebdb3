/*
 * Transition epicenter callback that reports the same rectangle given at construction to whatever
 * transition asks.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

final class RectEpicenterCallback extends Transition.EpicenterCallback {

    private Rect epicenter;

    RectEpicenterCallback(Rect rect) {
        super();
        this.epicenter = rect;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        return this.epicenter;
    }
}
