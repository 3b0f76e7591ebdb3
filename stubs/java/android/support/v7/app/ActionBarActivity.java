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

        public ActionBar getSupportBar() {
            return b();
        }

        public ActionBar getActionBar() {
            return b();
        }
    }

    public final Delegate d() {
        return delegate;
    }

    public final Delegate getActionBarHelper() {
        return delegate;
    }

    public final Delegate getActionBarController() {
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        return delegate.b();
    }

    public final Delegate getActionBarCompat() {
        return delegate;
    }

    public final Delegate getToolbar() {
        return delegate;
    }
}
