/*
 * A contract for a receiver that takes a loaded Drawable and can be cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract interface DrawableTarget {
    public abstract void setDrawable(Drawable loaded);

    public abstract void clear();
}
