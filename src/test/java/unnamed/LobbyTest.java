package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import host.Hands;
import ie.beldalix.Activities.TableActivity;
import ie.beldalix.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LobbyTest {
    private Hands hands;

    @Before
    public void logIn() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
    }

    @After
    public void close() {
        App.getInstance().deferredQueue.release(true);
        hands.close();
        NetworkConnector.getInstance().disconnect();
    }

    @Test
    public void rushListsThePoolsAndPlayJoinsOne() throws Exception {
        hands.tap("Rush");
        hands.await("1/2");
        assertEquals(2, ((AdapterView<?>) hands.require("gallery_games")).getCount());
        assertEquals(2, ((AdapterView<?>) hands.require("gallery_stakes")).getCount());
        hands.require("gallery_play_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent table = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TableActivity.class.getName(), table.getComponent().getClassName());
        assertEquals(7001, table.getLongExtra("objectIx", 0));
    }
}
