/*
 * ViewPager whose paging can be switched off with setSwipable. While paging is off, the pager
 * neither intercepts nor handles touches, so they stay with its children or go back to its
 * parents.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RobustViewPager extends ViewPager {
    private boolean swipable = true;

    public RobustViewPager(Context context) {
        super(context);
    }

    public RobustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.swipable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setSwipable(boolean isSwipable) {
        this.swipable = isSwipable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.swipable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
