package unnamed;

import host.Hands;
import ie.beldalix.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PostLoginPopupTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    @Test
    public void playerInfoAfterLoginLeadsToThePostLoginPopup() throws Exception {
        hands = Hands.launch();
        hands.logIn("welcome", "welcome123");
        hands.await("Welcome!");
        hands.tap("OK");
        hands.await("Rush");
    }
}
