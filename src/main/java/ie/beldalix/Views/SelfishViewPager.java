/*
 * ViewPager that, on every touch it handles or intercepts, asks its parent chain not to intercept,
 * so an enclosing scroller cannot take over a horizontal drag.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SelfishViewPager extends ViewPager {
    /**
     * Starts true and nothing in this class changes it. getParent() must be non-null, meaning the
     * view is attached, whenever touches arrive.
     */
    private boolean disallowParentIntercept = true;

    public SelfishViewPager(Context context) {
        super(context);
    }

    public SelfishViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(this.disallowParentIntercept);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(this.disallowParentIntercept);
        return super.onInterceptTouchEvent(event);
    }
}
