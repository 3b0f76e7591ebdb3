/*
 * Fragment base that reports screenName to analytics once it is shown. It tracks on resume while
 * no visibility hint has arrived, and after that only when a hint says visible. The name returned
 * by pushScreen is stored, pushed again on pause, and then cleared.
 */
package unnamed;

import android.text.TextUtils;

import ie.beldalix.App;

public abstract class ScreenTrackedFragment extends BaseFragment implements EventListener2
{
    private String screenName;
    private boolean hasBeenVisible;

    /**
     * An empty name means screenName() is pushed and its returned value stored. A non-empty name
     * is pushed as given and leaves the stored name untouched.
     */
    private void trackScreen(String name)
    {
        boolean explicitlyTrack = !TextUtils.isEmpty(name);
        if(!explicitlyTrack)
        {
            name = screenName();
        }
        if(!TextUtils.isEmpty(name))
        {
            Analytics tracker = App.getInstance().analytics;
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

    @Override
    public void onResume()
    {
        super.onResume();
        if(!hasBeenVisible)
        {
            trackScreen(null);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(!TextUtils.isEmpty(screenName))
        {
            trackScreen(screenName);
            screenName = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Once any hint arrives, onResume stops tracking, and only hints of true push the screen.
        hasBeenVisible = true;
        if(isVisibleToUser)
        {
            trackScreen(null);
        }
    }
}
