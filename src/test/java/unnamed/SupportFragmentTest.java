/*
 * Checks a fragment transaction on a bare FragmentActivity: an IntroFragment replaces the contents
 * of a container, is added to the back stack and shows its heading, and back pops it again. The
 * transaction, the lookup and the back stack count all go through the activity's b_3. No Hands or
 * app servers are involved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ie.beldalix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportFragmentTest {
    @Test
    public void screenFragmentShowsItsViewAndBackPopsIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Any id works as long as it matches the container id passed to replace.
        container.setId(7);
        activity.setContentView(container);

        activity.b_3.beginTransaction().replace(7, IntroFragment.newInstance("", "What's new", "More tables"), "intro")
                .addToBackStack(null).commit();
        // Runs the commit now, so the fragment's view is in the layout before it is read.
        activity.b_3.executePendingTransactions();
        assertEquals("What's new", ((TextView) activity.findViewById(R.id.postHead)).getText().toString());
        assertEquals(IntroFragment.class, activity.b_3.findFragmentByTag("intro").getClass());

        activity.onBackPressed();
        // The pop posted by back runs when the looper idles; afterwards the heading must be gone
        // and the back stack empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.postHead));
        assertEquals(0, activity.b_3.getBackStackEntryCount());
    }
}
