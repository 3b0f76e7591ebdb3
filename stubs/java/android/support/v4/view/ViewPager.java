// Stand-in for android.support.v4.view.ViewPager: a FrameLayout that shows the current page of its adapter.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.PagerAdapter;

public class ViewPager extends FrameLayout {
    /** The current item. */
    public int c;
    private PagerAdapter adapter;
    private Object page;
    private OnPageChangeListener listener;
    /** As in the library, pages are made at the first measure, not when the adapter is set. */
    private boolean firstLayout = true;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (page != null && adapter.getItemPosition() != -2)
                return;
            populate(c);
        }
    };

    public interface OnPageChangeListener {
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        default void onPageSelected(int position) {
            b_(position);
        }

        default void onPageScrollStateChanged(int state) {
            a_(state);
        }

        /** Page selected. */
        default void b_(int position) {
        }

        /** Scroll state changed. */
        default void a_(int state) {
        }
    }

    /** Page change listener under its obfuscated name. */
    public interface e extends OnPageChangeListener {
        void a(int position, float positionOffset, int positionOffsetPixels);
    }

    /** Another page listener name; its holders only keep it. */
    public interface f {
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(observer);
            populate(-1);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.registerObserver(observer);
            if (firstLayout)
                c = 0;
            else
                populate(0);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || (item == c && page != null))
            return;
        if (firstLayout)
            c = item;
        else
            populate(item);
        if (listener != null)
            listener.onPageSelected(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (firstLayout && adapter != null) {
            firstLayout = false;
            populate(c);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Swaps the shown page for the one at item (none when item is -1). */
    private void populate(int item) {
        if (page != null)
            adapter.destroyItem(this, c, page);
        page = null;
        c = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item >= 0 && adapter.getCount() > 0) {
            page = adapter.instantiateItem(this, c);
            adapter.setPrimaryItem(this, c, page);
        }
        adapter.finishUpdate(this);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Only the current page is kept, so there is no off-screen page. */
    public void setOffscreenPageLimit(int limit) {
    }

    /** Pages are not shown side by side, so there is no margin between them. */
    public void setPageMargin(int marginPixels) {
    }
}
