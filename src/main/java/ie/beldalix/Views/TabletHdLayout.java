/*
 * Splits the screen into a master pane on the left, taking 35% of the width, and a detail pane on
 * the right with an optional header strip above it. Children are matched by id in onMeasure, which
 * requires exactly one master and one detail child and at most one header. It measures each child
 * and writes the child's bounds into this class's LayoutParams. onLayout only applies those stored
 * bounds, so it relies on a measure pass having run first. onDraw can paint a master background
 * bitmap, scaled to the master size recorded during measure and kept in a shared object cache.
 */
package ie.beldalix.Views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ie.beldalix.App;
import ie.beldalix.R;

import unnamed.AppUiUtils;
import unnamed.DelayedRedraw;
import unnamed.ObjectCache;
import unnamed.StyleableIds2;

/**
 * Master pane on the left, optional header above the detail pane on the right.
 */
public class TabletHdLayout extends ViewGroup {
	/**
	 * A 1000 px wide spec gives a 350 px master pane and a 650 px detail pane.
	 */
	private static final float masterWidthProportion = 0.35F;

	private int masterWidth;
	private int masterHeight;
	private int redrawCount;
	private int headerHeight;
	private ViewPager.f listener;
	private int masterBackgroundId;
	private Drawable masterBackground;

	{
		// On API 15 and lower, the first two background draws each schedule one extra delayed
		// redraw.
		redrawCount = Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? 2 : 0;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new TabletHdLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new TabletHdLayout.LayoutParams(getContext(), attrs);
	}

	public TabletHdLayout(Context context) {
		super(context);
		init(null);
	}

	public TabletHdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TabletHdLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	@TargetApi(21)
	public TabletHdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		headerHeight = getResources().getDimensionPixelSize(R.dimen.header_logos_dims_y);
		if (attrs != null) {
			final TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds2.TabletHdLayout, 0, 0);
			masterBackgroundId = ta.getResourceId(0, -1);
			// With no background attribute the view is marked will-not-draw, so onDraw is skipped
			// entirely.
			setWillNotDraw(masterBackgroundId == -1);
			ta.recycle();
		}
	}

	/**
	 * The master and detail panes must be VISIBLE when measured, or measuring throws. The header
	 * may be hidden.
	 */
	private static void requireVisible(View child) {
		if (child.getVisibility() != View.VISIBLE) {
			throw new IllegalStateException("view must be visible: " + child);
		}
	}

	private static void setLayoutBounds(TabletHdLayout.LayoutParams p, int l, int t, int w, int h) {
		p.left = l;
		p.top = t;
		p.width = w;
		p.height = h;
	}

	@Override
	protected void onMeasure(int sw, int sh) {
		final int count = getChildCount();

		boolean headerVisible = false;
		int masterViewC = 0, detailViewC = 0, headerViewC = 0;
		// The first pass only counts children by id and records whether the header is visible.
		// Children with other ids are neither measured nor given bounds here.
		for (int i = 0; i < count; ++i) {
			final View c = getChildAt(i);
			switch (c.getId()) {
			case R.id.Layout6:
				++detailViewC;
				break;
			case R.id.header_logo:
				headerVisible = c.getVisibility() == View.VISIBLE;
				++headerViewC;
				break;
			case R.id.Layout8:
				++masterViewC;
				break;
			}
		}

		if (masterViewC != 1) {
			throw new IllegalStateException("expecting a single master view");
		}
		if (detailViewC != 1) {
			throw new IllegalStateException("expecting a single detail view");
		}
		if (headerViewC > 1) {
			throw new IllegalStateException("expecting a single header view");
		}

		sw = MeasureSpec.getSize(sw);
		sh = MeasureSpec.getSize(sh);

		final int mp = (int)(masterWidthProportion * sw);
		final int dp = sw - mp;
		// A hidden or absent header takes no height, so the detail pane then fills the full height
		// from the top.
		final int hp = headerVisible ? headerHeight : 0;

		for (int i = 0; i < count; ++i) {
			final View child = getChildAt(i);

			final LayoutParams p = (LayoutParams) child.getLayoutParams();
			switch (child.getId()) {
			case R.id.Layout6:
				requireVisible(child);
				child.measure(
					MeasureSpec.makeMeasureSpec(dp, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(sh - hp, MeasureSpec.EXACTLY)
				);
				// The detail pane sits right of the master and below the header. With sh 800 and
				// hp 100 it starts at (mp, 100) and is 700 px tall.
				setLayoutBounds(p, mp, hp, dp, sh - hp);
				break;
			case R.id.header_logo:
				child.measure(
					MeasureSpec.makeMeasureSpec(dp, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(hp, MeasureSpec.EXACTLY)
				);
				setLayoutBounds(p, mp, 0, dp, hp);
				break;
			case R.id.Layout8:
				requireVisible(child);
				child.measure(
					MeasureSpec.makeMeasureSpec(mp, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(sh, MeasureSpec.EXACTLY)
				);
				setLayoutBounds(p, 0, 0, mp, sh);
				break;
			}
		}
		// Stored for onDraw, which scales the master background to this size.
		masterWidth = mp;
		masterHeight = sh;

		setMeasuredDimension(sw, sh);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			final View child = getChildAt(i);
			// Non-visible children are skipped, so an invisible header is not positioned.
			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}

			final LayoutParams params = (LayoutParams) child.getLayoutParams();
			child.layout(
				params.left,
				params.top,
				params.left + params.width,
				params.top + params.height
			);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (-1 == masterBackgroundId) {
			return;
		}
		// The drawable is built once, on the first draw after measure, and keeps those bounds
		// afterwards. The bitmap is looked up in ObjectCache under a key made only from the
		// resource id, so a bitmap already cached for that resource is reused whatever the current
		// master size.
		if (masterBackground == null) {
			final String id = MASTER_BG_TAG + masterBackgroundId;
			Bitmap bitmap = (Bitmap) ObjectCache.INST.getCast(Bitmap.class, id, null);
			if (bitmap == null) {
				bitmap = AppUiUtils.decodeScaledBitmap(
					getResources(),
					masterBackgroundId,
					masterWidth, masterHeight
				);
				ObjectCache.INST.put(id, bitmap);
			}
			masterBackground =
				new BitmapDrawable(getResources(), bitmap);
			masterBackground.setBounds(0, 0, masterWidth, masterHeight);
		}
		masterBackground.draw(canvas);
		if (redrawCount > 0) {
			--redrawCount;
			// Each redraw is posted on the app's main handler 666 ms later, and redrawCount limits
			// how many are posted.
			App.mainHandler.postDelayed(new DelayedRedraw(this), 666L);
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new TabletHdLayout.LayoutParams(params);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams param) {
		// Parameters of any other class are rejected, which lets onMeasure and onLayout cast every
		// child's parameters to this class.
		return param instanceof LayoutParams;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * Filled in by onMeasure and read by onLayout, together with the inherited width and
		 * height.
		 */
		int left, top;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(int width, int height) {
			super(MATCH_PARENT, MATCH_PARENT);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setListener(ViewPager.f listener) {
		this.listener = listener;
	}

	private static final String TAG = "TabletHdLayout";
	private static final String MASTER_BG_TAG = TAG + ".MASTER_BG_TAG";
}
