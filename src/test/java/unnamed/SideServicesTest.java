/*
 * Checks how the app works with its side services: analytics hits, AppsFlyer attribution, the
 * image loader's caches, the marketing feed web view and the lobby's custom views. Each test
 * launches and logs in through its own Hands, which close() releases afterwards. The until helper
 * polls a Check while the main looper is pumped, and hits reaches the tracker's recorded hits by
 * reflection on Analytics' private field. The image test reads the push server's request log,
 * which Hands.servers shares through the system properties.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.Tracker;

import host.Hands;
import ie.beldalix.Activities.IntroActivity;
import ie.beldalix.App;
import ie.beldalix.Views.MarketingFeedView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Analytics, attribution, image loading and the marketing feed as the app uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SideServicesTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }

    /**
     * Lets until take a lambda whose check may throw.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    private void until(Check check) throws Exception {
        // Tests the check, then pumps 50 ms between tries; after 15 s of failed checks it throws.
        for (long end = System.currentTimeMillis() + 15000; !check.ok(); hands.waitFor(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    private static List<Map<String, String>> hits() throws Exception {
        // tracker is private in Analytics, so it is read by reflection; the hits list returned is
        // the tracker's own, so a later size() sees hits added since.
        Field tracker = Analytics.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        return ((Tracker) tracker.get(App.getInstance().analytics)).hits;
    }

    /**
     * True when any hit holds exactly value under key; a hit lacking the key gives null, which
     * never equals value.
     */
    private static boolean hit(List<Map<String, String>> hits, String key, String value) {
        for (Map<String, String> hit : hits) {
            if (value.equals(hit.get(key))) return true;
        }
        return false;
    }

    @Test
    public void screensAndEventsAreTrackedUntilThePlayerOptsOut() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        List<Map<String, String>> hits = hits();
        // &cd is the analytics screen name and &ea the event action: logging in must send both a
        // login screen view and a login event.
        assertTrue(hit(hits, "&cd", "login"));
        assertTrue(hit(hits, "&ea", "login"));
        // With trackingPreference set to true, opening the cashier must add no hit, so the count
        // taken now must still hold afterwards.
        PreferenceManager.getDefaultSharedPreferences(hands.activity()).edit().putBoolean("trackingPreference", true).commit();
        int sent = hits.size();
        hands.menu("menu_cashier");
        hands.await("menu_cashier_chat");
        assertEquals(sent, hits.size());
        // Set back to false so later launches in this JVM send hits again.
        PreferenceManager.getDefaultSharedPreferences(hands.activity()).edit().putBoolean("trackingPreference", false).commit();
    }

    @Test
    public void appsFlyerHasTheKeyTheLaunchAndThePlayer() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        // The dev key and the customer user id are read from AppsFlyerLib's static fields after
        // login; the user id must be the player who logged in.
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerLib.devKey);
        assertEquals("demo", AppsFlyerLib.customerUserId);
        assertEquals("Organic", App.getInstance().getAttributesJson().optString("af_status"));
    }

    @Test
    public void introImagesComeFromTheAssetHostThenFromTheCaches() throws Exception {
        hands = Hands.launch();
        @SuppressWarnings("unchecked")
        List<String> received = (List<String>) System.getProperties().get("host.push");
        IntroActivity intro = hands.await(IntroActivity.class);
        hands.await("intro_pager");
        hands.tap("page 1");
        // Waits until the second intro page's bottom image holds a decoded bitmap, i.e. the first
        // load went over the network.
        until(() -> {
            ImageView image = (ImageView) Hands.find(hands.root(), "imgBottom");
            return image != null && image.getDrawable() instanceof BitmapDrawable;
        });
        String get = null;
        for (String r : received) {
            // Keeps the last intro image request, with the leading "GET " dropped and the rest
            // trimmed, as the path to load again.
            if (r.startsWith("GET /android_intro/")) get = r.substring(4).trim();
        }
        assertNotNull(get);
        // The image-cache directory in the activity's cache dir must hold at least one file after
        // the first load.
        assertTrue(new java.io.File(intro.getCacheDir(), "image-cache").list().length > 0);
        int requests = received.size();
        ImageView again = new ImageView(intro);
        // Loads the same URL into a new view; since the request count must not change, the image
        // has to come from the caches.
        ImageLoader.with(intro).load("http://localhost:8080" + get).into(again, null);
        until(() -> again.getDrawable() instanceof BitmapDrawable);
        assertEquals(requests, received.size());
    }

    @Test
    public void marketingFeedLoadsFromTheAssetHostAndGetsTheCasinoStats() throws Exception {
        hands = Hands.launch();
        Activity lobby = hands.logIn("demo", "demo123");
        MarketingFeedView feed = new MarketingFeedView(lobby);
        lobby.addContentView(feed, new android.view.ViewGroup.LayoutParams(400, 300));
        WebView web = MarketingFeedView.getWebView(feed);
        // The feed first loads the marketing_feed page from the asset host with an arg query.
        until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("http://localhost:8080/marketing_feed/?arg="));
        // Acts as the page telling the app it is ready through its client's URL hook; the app must
        // then run an applyCasinoStat script whose argument starts with an amount.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ftpmc://pageReady");
        until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:Ft.Api.call('applyCasinoStat', {\"amount\":"));
    }

    /**
     * Collects the simple class names of views that are shown and have a width; a hidden or
     * zero-width view hides its whole subtree.
     */
    private static void shown(android.view.View v, java.util.Set<String> names) {
        if (!v.isShown() || v.getWidth() == 0) return;
        names.add(v.getClass().getSimpleName());
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            shown(((android.view.ViewGroup) v).getChildAt(i), names);
        }
    }

    @Test
    public void lobbyShowsItsCustomViews() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.await("gallery_play_button");
        java.util.Set<String> names = new java.util.TreeSet<>();
        shown(hands.root(), names);
        // The found names are the failure message, so a failure shows which views were shown.
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("CoinsProgressBar", "RobustViewPager", "ViewPagerGallery")));
        // The header's points line, hidden while the player holds a whole coin.
        assertTrue(hands.root().findViewById(ie.beldalix.R.id.balance_ftps_text) instanceof ie.beldalix.Views.KeyValueTextView);
    }
}
