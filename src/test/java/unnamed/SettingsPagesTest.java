package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;

import host.Hands;
import ie.beldalix.Activities.FragmentHolderActivity;
import ie.beldalix.Activities.FtSchemaInterceptActivity;
import ie.beldalix.Activities.Html5GameActivity;
import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.Activities.SplashActivity;
import ie.beldalix.App;
import ie.beldalix.R;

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

/** The settings list's pages, the rate-the-app dialog, the session time limit and the deep link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingsPagesTest {
    private static final Uri SHOW_RING = Uri.parse("apnft001://fulltilt?json=eyJhIjoic2hvdyIsImQiOiJyaW5nIn0=");
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    private void logIn() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.waitFor(3000);
    }

    private String alertAfter(String key) throws Exception {
        ShadowDialog.reset();
        hands.tap(key);
        for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog() == null
                && System.currentTimeMillis() < end; ) {
            hands.waitFor(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        hands.tap("button1");
        return text;
    }

    @Test
    public void infoPageShowsItsWebPageOnThisMachine() throws Exception {
        logIn();
        hands.tap("tab 3");
        hands.await("settings_item_text");
        hands.tap("Privacy policy");
        WebView page = null;
        for (long end = System.currentTimeMillis() + 10000; page == null && System.currentTimeMillis() < end; hands.waitFor(50)) {
            page = (WebView) find(hands.root(), WebView.class);
        }
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, Uri.parse(url).getHost().startsWith("127.0.0.1"));
    }

    @Test
    public void rateTheAppLeadsAnUnhappyPlayerToFeedback() throws Exception {
        logIn();
        hands.tap("menu_rate_app");
        hands.await("rate_my_app");
        hands.tap("unhappy");
        TextView below = (TextView) hands.await("textBelow");
        assertEquals(MoneyFormatter.getFormattedString(R.string.rate_app_unhappy,
                new String[]{MoneyFormatter.getLocalizedString(R.string.login_required_title)}), below.getText().toString());
        hands.await("feedbackLink");
    }

    @Test
    public void sessionTimeLimitNeedsTheBoxAndThePassword() throws Exception {
        logIn();
        FragmentHolderActivity.start(hands.activity(), TimeLimitsFragment.class, 0);
        Spinner limits = (Spinner) hands.await("seltf_spinner");
        limits.setSelection(1);
        hands.waitFor(300);
        hands.tap("seltf_impose_limit_box");
        hands.tap("seltf_impose_limit_box");
        assertEquals(hands.activity().getString(R.string.time_limit_not_confirmed), alertAfter("seltf_submit_button"));
        hands.tap("seltf_impose_limit_box");
        hands.tap("seltf_submit_button");
        hands.type("time_limit_password", "wrong");
        assertEquals(hands.activity().getString(R.string.time_limit_error), alertAfter("time_limit_confirm_button"));
        hands.type("time_limit_password", "demo123");
        String pending = alertAfter("time_limit_confirm_button");
        assertTrue(pending, pending.startsWith("Your new limit"));
    }

    @Test
    public void deepLinkStartsTheAppWhenLoggedOutAndOpensItsLobbyTabWhenLoggedIn() throws Exception {
        hands = Hands.launch();
        Intent link = new Intent(Intent.ACTION_VIEW, SHOW_RING);
        Robolectric.buildActivity(FtSchemaInterceptActivity.class, link).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), started.getComponent().getPackageName());
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        hands.close();
        logIn();
        hands.tap("tab 3");
        hands.activity().startActivity(new Intent(Intent.ACTION_VIEW, SHOW_RING).setClass(hands.activity(), FtSchemaInterceptActivity.class));
        hands.await(LobbyActivity2.class);
        hands.waitFor(1000);
        assertEquals(0, hands.activity().getActionBar().getSelectedNavigationIndex());
        assertEquals(null, App.getInstance().pendingUrl);
    }

    @Test
    public void html5GameShowsItsPageAndGoesBack() throws Exception {
        logIn();
        String url = UrlProvider.getInstance().getUrl(UrlProvider.UrlType.kUrl_CasinoGames, 6).toString();
        hands.activity().startActivity(new Intent(hands.activity(), Html5GameActivity.class)
                .putExtra("Html5GameActivity.KEY_URL", url).putExtra("Html5GameActivity.KEY_GAMEID", "nyx"));
        Html5GameActivity game = hands.await(Html5GameActivity.class);
        assertEquals(url, shadowOf((WebView) game.findViewById(R.id.short_activity_web_view)).getLastLoadedUrl());
        hands.back();
        hands.back();
        hands.await(LobbyActivity2.class);
    }

    @Test
    public void updateCheckOffersTheStoreToAnOlderVersion() throws Exception {
        hands = Hands.launch();
        hands.await("intro_close_button", "intro_start_button");
        JSONObject entry = new JSONObject().put("entryType", 5).put("serverType", AppConfig.serverType)
                .put("platform", AppConfig.getPlatformId()).put("minVersion", 0).put("maxVersion", 0xffffffffL)
                .put("cutoffVersion", 9L << 28);
        Field retrier = ConnectionProgressDialog.class.getDeclaredField("retrier");
        retrier.setAccessible(true);
        new ConnectionProgressDialog(hands.activity()).show();
        ((ConnectionTask.Listener) retrier.get(null)).onServerConfig(new ServerConfig(new JSONObject().put("mode", 3)
                .put("entries", new JSONArray().put(entry)).put("messages", new JSONArray().put(new JSONObject().put("id", 1)))));
        hands.await("A new version (9.0.0) is available. Update now?");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
    }

    private static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
