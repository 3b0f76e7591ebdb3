/*
 * Shows a marketing page in a WebView and keeps it updated with casino stat amounts. loadFeed
 * waits until CasinoModel has a status and a last stat. Then, unless remote config disables the
 * feed, it builds a JSON payload of brand, country, language, player flags, the latest stat and
 * the view size, and loads it Base64-encoded as the page's arg query value. After a load the view
 * is a CasinoModel listener while its window is visible. onServerEvent passes each stat amount to
 * the page through a JavaScript call when statsEnabled is set.
 */
package ie.beldalix.Views;

import unnamed.EventResult;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppUiUtils;
import unnamed.CasinoModel;
import unnamed.FeedLayoutListener;
import unnamed.MarketingFeedRefresher;
import unnamed.MarketingWebViewClient;
import unnamed.ModelSource;
import unnamed.MoneyFormatter;
import unnamed.Notifier;
import unnamed.RemoteConfig;
import unnamed.ServerEvents;

public class MarketingFeedView extends FrameLayout implements Notifier.Listener {
    /**
     * Set by loadFeed from the "mf" remote switch. While it is false, setRegistered does nothing,
     * so visibility changes before the first successful load never add a listener.
     */
    private boolean feedActive;
    private ImageView placeholder;
    /**
     * Whether this view is currently a CasinoModel listener; it is checked so that add and remove
     * run once per real change.
     */
    private boolean registered;
    /**
     * Gates onServerEvent: stat amounts are pushed to the page only while this is true. It starts
     * false and changes only through setStatsEnabled.
     */
    private boolean statsEnabled;
    private WebView webView;

    public static WebView getWebView(MarketingFeedView view) {
        return view.webView;
    }

    public static boolean setStatsEnabled(MarketingFeedView view, boolean statsEnabled) {
        view.statsEnabled = statsEnabled;
        return statsEnabled;
    }

    /**
     * 4 is View.INVISIBLE, which keeps the placeholder's space in the layout; 0 is View.VISIBLE.
     */
    public static void setPlaceholderHidden(MarketingFeedView view, boolean hidden) {
        view.placeholder.setVisibility(hidden ? 4 : 0);
    }

    public static boolean isStatsEnabled(MarketingFeedView view) {
        return view.statsEnabled;
    }

    public MarketingFeedView(Context context) {
        super(context);
        initViews();
    }

