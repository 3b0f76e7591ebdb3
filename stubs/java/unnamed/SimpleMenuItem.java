// Stand-in for appcompat's ActionMenuItem: a menu item standing alone, as the framework's own ActionMenuItem.
package unnamed;

import android.content.Context;

public class SimpleMenuItem extends com.android.internal.view.menu.ActionMenuItem {
    public SimpleMenuItem(Context context, int group, int id, int categoryOrder, int ordering, CharSequence title) {
        super(context, group, id, categoryOrder, ordering, title);
    }
}
