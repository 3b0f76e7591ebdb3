package ie.beldalix.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.R;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.GameServer;
import unnamed.CasinoModel;
import unnamed.NetworkConnector;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Runs the main looper in real time, following started activities as the start command does. */
    private Activity await(Class<? extends Activity> screen) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
            }
            if (stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
            }
            if (screen.isInstance(stack.peek().get())) {
                return stack.peek().get();
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + ", still " + stack.peek().get());
    }

    private static void logIn(Activity login, String name, String pass) {
        ((TextView) login.findViewById(R.id.login_area_player_id)).setText(name);
        ((TextView) login.findViewById(R.id.login_area_password)).setText(pass);
        ShadowDialog.reset();
        login.findViewById(R.id.login_area_logo).performClick();
    }

    private String refusal() throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void splashConnectsThenLoginRefusesAndOpensTheLobby() throws Exception {
        GameServer server = GameServer.start(443);
        try {
            stack.push(Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    SplashActivity.class).putExtra("qaconnect", "localhost")).setup());
            await(IntroActivity.class).findViewById(R.id.intro_close_button).performClick();
            Activity login = await(LoginActivity.class);
            assertEquals(3848L, CasinoModel.getInstance().operatorVersion);
            logIn(login, "demo", "wrong");
            assertEquals(login.getString(R.string.err_4100), refusal());
            logIn(login, "", "");
            assertEquals(login.getString(R.string.err_4101), refusal());
            logIn(login, "demo", "demo123");
            Intent lobby = null;
            for (long end = System.currentTimeMillis() + 10000; lobby == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                lobby = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(LobbyActivity2.class.getName(), lobby.getComponent().getClassName());
        } finally {
            App.getInstance().deferredQueue.release(true);
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
            NetworkConnector.getInstance().disconnect();
            server.stop();
        }
    }
}
