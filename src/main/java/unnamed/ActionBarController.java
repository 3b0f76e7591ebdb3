/*
 * Declares the actions bar contract the settings screens call: mode and currency tab selection,
 * visibility toggles for back, search, menu and progress, action handling per fragment, and
 * refresh.
 */
package unnamed;

import android.support.v7.app.ActionBar;

public interface ActionBarController {
    void setMode(int mode);
    void setTab(GameType.Currency2 currency);
    boolean handleAction(BaseVisibilityFragment fragment);
    void setBackVisible(boolean visible);
    void setSearchVisible(boolean visible);
    void setMenuVisible(boolean visible);
    void setHomeEnabled(boolean enabled);
    void setProgressVisible(boolean visible);
    boolean isShowing();
    boolean isEnabled();
    ActionBar getSupportActionBar();
    void refresh();
}
