/*
 * Before any login, checks that a deep link starts the app at its splash screen and that a server
 * config naming a newer version brings an update prompt that opens the Play store page. The app is
 * launched and waited on until the intro shows, so the link and the config both arrive while no
 * player is logged in. The config is handed straight to the listener ConnectionProgressDialog
 * keeps in its static retrier field, without going through the network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;

import host.Hands;
import ie.beldalix.Activities.FtSchemaInterceptActivity;
import ie.beldalix.Activities.SplashActivity;
import ie.beldalix.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Before login: a deep link starts the app, and the update check's version decision. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartupLinksTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    @Test
    public void deepLinkStartsTheAppAndAnOlderVersionIsOfferedTheStore() throws Exception {
        hands = Hands.launch();
        // Either intro button means the app reached its first screen without logging in.
        hands.await("intro_close_button", "intro_start_button");
        Robolectric.buildActivity(FtSchemaInterceptActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("apnft001://fulltilt?json=eyJhIjoic2hvdyIsImQiOiJyaW5nIn0="))).setup();
        // The intercept activity must hand the link on to SplashActivity of this same package,
        // read from the application's queue of started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), started.getComponent().getPackageName());
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        // One config entry for this build's server type and platform, covering versions 0 to
        // 0xffffffff, with a cutoff of 9 shifted left 28 bits; the prompt awaited next must name
        // 9.0.0.
        JSONObject entry = new JSONObject().put("entryType", 5).put("serverType", AppConfig.serverType)
                .put("platform", AppConfig.getPlatformId()).put("minVersion", 0).put("maxVersion", 0xffffffffL)
                .put("cutoffVersion", 9L << 28);
        // The dialog is shown first and the static retrier is read after it, and the config is
        // then delivered to that listener directly.
        Field retrier = ConnectionProgressDialog.class.getDeclaredField("retrier");
        retrier.setAccessible(true);
        new ConnectionProgressDialog(hands.activity()).show();
        ((ConnectionTask.Listener) retrier.get(null)).onServerConfig(new ServerConfig(new JSONObject().put("mode", 3)
                .put("entries", new JSONArray().put(entry)).put("messages", new JSONArray().put(new JSONObject().put("id", 1)))));
        hands.await("A new version (9.0.0) is available. Update now?");
        // button1 is the alert's positive button; idling the looper runs the work the click posts
        // before the started activity is read.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must point at the market details page for this app's package.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
    }
}
