/*
 * Runs one logged-in session through the settings list's info page, the rate-the-app prompt, the
 * session time limit form, the HTML5 game screen and a deep link, one private step after another.
 * logIn sets the Hands field that every step and close() use, so it must run first. Between steps
 * AccountSettingsTest.lobby brings the lobby back on top, because each step starts from the lobby.
 * The steps share one app process, so each step finds the app as the earlier steps left it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import host.Hands;
import ie.beldalix.Activities.FragmentHolderActivity;
import ie.beldalix.Activities.FtSchemaInterceptActivity;
import ie.beldalix.Activities.Html5GameActivity;
import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;
import ie.beldalix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings list's pages, the rate-the-app dialog, the session time limit, the HTML5 game
 * screen and a deep link, in one session (the app's models are singletons), one step per job.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingsPagesTest {
    /**
     * The deep link handed to FtSchemaInterceptActivity in the last step; its query is passed on
     * to the app unchanged.
     */
    private static final Uri SHOW_RING = Uri.parse("apnft001://fulltilt?json=eyJhIjoic2hvdyIsImQiOiJyaW5nIn0=");
    private Hands hands;

    /**
     * Runs after the test even when it fails, so the next launch starts without this session's
     * activities, connection or login; hands is only set by logIn.
     */
    @After
    public void close() {
        hands.close();
    }

    private void logIn() throws Exception {
        hands = Hands.launch();
        hands.logIn("rater", "rate123");
        // Pumps three more seconds of real time after the lobby opens, so the work the lobby
        // queued has run before the first step taps anything.
        hands.waitFor(3000);
    }

    @Test
    public void settingsPagesAndScreensOfOneSession() throws Exception {
        // The order matters: after every step but the last, a lobby call brings the lobby back on
        // top, and the game step waits for the lobby itself before the deep link.
        logIn();
        infoPageShowsItsWebPageOnThisMachine();
        AccountSettingsTest.lobby(hands);
        rateTheAppLeadsAnUnhappyPlayerToFeedback();
        AccountSettingsTest.lobby(hands);
        sessionTimeLimitNeedsTheBoxAndThePassword();
        AccountSettingsTest.lobby(hands);
        html5GameShowsItsPageAndGoesBack();
        deepLinkOpensItsLobbyTab();
    }

    private void infoPageShowsItsWebPageOnThisMachine() throws Exception {
        hands.tap("tab 3");
        hands.await("settings_item_text");
        hands.tap("Privacy policy");
        WebView page = null;
        // The web page opens after the tap, so this polls every 50 ms for up to 10 s for a shown
        // WebView under whichever window takes input.
        for (long end = System.currentTimeMillis() + 10000; page == null && System.currentTimeMillis() < end; hands.waitFor(50)) {
            page = Hands.shown(hands.root(), WebView.class);
        }
        String url = shadowOf(page).getLastLoadedUrl();
        // The host must start with 127.0.0., so the policy page was loaded from a server on this
        // machine rather than a remote one; the URL is the failure message.
        assertTrue(url, Uri.parse(url).getHost().startsWith("127.0.0."));
    }
    private void rateTheAppLeadsAnUnhappyPlayerToFeedback() throws Exception {
        hands.tap("tab 0");
        hands.menu("menu_rate_app");
        hands.await("rate_my_app");
        hands.tap("unhappy");
        TextView below = (TextView) hands.await("textBelow");
        // The expected text is built the way the app formats it: rate_app_unhappy with the
        // localized login_required_title filled in.
        assertEquals(MoneyFormatter.getFormattedString(R.string.rate_app_unhappy,
                new String[]{MoneyFormatter.getLocalizedString(R.string.login_required_title)}), below.getText().toString());
        hands.await("feedbackLink");
    }
    /** Not in the settings list of this (net) brand, so opened as the list opens it. */
    private void sessionTimeLimitNeedsTheBoxAndThePassword() throws Exception {
        FragmentHolderActivity.launchWithBackground(hands.activity(), TimeLimitsFragment.class, 0);
        ((Spinner) hands.await("seltf_spinner")).setSelection(1);
        hands.waitFor(300);
        // The box is cleared if ticked, so that submitting shows time_limit_not_confirmed whatever
        // state the form opened in.
        if (((CompoundButton) hands.await("seltf_impose_limit_box")).isChecked()) hands.tap("seltf_impose_limit_box");
        assertEquals(hands.activity().getString(R.string.time_limit_not_confirmed), AccountSettingsTest.alertAfter(hands, "seltf_submit_button"));
        hands.tap("seltf_impose_limit_box");
        hands.tap("seltf_submit_button");
        // A wrong password must bring the time_limit_error alert, after which the app goes back to
        // the lobby.
        hands.type("time_limit_password", "wrong");
        assertEquals(hands.activity().getString(R.string.time_limit_error), AccountSettingsTest.alertAfter(hands, "time_limit_confirm_button"));
        hands.await(LobbyActivity2.class);
        // Opened again because the failed attempt ended in the lobby; this time the box is ticked
        // and the login's real password is typed.
        FragmentHolderActivity.launchWithBackground(hands.activity(), TimeLimitsFragment.class, 0);
        ((Spinner) hands.await("seltf_spinner")).setSelection(1);
        hands.waitFor(300);
        if (!((CompoundButton) hands.await("seltf_impose_limit_box")).isChecked()) hands.tap("seltf_impose_limit_box");
        hands.tap("seltf_submit_button");
        hands.type("time_limit_password", "rate123");
        String pending = AccountSettingsTest.alertAfter(hands, "time_limit_confirm_button");
        // The confirmation's wording after its first words is not checked, only that it starts
        // with "Your new limit".
        assertTrue(pending, pending.startsWith("Your new limit"));
        hands.await(LobbyActivity2.class);
    }
    /** Nothing in the code starts it, so opened as a game lobby would. */
    private void html5GameShowsItsPageAndGoesBack() throws Exception {
        // The game URL comes from UrlProvider with kUrl_CasinoGames and 6; the same string must
        // later be the web view's last loaded URL.
        String url = UrlProvider.getInstance().getUrl(UrlProvider.UrlType.kUrl_CasinoGames, 6).toString();
        hands.activity().startActivity(new Intent(hands.activity(), Html5GameActivity.class)
                .putExtra("Html5GameActivity.KEY_URL", url).putExtra("Html5GameActivity.KEY_GAMEID", "nyx"));
        Html5GameActivity game = hands.await(Html5GameActivity.class);
        assertEquals(url, shadowOf((WebView) game.findViewById(R.id.short_activity_web_view)).getLastLoadedUrl());
        // Two back presses are needed before the lobby is on top again; await then gives it up to
        // 60 s.
        hands.back();
        hands.back();
        hands.await(LobbyActivity2.class);
    }
    /** While logged in: the link's "show" names a lobby tab. */
    private void deepLinkOpensItsLobbyTab() throws Exception {
        // Tab 3 is selected before the link, so finding index 0 afterwards shows that the link
        // chose the tab.
        hands.tap("tab 3");
        hands.activity().startActivity(new Intent(Intent.ACTION_VIEW, SHOW_RING).setClass(hands.activity(), FtSchemaInterceptActivity.class));
        hands.await(LobbyActivity2.class);
        hands.waitFor(1000);
        assertEquals(0, hands.activity().getActionBar().getSelectedNavigationIndex());
        // A null pendingUrl shows the link was acted on at once rather than kept for after a
        // login.
        assertEquals(null, App.getInstance().pendingUrl);
    }
}
