/*
 * Draws a layered background behind an ordinary RelativeLayout and can push one child below it.
 * The constructors read styled attributes into an overlay drawable, an optional zero-size anchor
 * child and a BackgroundStamp that holds the bitmaps, text layout, offsets and paint. onMeasure
 * sizes the stamp's bitmaps, drawable and text to the current measure spec and stores the
 * positions it computes back in the stamp. onDraw then paints those layers in that order, using
 * the positions from the last measure pass.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import ie.beldalix.Helpers.BackgroundStamp;

import unnamed.StyleableIds2;

public class StampRelativeLayout extends RelativeLayout {
	private BackgroundStamp stamp;
	private View contentView;
	private Drawable overlay;

	public StampRelativeLayout(Context context) {
		super(context);
		init(context, null);
	}

	public StampRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public StampRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * The anchor view has no content of its own, so sibling children can be placed below it and
	 * follow whatever top margin onMeasure gives it.
	 */
	private void init(Context context, AttributeSet attrs) {
		final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableIds2.StampRelativeLayout, 0, 0);
		try {
			overlay = ta.getDrawable(7);
			// Optional id for an empty anchor child that is pushed below the stamp.
			final int contentViewId = ta.getResourceId(6, 0);
			if (contentViewId != 0) {
				contentView = new EmptyView(context);
				contentView.setId(contentViewId);
				addView(contentView);
			}
		} finally {
			ta.recycle();
		}
		stamp = new BackgroundStamp(context, attrs);
		// ViewGroups skip onDraw by default, and onDraw is where every stamp layer is painted.
		setWillNotDraw(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final BackgroundStamp s = stamp;
		// The start offset is removed on both sides, so with a 400 px wide spec and startOffset 10
		// the bitmaps are fitted to 380 px.
		final int pad = s.startOffset * 2;
		final int width = MeasureSpec.getSize(widthMeasureSpec) - pad;
		final int height = ((int)(MeasureSpec.getSize(heightMeasureSpec) * s.ratio)) - pad;
		// Bitmaps are decoded again only when isDifferentSize reports that the cached one does not
		// match the new target, so repeated measure passes at one size reuse them.
		if ((s.firstResId > 0) && BackgroundStamp.isDifferentSize(s.cachedBitmap, width, height)) {
			s.cachedBitmap = s.loadScaledBitmap(s.firstResId, width, height, false);
		}
		if ((s.secondResId > 0) && BackgroundStamp.isDifferentSize(s.scaledBitmap, width, height)) {
			s.scaledBitmap = s.loadScaledBitmap(s.secondResId, width, height, true);
			if (s.scaledBitmap != null) {
				// Centres the second bitmap horizontally inside the padded width. For example,
				// width 380 and a 300 px bitmap give 10 + (380 - 300) / 2 = 50.
				s.frameWidth = s.startOffset + (width - s.scaledBitmap.getWidth()) / 2;
				s.frameHeight = s.topOffset + s.startOffset + s.scaledBitmap.getHeight() / 4;
			}
		}
		if (s.drawable != null) {
			s.drawable.setBounds(0, 0, width, s.imageSize);
		}
		if (s.textLayout != null) {
			s.textWidth = (width - s.textLayout.getWidth()) / 2;
			s.textHeight = (s.imageSize - s.textLayout.getHeight()) / 2;
		}
		System.gc();

		if (contentView != null) {
			final LayoutParams params = (LayoutParams) contentView.getLayoutParams();
			// The anchor's margin matches the bottom of the lowest bitmap: onDraw places the
			// scaled bitmap at frameHeight + endOffset, so content starts just below it, or below
			// the first bitmap when there is no second one.
			params.topMargin = s.scaledBitmap == null ?
				(s.cachedBitmap == null ? 0 : s.cachedBitmap.getHeight()) :
				s.frameHeight + s.endOffset + s.scaledBitmap.getHeight();
		}

		if (overlay != null) {
			overlay.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final BackgroundStamp s = stamp;

		if (s.drawable != null) {
			s.drawable.draw(canvas);
		}
		if (s.textLayout != null) {
			canvas.save();
			canvas.translate(s.textWidth, s.textHeight);
			s.textLayout.draw(canvas);
			canvas.restore();
		}
		if (s.cachedBitmap != null) {
			canvas.drawBitmap(s.cachedBitmap, s.startOffset, s.endOffset + s.startOffset, s.paint);
		}
		if (s.scaledBitmap != null) {
			canvas.drawBitmap(s.scaledBitmap,
				s.frameWidth, s.frameHeight + s.endOffset, s.paint
			);
		}
		if (overlay != null) {
			overlay.draw(canvas);
		}
		// Runs after the stamp layers, so the RelativeLayout's own drawing is painted over them.
		super.onDraw(canvas);
	}

	/**
	 * Reports a size of 0 x 0 for every spec and draws only a transparent background, so it serves
	 * purely as a layout anchor.
	 */
	static final class EmptyView extends View {
		private EmptyView(Context context) {
			super(context);

			setBackgroundColor(Color.TRANSPARENT);
		}

		@Override
		protected final void onMeasure(int minWidth, int minHeight) {
			setMeasuredDimension(0, 0);
		}
	}
}
