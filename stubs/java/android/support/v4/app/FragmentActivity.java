// Stand-in for android.support.v4.app.FragmentActivity: a framework Activity whose fragment manager is wrapped.
package android.support.v4.app;

import android.app.Activity;

import unnamed.FragmentManagerBase;

public class FragmentActivity extends Activity {
    public final FragmentManagerBase b_3 = new FragmentManagerBase(getFragmentManager(), this);
    public final FragmentManagerBase fragmentManager = b_3;

    /** Back pops the fragment back stack first, as the support library does. */
    @Override
    public void onBackPressed() {
        if (b_3.framework.isStateSaved() || !b_3.framework.popBackStackImmediate())
            super.onBackPressed();
    }

    public FragmentManagerBase getSupportFragmentManager() {
        return b_3;
    }
}
