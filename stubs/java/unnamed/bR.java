// Stand-in for the support library's ActionBarDrawerToggle under its obfuscated name: the drawer's listener.
package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class bR implements DrawerLayout.DrawerListener {
    private final Activity activity;

    public bR(Activity activity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
        this.activity = activity;
    }

    /** Slide. */
    public void a(float slideOffset) {
    }

    /** Opened. */
    public void a(View drawerView) {
        activity.invalidateOptionsMenu();
    }

    /** Closed. */
    public void b(View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        a(slideOffset);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        b(drawerView);
    }
}
