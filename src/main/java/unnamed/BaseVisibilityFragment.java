/*
 * Turns lifecycle and pager signals into one onVisibilityChanged callback. Resume and pause report
 * it only while this is the user-visible page. setUserVisibleHint reports it only when the hint
 * actually flips while resumed, so a pager page that is off screen gets no call on resume. A page
 * that becomes shown then gets the host's action bar through onActionBarReady, but only when the
 * host activity implements ActionBarController.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.ActionBar;

/**
 * A page that learns when it comes into view and goes out of it: on resume and pause, and when a
 * pager makes it the current page or moves away.
 */
public abstract class BaseVisibilityFragment extends BaseFragment {
    protected ActionBarController actionBarController;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActionBarController)
            actionBarController = (ActionBarController) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint())
            onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint())
            onVisibilityChanged(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change has to be read before super stores the new hint, because afterwards
        // getUserVisibleHint already returns the new value and changed would always be false.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed())
            onVisibilityChanged(isVisibleToUser);
    }

    /** Shown pages set up the action bar. */
    protected void onVisibilityChanged(boolean visible) {
        if (visible && actionBarController != null)
            onActionBarReady(actionBarController.getSupportActionBar());
    }

    public boolean shouldRefreshOnShow() {
        return false;
    }

    public void onActionBarReady(ActionBar actionBar) {
    }
}
