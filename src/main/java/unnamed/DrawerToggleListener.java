/*
 * Drawer callbacks that keep DrawerController's open flag and content offset in step with the
 * drawer. Sliding scrolls the main content sideways by the drawer's visible share of the list
 * width. a(View) marks the menu open and b(View) marks it closed, after the superclass handling
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggleListener extends bR {
    private DrawerController owner;

    DrawerToggleListener(DrawerController owner, Activity activity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, 2131103012, 2131102145);
        this.owner = owner;
    }

    @Override
    public final void a(float offset) {
        // Slide the content along with the drawer.
        int width = this.owner.contentList.getWidth();
        // For example, an offset of 0.5 with a 400 px list gives scrollTo(-200, 0), shifting the
        // content 200 px.
        this.owner.content.scrollTo(-((int) (offset * width)), 0);
        // Any slide, in either direction, marks the menu open until b(View) clears it.
        this.owner.open = true;
    }

    @Override
    public final void a(View view) {
        super.a(view);
        this.owner.open = true;
    }

    @Override
    public final void b(View view) {
        super.b(view);
        this.owner.open = false;
    }
}
