// Stand-in for android.support.v7.widget.SwitchCompat: the framework Switch.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch {
    private float thumbPosition;

    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the thumb position (0 off .. 1 on) during the thumb animation. */
    public static void a(SwitchCompat view, float position) {
        view.thumbPosition = position;
        view.invalidate();
    }
}
