/*
 * Single Robolectric test that reads the welcome header through the activity's own string
 * resource, so the check follows the current locale. It reads the page count through
 * IntroActivity.getAdapter.
 */
package ie.beldalix.Activities;

import static org.junit.Assert.assertEquals;

import host.Hands;
import ie.beldalix.App;
import ie.beldalix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class IntroActivityTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    /** A first start shows the welcome page and the new player's storyboard; close leads to login. */
    @Test
    public void firstStartShowsTheNewStoryboard() throws Exception {
        hands = Hands.launch();
        IntroActivity intro = hands.await(IntroActivity.class);
        hands.await(intro.getString(R.string.intro_header_welcome));
        // Four is the page count expected on a first start; a storyboard of any other length fails
        // here.
        assertEquals(4, IntroActivity.getAdapter(intro).getCount());
        hands.tap("intro_close_button");
        hands.await(LoginActivity.class);
    }
}
