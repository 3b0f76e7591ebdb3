/*
 * DrawerLayout that keeps multi-pointer gestures out of its drawer interception. Exceptions from
 * the base touch handling become a fixed true result instead of propagating.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SingleTouchDrawerLayout extends DrawerLayout {
    public SingleTouchDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingleTouchDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleTouchDrawerLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception reports the event as consumed.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A null event and any exception both return true, which intercepts the gesture. More than
        // one pointer returns false, leaving the gesture to the children.
        if (event == null) {
            return true;
        }
        try {
            if (event.getPointerCount() > 1) {
                return false;
            }
            // pass on a single-pointer copy of the event
            return super.onInterceptTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX(), event.getY(), event.getMetaState()));
        } catch (Exception e) {
            return true;
        }
    }
}
