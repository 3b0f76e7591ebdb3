/*
 * A Gallery with 60 px spacing between items that keeps every touch gesture for itself, so an
 * enclosing scrolling parent does not take over its swipes.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class ViewPagerGallery extends Gallery {

	public ViewPagerGallery(Context context) {
		super(context);
		setSpacing(60);
	}

	public ViewPagerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSpacing(60);
	}

	public ViewPagerGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSpacing(60);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Requested on every touch event, so the parent never intercepts the gesture while this
		// view handles it.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}
}
