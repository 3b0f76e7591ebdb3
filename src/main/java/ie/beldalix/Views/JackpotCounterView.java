/*
 * Shows a jackpot as a row of scrolling digit columns laid out as $ddd,ddd.dd. The mode from the
 * layout attribute, LOBBY or TABLE, picks the dimensions and the inflated layouts. init builds
 * eight DigitColumn children with their separators and resets the amount to zero. setJackpot
 * splits the amount into decimal digits, least significant first, and posts a scroll or animate
 * task for each changed column to the main handler.
 */
package ie.beldalix.Views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ie.beldalix.App;

import java.util.ArrayList;
import java.util.List;

import unnamed.JackpotAnimateTask;
import unnamed.BuildFlags;
import unnamed.JackpotScrollTask;
import unnamed.ScrollTouchListener;
import unnamed.StyleableIds2;

public class JackpotCounterView extends LinearLayout {
	
	enum Mode {
		LOBBY(0),
		TABLE(1);
		
		private int value;
		
		private Mode(int value) {
			this.value = value;
		}
		
		/**
		 * Matches on the stored integer, not the ordinal; a value with no matching mode throws
		 * IllegalArgumentException.
		 */
		static Mode fromValue(int value) {
			for (Mode mode : values()) {
				if (mode.value == value)
					return mode;
			}
			throw new IllegalArgumentException();
		}
	}
	
	enum Separator {
		DOLLAR(2130837902),
		COMMA(2130837900),
		DOT(2130837903);
		
		public int resId;
		
		private Separator(int resId) {
			this.resId = resId;
		}
	}
	
	/**
	 * Read once for the class; when false, setJackpot always jumps with JackpotScrollTask even if
	 * animate is true.
	 */
	private static final boolean useAnimation = BuildFlags.isHoneycombMr1OrLater();
	private Mode                 mode;
	/**
	 * Holds the DigitColumn children least significant first: index 0 is the last cents digit and
	 * index 7 is the highest dollar digit.
	 */
	private List                 digits;
	/**
	 * Pixel step per digit: setJackpot moves a column to scrollY equal to the digit value times
	 * this amount.
	 */
	private int                  digitWidth;
	private float                scale;
	private LinearInterpolator   interpolator;
	
	public JackpotCounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableIds2.JackpotCounterView, 0, 0);
		try {
			mode = Mode.fromValue(ta.getInt(0, 0));
		} finally {
			ta.recycle();
		}
		init();
	}
	
	public JackpotCounterView(Context context) {
		super(context);
		mode = Mode.LOBBY;
		init();
	}
	
	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		scale = getResources().getDimensionPixelSize((mode == Mode.TABLE) ? 2131165212 :
		2131165226) / 1000f;
		digitWidth = getResources().getDimensionPixelSize(
		(mode == Mode.TABLE) ? 2131165210 : 2131165224);
		interpolator = new LinearInterpolator();
		removeAllViews();
		digits = new ArrayList();
		// Views are inserted at index 0, so the counter is built from right to left:
		// two decimals, the dot, six digits grouped by commas, then the dollar sign.
		addDigit();
		addDigit();
		addSeparator(Separator.DOT);
		addDigit();
		// With i running from 1 to 5, this adds the tens through hundred-thousands digits. A comma
		// follows i = 2 because 3 % 3 == 0, but not i = 5 because i + 1 equals 6, so the result is
		// eight digits and one comma.
		for (int i = 1; i < 6; i++) {
			addDigit();
			if ((i + 1) % 3 == 0 && i + 1 != 6)
				addSeparator(Separator.COMMA);
		}
		addSeparator(Separator.DOLLAR);
		setJackpot(0L, false);
	}
	
	public void setJackpot(long jackpot, boolean animate) throws IllegalArgumentException {
		// 99999999 is the largest value the eight columns can show, displayed as $999,999.99.
		if (jackpot < 0L || 99999999L < jackpot)
			throw new IllegalArgumentException("Jackpot amount must be between 0 and 99999999");
		for (int i = 0; i < digits.size(); i++) {
			DigitColumn digitMap = (DigitColumn) digits.get(i);
			Runnable scrollTask;
			// Example: 1234 gives columns 0 to 3 the digits 4, 3, 2 and 1 and the rest 0, shown as
			// $000,012.34; a column already at its offset gets no task.
			int offset = (int) (jackpot % 10L) * digitWidth;
			// only update jackpot value if it's been changed.
			if (offset == digitMap.scrollView.getScrollY()) {
				jackpot /= 10;
			} else {
				if (animate && useAnimation) {
					scrollTask = new JackpotAnimateTask(digitMap, offset);
				} else {
					scrollTask = new JackpotScrollTask(digitMap, offset);
				}
				App.mainHandler.post(scrollTask);
				jackpot /= 10L;
			}
		}
	}
	
	public static int getDigitWidth(JackpotCounterView view) {
		return view.digitWidth;
	}

	public static float getScale(JackpotCounterView view) {
		return view.scale;
	}

	public static LinearInterpolator getInterpolator(JackpotCounterView view) {
		return view.interpolator;
	}

	private void addDigit() {
		DigitColumn mapDigit = new DigitColumn(getContext());
		// Index 0 puts each new column to the left of all earlier children, while the list append
		// keeps the list least significant first.
		addView(mapDigit, 0);
		digits.add(mapDigit);
	}
	
	private void addSeparator(Separator separator) {
		LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImageView image = (ImageView) inflator.inflate(
		(mode == Mode.TABLE) ? 2130903159 : 2130903157,
		this, false);
		image.setImageResource(separator.resId);
		addView(image, 0);
	}
	
	public final class DigitColumn extends FrameLayout {
		
		ScrollView   scrollView;
		private
		AnimatorSet  animator;
		public final JackpotCounterView outer = JackpotCounterView.this;

		public static ScrollView getScrollView(DigitColumn column) {
			return column.scrollView;
		}

		public static AnimatorSet getAnimator(DigitColumn column) {
			return column.animator;
		}

		public static void setAnimator(DigitColumn column, AnimatorSet animator) {
			column.animator = animator;
		}
		
		public DigitColumn(Context context) {
			super(context);
			LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ScrollView scroll = (ScrollView) inflator
			.inflate((mode == Mode.TABLE) ? 2130903158 : 2130903156, this, false);
			scroll.setOnTouchListener(new ScrollTouchListener(this));
			scrollView = scroll;
			addView(scrollView);
			ImageView image = new ImageView(getContext());
			image.setImageResource(2130837913);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Added after the ScrollView with the same layout params, so this FrameLayout draws
			// the image over the digits.
			addView(image, scrollView.getLayoutParams());
		}
	}
}
