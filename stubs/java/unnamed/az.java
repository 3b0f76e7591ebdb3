// Stand-in for the support library's PagerAdapter under its obfuscated name and member names.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class az extends PagerAdapter {
    /** Page count. */
    public abstract int b();

    /** Is the view the page's. */
    public abstract boolean a(View view, Object object);

    /** Creates a page. */
    public abstract Object a(ViewGroup container, int position);

    /** Removes a page. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** Primary page changed. */
    public void b(ViewGroup container, int position, Object object) {
    }

    @Override
    public final int getCount() {
        return b();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        b(container, position, object);
    }
}
