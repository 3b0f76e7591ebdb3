package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SupportFragmentTest {
    public static class ScreenFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            view.setId(42);
            return view;
        }
    }

    @Test
    public void fragmentShowsItsViewAndBackPopsIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(7);
        activity.setContentView(container);

        activity.b_3.beginTransaction().replace(7, new ScreenFragment(), "screen").addToBackStack(null).commit();
        activity.b_3.executePendingTransactions();
        assertNotNull(activity.findViewById(42));
        assertEquals(ScreenFragment.class, activity.b_3.findFragmentByTag("screen").getClass());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(42));
        assertEquals(0, activity.b_3.getBackStackEntryCount());
    }
}
