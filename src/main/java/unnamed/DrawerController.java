package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.Views.CoinsProgressBar;
import ie.beldalix.Views.SingleTouchDrawerLayout;

public final class DrawerController {
    /**
     * Set only while the popup is showing in layout mode 0; close sets it back to null.
     */
    PopupWindow popup;
    /**
     * Whether the toggle button is shown; opening, closing and unlocking are ignored while this is
     * false.
     */
    boolean visible = false;
    boolean open = false;
    private BaseAdapter adapter;
    private int popupWidth;
    private int popupHeight;
    private boolean isWide;
    /**
     * 0 means popup on a large screen and 1 means side drawer; fields for the other mode stay
     * null.
     */
    int layoutMode;
    SingleTouchDrawerLayout drawer;
    View content;
    View contentList;
    private CoinsProgressBar progressBar;
    CompoundButton toggleButton;
    View popupContent;

    public interface Listener {
        void onDrawerToggled(boolean z);
        void onDismissed();
    }

    public DrawerController(FragmentActivityBase activity, BaseAdapter adapter, int popupWidth, int popupHeight, boolean isWide) {
        boolean z = true;
        this.adapter = adapter;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
        this.isWide = !AppConfig.isNetBrand;
        // Large screens show the menu in a popup, others in a side drawer.
        this.layoutMode = AppUiUtils.isLargeScreen(activity.getResources()) ? 0 : 1;
        // In drawer mode the list gets a non-selectable header view before the adapter is set.
        if (this.layoutMode == 1) {
            this.drawer = (SingleTouchDrawerLayout) activity.findViewById(2131558406);
            this.content = activity.findViewById(2131558409);
            this.contentList = activity.findViewById(2131558407);
            this.drawer.setDrawerListener(new DrawerToggleListener(this, activity, this.drawer, 2131103012, 2131102145));
            this.progressBar = (CoinsProgressBar) activity.findViewById(2131558404);
            // In drawer mode, when isWide is false the coin progress bar's parent is set to GONE.
            if (this.progressBar != null && !this.isWide) {
                ((View) this.progressBar.getParent()).setVisibility(8);
            }
            this.toggleButton = (CompoundButton) activity.findViewById(2131558402);
            ListView listView = (ListView) activity.findViewById(2131558408);
            listView.addHeaderView(View.inflate(activity, 2130903164, null), null, false);
            listView.setAdapter(this.adapter);
        } else {
            this.toggleButton = (CompoundButton) activity.findViewById(2131558403);
            ((DrawerLayout) activity.findViewById(2131558406)).setDrawerLockMode(1);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            if (!this.isWide) {
                z = false;
            }
            // isWide picks one of two popup layouts; both must contain the list and progress bar
            // ids looked up below.
            int layoutId = 2130903114;
            if (!z) {
                layoutId = 2130903181;
            }
            this.popupContent = layoutInflater.inflate(layoutId, null);
            ((ListView) this.popupContent.findViewById(2131558635)).setAdapter(this.adapter);
            this.progressBar = (CoinsProgressBar) this.popupContent.findViewById(2131558636);
            updateProgress();
            // The popup content is measured once here, with its width fixed at popupWidth and its
            // height capped at popupHeight; ToggleClickListener sizes each new popup from this
            // measurement.
            this.popupContent.measure(View.MeasureSpec.makeMeasureSpec(this.popupWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.popupHeight, Integer.MIN_VALUE));
        }
        this.toggleButton.setOnClickListener(new ToggleClickListener(this));
        this.visible = true;
        this.toggleButton.setVisibility(0);
    }

    public final void updateProgress() {
        if (this.progressBar != null) {
            this.progressBar.refresh();
        }
    }

    /**
     * Closes the menu before clearing visible, because close acts only while visible is true. On
     * SDK levels above 11 the button fades to transparent over 333 ms but stays VISIBLE; on older
     * levels it is set GONE. In drawer mode the drawer is also locked closed.
     */
    @TargetApi(11)
    public final void hide() {
        close();
        if (this.visible) {
            this.visible = false;
            if (Build.VERSION.SDK_INT > 11) {
                this.toggleButton.clearAnimation();
                this.toggleButton.animate().alpha(0.0f).setDuration(333L);
            } else {
                this.toggleButton.setVisibility(8);
            }
            if (this.layoutMode == 1) {
                this.drawer.setDrawerLockMode(1);
            }
        }
    }

    public final void show() {
        if (!this.visible) {
            this.visible = true;
            if (Build.VERSION.SDK_INT > 11) {
                this.toggleButton.clearAnimation();
                this.toggleButton.animate().alpha(1.0f).setDuration(333L);
            } else {
                this.toggleButton.setVisibility(0);
            }
            // Lock mode 0 unlocks the drawer so it can be swiped again.
            if (this.layoutMode == 1) {
                this.drawer.setDrawerLockMode(0);
            }
        }
    }

    public final void close() {
        if (this.visible && this.open) {
            this.open = false;
            this.toggleButton.setChecked(false);
            // Mode 0 discards the popup, and the next open builds a new one.
            if (this.layoutMode == 0) {
                this.popup.dismiss();
                this.popup = null;
            } else if (this.drawer.isDrawerOpen(this.contentList)) {
                this.drawer.closeDrawer(this.contentList);
            }
        }
    }

    /**
     * Returns true whenever the open flag was set, so a caller can tell there was a menu to close.
     */
    public final boolean closeIfOpen() {
        if (this.open) {
            close();
            return true;
        }
        return false;
    }

    public final void lockDrawer() {
        if (this.layoutMode == 1) {
            this.drawer.setDrawerLockMode(1);
        }
    }

    /**
     * A hidden controller stays locked, whereas lockDrawer locks regardless of visibility.
     */
    public final void unlockDrawer() {
        if (this.visible && this.layoutMode == 1) {
            this.drawer.setDrawerLockMode(0);
        }
    }
}
