// Stand-in for android.support.v7.app.ActionBarActivity: a FragmentActivity whose action bar is the framework's.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
    private final Delegate delegate = new Delegate();

    /** The support action bar's holder. */
    public final class Delegate {
        private ActionBar bar;

        public ActionBar b() {
            if (bar == null)
                bar = new ActionBar(ActionBarActivity.this);
            return bar;
        }
    }

    public final Delegate d() {
        return delegate;
    }
}
