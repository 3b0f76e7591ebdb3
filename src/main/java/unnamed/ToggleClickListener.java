/*
 * Opens or closes DrawerController's menu when the toggle button is clicked, based on the shared
 * open flag. Opening needs the controller to be visible. In popup mode it builds a new PopupWindow
 * under the button; in drawer mode it opens the side drawer. Closing goes through
 * DrawerController.close.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

final class ToggleClickListener implements View.OnClickListener {
    private DrawerController owner;

    ToggleClickListener(DrawerController owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!this.owner.open) {
            DrawerController drawerController = this.owner;
            CompoundButton compoundButton = this.owner.toggleButton;
            // While the controller is hidden, a click in the closed state does nothing.
            if (drawerController.visible && !drawerController.open) {
                drawerController.open = true;
                drawerController.toggleButton.setChecked(true);
                if (drawerController.layoutMode == 0) {
                    // These are the sizes measured once in DrawerController's constructor.
                    int measuredWidth = drawerController.popupContent.getMeasuredWidth();
                    int measuredHeight = drawerController.popupContent.getMeasuredHeight();
                    drawerController.popup = new PopupWindow(drawerController.popupContent, measuredWidth, measuredHeight);
                    // Gravity START|TOP with x = button left and y = button top + height puts the
                    // popup just below the button, for example (10, 68) for a 48 px button at (10,
                    // 20).
                    drawerController.popup.showAtLocation(compoundButton, 8388659, compoundButton.getLeft(), compoundButton.getTop() + compoundButton.getHeight());
                } else if (!drawerController.drawer.isDrawerOpen(drawerController.contentList)) {
                    drawerController.drawer.openDrawer(drawerController.contentList);
                }
            }
        } else {
            // close also unchecks the toggle button and clears open.
            this.owner.close();
        }
    }
}
