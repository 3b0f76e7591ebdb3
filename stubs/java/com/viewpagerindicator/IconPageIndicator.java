// Stand-in for ViewPagerIndicator's IconPageIndicator: a row with one dot per page of its ViewPager, the current one lit.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager.OnPageChangeListener listener;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Shows one icon per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager pager) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // A pager with no adapter gets no dots here; ViewPagerIndicator's IconPageIndicator throws
        // IllegalStateException instead.
        int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        for (int i = 0; i < count; i++) {
            // Every page gets the same white dot; the library's IconPageIndicator draws each
            // page's icon from getIconResId of its IconPagerAdapter.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            dot.setSize(size, size);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(dot);
            icon.setPadding(size / 2, 0, size / 2, 0);
            addView(icon);
        }
        pager.setOnPageChangeListener(this);
        select(pager.c);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void select(int page) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setAlpha(i == page ? 1f : 0.4f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null)
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (listener != null)
            listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null)
            listener.onPageScrollStateChanged(state);
    }
}
