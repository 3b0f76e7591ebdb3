/*
 * Generic host that runs any fragment class by name. The static launch helpers put the fragment's
 * class name and an optional argument bundle into the intent. onCreate reads the same bundle to
 * hide the action bar or set its background, then instantiates the fragment with those arguments
 * and adds it under a fixed tag. Back and home navigation first respect an active fragment, then
 * the back stack. accept lets the hosted code set the title.
 */
package ie.beldalix.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import ie.beldalix.App;
import ie.beldalix.R;

import unnamed.AppUiUtils;
import unnamed.FragmentManagerBase;
import unnamed.StringCallback;

public class FragmentHolderActivity extends FragmentActivityBase
        implements StringCallback
{
    @Override
    public final void accept(String value)
    {
        setTitle(value);
    }

    public static void launch(Activity caller, Class fragment)
    {
        launchWithArgs(caller, fragment, null);
    }

    public static void launchWithBackground(Activity caller, Class fragment, int drawableId)
    {
        Bundle args = null;
        // A non-positive drawableId sends no arguments at all, so the bar keeps its default
        // background.
        if (drawableId > 0)
        {
            args = new Bundle(1);
            // This key must match the one onCreate reads back before applying the background.
            args.putInt("FragmentHolderActivity.AB_BG", drawableId);
        }
        launchWithArgs(caller, fragment, args);
    }

    /**
     * Launches hosted fragment with arguments packed in a bundle
     *
     * @param caller
     * Activity that calls the hosted fragment
     * @param fragment
     * Destination class
     * @param args
     * Bundle to pass to the {@link Fragment#instantiate(android.content.Context, String, android.os.Bundle)} call
     */
    public static void launchWithArgs(Activity caller, Class fragment, Bundle args)
    {
        Intent launcher = new Intent(caller, FragmentHolderActivity.class);
        launcher.putExtra("FragmentHolderActivity.KEY_FRAGMENT", fragment.getName());
        // args may be null; getBundleExtra then returns null, and onCreate skips the action bar
        // setup.
        launcher.putExtra("FragmentHolderActivity.KEY_ARGS", args);
        caller.startActivity(launcher);
    }

    /**
     * Fetches fragment name & args, configures
     * the ActionBar and attaches the requested fragment
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent launcher = getIntent();
        String fragmentName = launcher.getStringExtra("FragmentHolderActivity.KEY_FRAGMENT");
        Bundle args = launcher.getBundleExtra("FragmentHolderActivity.KEY_ARGS");
        if (null != args)
        {
            // The hide flag is checked first; when it is set, any background id in the same bundle
            // is ignored.
            boolean hideBar = args.getBoolean("FragmentHolderActivity.HIDE_AB", false);
            // hide the bar if requested
            if (hideBar)
            {
                ActionBar ab = d().b();
                ab.i();
            }
            else
            {
                // update the bar background
                int backgroundId = args.getInt("FragmentHolderActivity.AB_BG", 0);
                if (backgroundId > 0)
                {
                    Resources res = getResources();
                    ActionBar ab = d().b();
                    Drawable background = res.getDrawable(backgroundId);
                    ab.a(background);
                }
            }
        }
        // The layout is set after the bar is configured and before the fragment transaction,
        // because the transaction needs main_container to exist.
        setContentView(R.layout.activity_fragment_holder);
        d().b().b(true);
        FragmentManagerBase fm = this.b_3;
        Fragment bucket = fm
                .findFragmentByTag("FragmentHolderActivity.FRAGMENT_TAG");
        // After recreation the fragment manager restores the tagged fragment, so the lookup
        // prevents adding a duplicate.
        if (null == bucket)
        {
            // The fragment receives the whole bundle, action bar keys included.
            Fragment fragment = Fragment.instantiate(this, fragmentName,
                    args);
            fm.beginTransaction()
                    .add(R.id.main_container, fragment,
                            "FragmentHolderActivity.FRAGMENT_TAG").commit();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        if (android.R.id.home == item.getItemId())
        {
            // Home goes through onBackPressed, so it follows the same active-fragment and
            // back-stack rules as the back key, not the base class's home handling.
            onBackPressed();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void onBackPressed()
    {
        FragmentManagerBase fm = this.b_3;
        // When the fragment in main_container counts as active, back is consumed and nothing is
        // popped or finished.
        if (AppUiUtils
                .isActiveFragment(fm.findFragmentById(R.id.main_container)))
            return;
        if (0 < fm.getBackStackEntryCount())
            fm.popBackStack();
        else
            super.onBackPressed();
    }

    public boolean onScanPress(MenuItem item)
    {
        App.getInstance().onScanPress(getCurrentFocus());
        return true;
    }

    protected void onActivityResult(int code, int resultCode, Intent data)
    {
        super.onActivityResult(code, resultCode, data);
        // Runs after the base handling, which may already have given the result to the billing
        // client or the deferred queue.
        if (code == 666)
        {
            App.getInstance();
            App.resetExtensions();
        }
    }
}
