// Stand-in for android.support.v4.app.FragmentActivity: a framework Activity whose fragment manager is wrapped.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.FragmentManagerBase;

public class FragmentActivity extends Activity {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    public final FragmentManagerBase b_3 = new FragmentManagerBase(getFragmentManager(), this);
    public final FragmentManagerBase fragmentManager = b_3;

    /**
     * A fragment a layout declares (a fragment tag) goes into a container with the tag's id and
     * size; a restored activity finds it there again.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name))
            return super.onCreateView(parent, name, context, attrs);
        String className = attrs.getAttributeValue(null, "class");
        if (className == null)
            className = attrs.getAttributeValue(ANDROID, "name");
        FrameLayout container = new FrameLayout(context, attrs);
        if (b_3.framework.findFragmentById(container.getId()) == null)
            b_3.beginTransaction().add(container.getId(), Fragment.instantiate(this, className),
                    attrs.getAttributeValue(ANDROID, "tag")).commit();
        return container;
    }

    /** The layout's fragments are in place when it is set. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        b_3.executePendingTransactions();
    }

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