    public MarketingFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MarketingFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflates the layout resource into this FrameLayout, which must contain both ids looked
        // up below.
        View.inflate(getContext(), 2130903179, this);
        this.placeholder = (ImageView) findViewById(R.id.marketing_feed_placeholder);
        this.webView = (WebView) findViewById(R.id.marketing_feed_web);
        ViewTreeObserver observer = this.webView.getViewTreeObserver();
        // The FeedLayoutListener is attached only while the observer is alive, because a dead
        // observer throws on addOnGlobalLayoutListener.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new FeedLayoutListener(this));
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE, so the view listens for casino events only while its window is
        // visible and stops when the window is hidden or gone.
        setRegistered(visibility == 0);
    }

    private void setRegistered(boolean registered2) {
        // Both conditions must hold: the feed is active and the requested state differs. Repeated
        // calls with the same value therefore never add or remove the listener twice.
        if (this.feedActive && registered2 != this.registered) {
            this.registered = registered2;
            if (registered2) {
                CasinoModel.getInstance().addListener(this);
            } else {
                CasinoModel.getInstance().removeListener(this);
            }
        }
    }

    public static void loadFeed(final MarketingFeedView feedView) {
        CasinoModel casinoModel = CasinoModel.getInstance();
        // A status of 0 or a missing last stat means the payload cannot be built yet. A
        // MarketingFeedRefresher is posted to the main handler after 125 ms and nothing else
        // changes.
        if (casinoModel.status == 0 || casinoModel.lastStat == null) {
            // Casino data not ready yet, try again shortly
            App.mainHandler.postDelayed(new MarketingFeedRefresher(feedView), 125);
            return;
        }
        // The feed is active unless remote config disables "mf". When it is disabled, the WebView
        // is set to 8 (View.GONE) and feedActive stays false, so no listener is registered.
        feedView.feedActive = !RemoteConfig.INSTANCE.isDisabled("mf", false);
        if (!feedView.feedActive) {
            feedView.webView.setVisibility(8);
        } else if (feedView.webView != null) {
            feedView.webView.setScrollContainer(false);
            WebSettings ws = feedView.webView.getSettings();
            ws.setJavaScriptEnabled(true);
            // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour.
            ws.setCacheMode(-1);
            feedView.webView.setVerticalScrollBarEnabled(false);
            feedView.webView.setHorizontalScrollBarEnabled(false);
            feedView.webView.setWebViewClient(new MarketingWebViewClient(feedView));
            PlayerModel playerModel = PlayerModel.getInstance();
            boolean isLoggedIn = playerModel.isLoggedIn();
            // Only a logged-out user on a large screen is reported as "tablet"; any logged-in user
            // is "phone" whatever the screen size.
            String screen = !isLoggedIn && AppUiUtils.isLargeScreen(feedView.getResources()) ? "tablet" : "phone";
            CasinoModel lSCasinoModel = CasinoModel.getInstance();
            JSONObject stat = lSCasinoModel.lastStat.getJson();
            // Example with isNotNetFlag set: a logged-out user gets true only when the casino
            // model is not enabled. A logged-in guest always gets false because the last clause
            // fails. A logged-in non-guest gets true.
            boolean enabled = AppConfig.isNotNetFlag && (!lSCasinoModel.enabled || isLoggedIn && !playerModel.isGuest()) && (!isLoggedIn || !playerModel.isGuest());
            boolean tdj = enabled && AppConfig.isNotNet;
            // lsCom needs the com brand alias, a logged-in player and real play allowed. slots and
            // ld each build on it, and ld also needs API 14 or higher and the "ld" remote switch
            // not disabled.
            boolean lsCom = AppConfig.isComBrandAlias && isLoggedIn && playerModel.isRealPlayAllowed();
            boolean slots = lsCom && playerModel.hasCasinoFlag();
            boolean ld = lsCom && Build.VERSION.SDK_INT >= 14 && !RemoteConfig.INSTANCE.isDisabled("ld", false);
            JSONObject globalObject = new JSONObject();
            JSONObject configObject = new JSONObject();
            JSONObject confObject = new JSONObject();
            JSONObject eventsObject = new JSONObject();
            JSONObject platformObject = new JSONObject();
            try {
                configObject.put("b", AppUiUtils.nullToEmpty(App.getInstance().getBrand()).toLowerCase());
                configObject.put("r", AppUiUtils.nullToEmpty(lSCasinoModel.country).toLowerCase());
                configObject.put("l", AppUiUtils.nullToEmpty(Locale.getDefault().getLanguage()).toLowerCase());
                confObject.put("p", isLoggedIn);
                // "1st" is true only when enabled is true and the player lacks flag one.
                confObject.put("1st", !playerModel.hasFlagOne() && enabled);
                confObject.put("lp", playerModel.getLoyaltyScheme());
                confObject.put("tdj", tdj);
                // The "gm" key is present only for a logged-in player with the casino flag;
                // otherwise it is absent rather than false.
                if (isLoggedIn && playerModel.hasCasinoFlag()) {
                    confObject.put("gm", true);
                }
                confObject.put("notr", enabled);
                confObject.put("casino", lsCom);
                confObject.put("slots", slots);
                confObject.put("ld", ld);
                configObject.put("c", confObject);
                eventsObject.put("stat", stat);
                platformObject.put("device", screen);
                platformObject.put("os", "android");
                Context context3 = feedView.getContext();
                // Before the WebView is laid out its size is 0, so "w" and "h" are sent only when
                // both converted values are positive.
                int mfWidth = AppUiUtils.pxToDp(context3, feedView.webView.getWidth());
                int mfHeight = AppUiUtils.pxToDp(context3, feedView.webView.getHeight());
                if (mfWidth > 0 && mfHeight > 0) {
                    platformObject.put("w", mfWidth);
                    platformObject.put("h", mfHeight);
                }
                globalObject.put("config", configObject);
                globalObject.put("events", eventsObject);
                globalObject.put("platform", platformObject);
                // The URL is the "massets" config value (or the built-in default base), then
                // "marketing_feed/", then the encoded payload; a base B gives
                // B/marketing_feed/?arg=<payload>. Base64 padding '=' becomes '-', so a payload
                // ending "==" ends "--".
                feedView.webView.loadUrl(MoneyFormatter.fillPlaceholders("{0}/{1}?arg={2}", new String[]{RemoteConfig.optStringOr(RemoteConfig.INSTANCE.config, "massets", "https://massets.example"), "marketing_feed/", Base64.encodeToString(globalObject.toString().getBytes(), 0).replaceAll("=", "-")}));
                // feedActive is true here, so this registers the listener at once. If any put
                // throws JSONException, the catch skips both the load and the registration.
                feedView.setRegistered(true);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public final void onServerEvent(Notifier source, EventResult.ModelEventArgs args) {
        switch (source.getServerType()) {
            case kEventServerType_Model:
                ModelSource model = (ModelSource) source;
                ServerEvents.ModelEventArgs modelArgs = (ServerEvents.ModelEventArgs) args;
                switch (model.getModelType()) {
                    case kModel_Casino:
                        CasinoModel casinoModel = (CasinoModel) model;
                        CasinoModel.CasinoEvent casinoEvent = (CasinoModel.CasinoEvent) modelArgs;
                        switch (casinoEvent.eventType) {
                            case kCasino_Event_Stat:
                                CasinoModel.StatEvent statEvent = (CasinoModel.StatEvent) casinoEvent;
                                if (this.statsEnabled) {
                                    // Example: an amount of 250 runs
                                    // javascript:Ft.Api.call('applyCasinoStat', {"amount":250}) in
                                    // the page.
                                    this.webView.loadUrl("javascript:" + MoneyFormatter.fillPlaceholders("Ft.Api.call('{0}', {1})", new String[]{"applyCasinoStat", "{\"amount\":" + statEvent.stat.getAmount() + "}"}));
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    default:
                        return;
                }
            default:
        }
    }
}
