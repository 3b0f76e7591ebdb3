/*
 * Fragment base with layout checks and screen analytics. trackScreen pushes screenName() when
 * given no name, stores the returned name, and onPause pushes that stored name again and clears
 * it. When shouldTrackScreen returns false, nothing is pushed: trackScreen only records the
 * tracker's current screen, which onPause then discards. onResume tracks only until the first
 * visibility hint arrives, and after that only hints of true track.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import ie.beldalix.App;

@SuppressWarnings("JavaDoc")
public abstract class TrackedFragment extends Fragment implements EventListener2
{
    /** True when the activity uses the tablet layout. */
    public final boolean isTabletLayout()
    {
        Activity activity = getActivity();
        return null != activity && AppUiUtils.isTablet(activity.getResources());
    }

    public final boolean isPhoneLayout()
    {
        return !isTabletLayout();
    }

    /**
     * Subclasses return false to stop pushes from this fragment.
     */
    public boolean shouldTrackScreen()
    {
        return true;
    }

    private String screenName;
    private boolean hasBeenVisible;

    private void trackScreen(String name)
    {
        Analytics tracker = App.getInstance().analytics;
        if(shouldTrackScreen())
        {
            boolean explicitlyTrack = !TextUtils.isEmpty(name);
            if(!explicitlyTrack)
            {
                name = screenName();
            }
            if(!TextUtils.isEmpty(name))
            {
                if(explicitlyTrack)
                {
                    tracker.pushScreen(name);
                }
                else
                {
                    screenName = tracker.pushScreen(name);
                }
            }
        }
        else
        {
            // Records the current screen without pushing, so a later onPause pass through here
            // also pushes nothing.
            screenName = tracker.currentScreen();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (shouldTrackScreen() && !hasBeenVisible)
        {
            trackScreen(null);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (!TextUtils.isEmpty(screenName))
        {
            trackScreen(screenName);
            screenName = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Any hint, even false, stops onResume from tracking from then on.
        hasBeenVisible = true;
        if(isVisibleToUser)
        {
            trackScreen(null);
        }
    }
}
