// Stand-in for android.support.v7.app.ActionBar (obfuscated member names): hands on to the activity's framework ActionBar.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {
    private final Activity activity;

    /** A tab of the bar. */
    public static final class a implements android.app.ActionBar.TabListener {
        final android.app.ActionBar.Tab tab;
        private b listener;

        a(android.app.ActionBar.Tab tab) {
            this.tab = tab.setTabListener(this).setTag(this);
        }

        /** Position. */
        public int a() {
            return tab.getPosition();
        }

        /** Icon. */
        public a a(int iconRes) {
            tab.setIcon(iconRes);
            return this;
        }

        /** Text. */
        public a a(CharSequence text) {
            tab.setText(text);
            return this;
        }

        /** Tab listener. */
        public a a(b listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onTabSelected(android.app.ActionBar.Tab tab, FragmentTransaction ft) {
            if (listener != null)
                listener.a(this);
        }

        @Override
        public void onTabUnselected(android.app.ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabReselected(android.app.ActionBar.Tab tab, FragmentTransaction ft) {
        }
    }

    /** Tab listener. */
    public interface b {
        /** Tab selected. */
        void a(a tab);
    }

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    private android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    /** Title. */
    public void a(CharSequence title) {
        if (bar() != null)
            bar().setTitle(title);
    }

    /** Title. */
    public void e(int titleRes) {
        if (bar() != null)
            bar().setTitle(titleRes);
    }

    /** Icon. */
    public void a(Drawable icon) {
        if (bar() != null)
            bar().setIcon(icon);
    }

    /** Icon. */
    public void b(int iconRes) {
        if (bar() != null)
            bar().setIcon(iconRes);
    }

    /** Logo. */
    public void c(int logoRes) {
        if (bar() != null)
            bar().setLogo(logoRes);
    }

    /** Custom view. */
    public void a(int layoutRes) {
        if (bar() != null)
            bar().setCustomView(layoutRes);
    }

    /** Custom view. */
    public View b() {
        return bar() != null ? bar().getCustomView() : null;
    }

    /** Show home. */
    public void a(boolean show) {
        if (bar() != null)
            bar().setDisplayShowHomeEnabled(show);
    }

    /** Home as up. */
    public void b(boolean up) {
        if (bar() != null)
            bar().setDisplayHomeAsUpEnabled(up);
    }

    public void setHomeAsUpEnabled(boolean up) {
        b(up);
    }

    public void setHomeUpEnabled(boolean up) {
        b(up);
    }

    /** Show title. */
    public void c(boolean show) {
        if (bar() != null)
            bar().setDisplayShowTitleEnabled(show);
    }

    /** Show custom view. */
    public void d(boolean show) {
        if (bar() != null)
            bar().setDisplayShowCustomEnabled(show);
    }

    /** Show. */
    public void h() {
        if (bar() != null)
            bar().show();
    }

    /** Hide. */
    public void i() {
        if (bar() != null)
            bar().hide();
    }

    public void hide() {
        i();
    }

    /** Navigation mode (2 tabs). */
    public int c() {
        return bar() != null ? bar().getNavigationMode() : 0;
    }

    /** Navigation mode (2 tabs). */
    public void f(int mode) {
        if (bar() != null)
            bar().setNavigationMode(mode);
    }

    /** Selected tab index. */
    public int a() {
        return bar() != null ? bar().getSelectedNavigationIndex() : -1;
    }

    /** Selects the tab at position. */
    public void d(int position) {
        if (bar() != null)
            bar().setSelectedNavigationItem(position);
    }

    /** Navigation mode, as its caller passes it (0 standard while a page covers the tabs, 2 tabs). */
    public void selectTabIndex(int mode) {
        f(mode);
    }

    /** New tab. */
    public a e() {
        return new a(bar().newTab());
    }

    /** Add tab. */
    public void a(a tab) {
        bar().addTab(tab.tab);
    }

    /** Add tab at position. */
    public void a(a tab, int position) {
        bar().addTab(tab.tab, position);
    }

    /** Remove tab at position. */
    public void g(int position) {
        bar().removeTabAt(position);
    }

    /** Tab at position. */
    public a h(int position) {
        return (a) bar().getTabAt(position).getTag();
    }

    /** Selected tab. */
    public a f() {
        android.app.ActionBar.Tab tab = bar() != null ? bar().getSelectedTab() : null;
        return tab != null ? (a) tab.getTag() : null;
    }

    /** Tab count. */
    public int g() {
        return bar() != null ? bar().getTabCount() : 0;
    }
}
