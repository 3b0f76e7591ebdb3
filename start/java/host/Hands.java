/*
 * Drives the app under Robolectric much as a person would, keeping its own stack of activity
 * controllers instead of letting Robolectric start activities. pump advances the main looper by
 * the wall time passed since the last pump, and after each slice turnOver builds the activities
 * the app started and tears down the finished ones, handing results back. Lookups such as find,
 * await, tap and type always work on root(), the showing dialog or else the top activity. browse
 * fetches the URLs the web views were told to load and records each page in pages. A session runs
 * from launch to close; the app's models are static, so close also detaches the App from them.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/**
 * A person's hands on the app under Robolectric, for the start command and the tests: starts the
 * stand-in servers once per JVM, launches SplashActivity with qaconnect=localhost, runs the main
 * looper in real time, follows started and finished activities (handing results back), and taps, types and goes back.
 */
public class Hands {
    /**
     * Loaded by name, so this class needs no compile-time reference to the app's activities.
     */
    static final String LAUNCHER = "ie.beldalix.Activities.SplashActivity";

    /**
     * The top of the deque is the activity on screen; turnOver pushes on each start and pops each
     * finished activity.
     */
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Activities started for a result, which goes back to the one below when they finish. */
    private final Set<Activity> forResult = new HashSet<>();
    /**
     * When pump last ran; the next pump advances the looper by the time elapsed since then.
     */
    private long clock = System.currentTimeMillis();
    /**
     * Whether the casino's subscription came in on this launch's connection, with the operator
     * config that follows it. A login sent before the subscription is sent again when it comes
     * (AppBase), and the lobby opened twice holds the app's deferred events for good; the login
     * screen shows the intro on the operator config, and a login sent before that finds the intro
     * over the login's prompts. So a login waits for both, as a person waits for the login screen
     * to settle.
     */
    private boolean subscribed;
    /**
     * ORs in true when a NetEvent of type kEvent_Casino_Operator arrives; it is never reset,
     * because each launch makes a new Hands.
     */
    private final unnamed.Notifier.Listener casino = (source, event) -> subscribed |= event instanceof ie.beldalix.Network.Event.NetEvent
            && ((ie.beldalix.Network.Event.NetEvent) event).getEventType() == ie.beldalix.Network.Event.NetEvent.EventType.kEvent_Casino_Operator;

    /** Starts the stand-in servers unless this JVM runs them already (each sandbox loads its own classes). */
    public static void servers() throws Exception {
        // System properties are shared by every sandbox's class loader, so this marker keeps a
        // second sandbox from starting the servers again on ports 443, 8087 and 8080.
        if (System.getProperties().get("host.server") == null) {
            System.getProperties().put("host.server", standin.server.GameServer.start(443));
            standin.chat.ChatServer chat = standin.chat.ChatServer.start(8087);
            // Setting the CHAT_OFFLINE environment variable makes the chat server unavailable.
            chat.available = System.getenv("CHAT_OFFLINE") == null;
            System.getProperties().put("host.chat", chat);
            // The push server's list of received requests, which SideServicesTest reads back from
            // the system properties.
            System.getProperties().put("host.push", standin.push.PushServer.start(8080).received);
            standin.web.WebServer.start();
        }
    }

    /**
     * Installs the Play store's billing service (the stand-in) on the device; the app's billing
     * setup ran in App.onCreate, before it was there, so it runs again unless it is ready.
     */
    static void store() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the Play store's billing bind intent so that it resolves, and binds to the
        // binder of a service built here.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = store.getPackageName();
        info.serviceInfo.name = store.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store,
                Robolectric.setupService(InAppBillingService.class).onBind(bind));
        // If billing is not ready, its static instance and state (state 0) are reset by reflection
        // so that getInstance(null) sets billing up again now that the service can be bound.
        if (!unnamed.PurchaseManager.isReady()) {
            for (String name : new String[] {"instance", "state"}) {
                Field f = unnamed.PurchaseManager.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, name.equals("state") ? (Object) 0 : null);
            }
            unnamed.PurchaseManager.getInstance(null);
        }
    }


    /** Starts the servers and launches the app at its launcher. */
    public static Hands launch() throws Exception {
        servers();
        store();
        Hands hands = new Hands();
        // The listener is added before the launcher is built, so an operator event during startup
        // is not missed.
        unnamed.NetworkConnector.getInstance().addListener(hands.casino);
        Class<? extends Activity> launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        // The launcher is started with qaconnect=localhost; the controller's setup takes it
        // through create, start and resume.
        hands.stack.push(Robolectric.buildActivity(launcher, new Intent(RuntimeEnvironment.getApplication(), launcher)
                .putExtra("qaconnect", "localhost")).setup());
        return hands;
    }

    /** Runs the main looper up to now, then follows started and finished activities. */
    public void pump() {
        long now = System.currentTimeMillis();
        // Clamped at zero in case the wall clock goes back between pumps.
        long step = Math.max(0, now - clock);
        clock = now;
        // In slices of at most 50 ms, so that a started or finished activity turns over as soon after as on a device, however busy the machine.
        do {
            long slice = Math.min(step, 50);
            // idleFor advances the looper clock by the slice and runs what falls due; for example
            // a 120 ms step runs as 50, 50 and 20 ms, with a turnOver after each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
            step -= slice;
            turnOver();
        } while (step > 0);
        if (!stack.isEmpty()) {
            // Calls create on the HostSurfaceView shadow of every visible SurfaceView in the top
            // activity on each pump.
            for (SurfaceView s : surfaces(activity().getWindow().getDecorView(), new ArrayList<>())) {
                ((HostSurfaceView) Shadow.extract(s)).create();
            }
            // Fetches pages for the web views in whichever window takes input.
            browse(root());
        }
    }

    /** Starts the activities the app started, and closes the finished ones (handing results back). */
    private void turnOver() {
        Intent next;
        // Drains every start the app queued before looking at finished activities.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> top = stack.peek();
                // The for-result record is read from the current top before it is paused; a
                // request code of 0 or more marks a start for a result, and the new activity is
                // then remembered in forResult.
                ShadowActivity.IntentForResult started = top == null ? null : shadowOf(top.get()).getNextStartedActivityForResult();
                if (top != null) top.pause().stop();
                orient(cls);
                stack.push(Robolectric.buildActivity(cls, next).setup());
                if (started != null && started.requestCode >= 0) forResult.add(stack.peek().get());
            } catch (Exception e) {
                // A start that fails is printed rather than thrown, so the pump goes on with the
                // other starts.
                System.out.println("host: cannot start " + next + ": " + e);
            }
            // Lets the new activity's posted work run before the next start is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the top is checked, so a finishing activity under a live one stays until it comes
        // to the top.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            // With the stack empty the loop condition ends the loop; there is no one to resume or
            // hand a result to.
            if (stack.isEmpty()) continue;
            if (forResult.remove(done)) {
                // Hands the finished activity's result code and intent to the activity now on top,
                // which started it.
                shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            // The revealed activity gets a configuration change if its orientation differs from
            // the display's, then is restarted and resumed.
            if (orient(stack.peek().get().getClass())) stack.peek().configurationChange();
            stack.peek().restart().resume();
        }
    }

    /**
     * Turns the display to the orientation the activity's manifest entry gives, as a device's window
     * manager does (landscape for the landscape kinds, else portrait); whether it turned.
     */
    private static boolean orient(Class<? extends Activity> cls) {
        int given;
        try {
            given = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), cls), 0).screenOrientation;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // For example, a landscape-only activity shown while the display is portrait gives land
        // true and turn true, so the qualifiers become +land and true is returned.
        boolean land = ActivityInfo.isFixedOrientationLandscape(given);
        boolean turn = land != (RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (turn) RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        return turn;
    }

    /** The visible surface views under v. */
    public static List<SurfaceView> surfaces(View v, List<SurfaceView> out) {
        // An invisible view is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof SurfaceView) out.add((SurfaceView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** A page a web view shows: its title, list items, links (text -> href) and the scripts the app ran on it. */
    public static final class Page {
        /**
         * url is the loaded address with tabs and line breaks removed; title stays empty until a
         * title is found in the page.
         */
        public String url, title = "";
        public final List<String> items = new ArrayList<>();
        public final Map<String, String> links = new LinkedHashMap<>();
        public final List<String> scripts = new ArrayList<>();
    }

    /** Pumps until a shown web view holds a page with the given title, at most 15 s. */
    public Page awaitPage(String title) throws InterruptedException {
        // Polls every 20 ms; with no activity it just keeps pumping.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; waitFor(20)) {
            Page page = stack.isEmpty() ? null : page(root());
            if (page != null && page.title.equals(title)) return page;
        }
        throw new AssertionError("no page " + title + "; the screen: " + shows());
    }

    /**
     * Depth-first over visible views; a WebView with no recorded page counts as none, and the
     * search goes on to its next sibling.
     */
    private static Page page(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof WebView) return pages.get(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Page page = page(g.getChildAt(i));
                if (page != null) return page;
            }
        }
        return null;
    }

    /**
     * Weak keys let destroyed web views be collected along with their pages.
     */
    static final Map<WebView, Page> pages = new WeakHashMap<>();
    /**
     * The last URL handled per web view, so a page is fetched once rather than on every pump.
     */
    private static final Map<WebView, String> loaded = new WeakHashMap<>();
    /**
     * Non-greedy with DOTALL, so each match may span lines and stops at the first closing tag;
     * LINK's group 1 is the href and group 2 the link's inner text.
     */
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL),
            ITEM = Pattern.compile("<li>(.*?)</li>", Pattern.DOTALL), LINK = Pattern.compile("<a href=\"([^\"]*)\"[^>]*>(.*?)</a>", Pattern.DOTALL);

    /** The browser engine Robolectric lacks: fetches what the web views were told to load, as they would. */
    private void browse(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            Page page = pages.get(web);
            // put returns the previous URL, so an unchanged URL returns here; loaded is updated
            // before the fetch, so a URL that fails is not fetched again.
            if (url == null || url.equals(loaded.put(web, url))) return;
            WebViewClient client = shadowOf(web).getWebViewClient();
            // A javascript: URL is not fetched: the script after its 11-character prefix is added
            // to the current page's scripts, or dropped if no page was recorded.
            if (url.startsWith("javascript:")) {
                if (page != null) page.scripts.add(url.substring(11));
                return;
            }
            page = new Page();
            page.url = url.replaceAll("[\\t\\n\\r]", ""); // as a browser: tabs and line breaks dropped
            pages.put(web, page);
            // The client hears started, then the error if any, then finished, as a browser
            // reports; the callbacks get the URL as loaded, the fetch uses the cleaned one.
            if (client != null) client.onPageStarted(web, url, null);
            try (InputStream in = new URL(page.url).openStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                Matcher m = TITLE.matcher(html);
                if (m.find()) page.title = m.group(1).trim();
                for (m = ITEM.matcher(html); m.find(); ) page.items.add(m.group(1).trim());
                // Links are keyed by their trimmed text, so a later link with the same text
                // replaces the earlier href; &quot; in an href becomes a quote.
                for (m = LINK.matcher(html); m.find(); ) page.links.put(m.group(2).trim(), m.group(1).replace("&quot;", "\""));
            } catch (Exception e) {
                // A failed fetch gets a title starting with "error:", which shows in the failure
                // messages and matches no title awaitPage is asked for.
                page.title = "error: " + e;
                if (client != null) client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
            }
            if (client != null) client.onPageFinished(web, url);
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) browse(g.getChildAt(i));
        }
    }

    /** Follows a link of a shown page by its text: the page's web view client may take it, else the view loads it. */
    private boolean follow(View v, String text) {
        Page page = v instanceof WebView ? pages.get(v) : null;
        if (page != null && page.links.containsKey(text)) {
            WebView web = (WebView) v;
            String href = page.links.get(text);
            if (!href.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
                try {
                    href = new URL(new URL(page.url), href).toString();
                } catch (java.net.MalformedURLException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            WebViewClient client = shadowOf(web).getWebViewClient();
            // A scheme the browser can't load (the page's app calls, ftpmc://) leaves the page as it is.
            if ((client == null || !client.shouldOverrideUrlLoading(web, href)) && href.startsWith("http")) web.loadUrl(href);
            pump();
            return true;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            // Stops at the first visible web view whose page has a link with that text.
            for (int i = 0; i < g.getChildCount(); i++) if (follow(g.getChildAt(i), text)) return true;
        }
        return false;
    }


    /**
     * Sleeps 20 ms and pumps until the time is up; for ms of 0 or less it returns without pumping.
     */
    public void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            pump();
        }
    }

    /** Pumps until the top activity is of the given class, at most 60 s (the app is slow on a busy machine). */
    public <T extends Activity> T await(Class<T> screen) throws InterruptedException {
        // isInstance lets a subclass of the asked class count as a match.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; waitFor(20)) {
            if (!stack.isEmpty() && screen.isInstance(activity())) return screen.cast(activity());
        }
        throw new AssertionError("no " + screen.getSimpleName() + "; the screen: " + shows());
    }

    /** The words of the buttons the shown table scene draws; none while a dialog covers it. */
    public Set<String> sceneButtons() {
        List<SurfaceView> shown = surfaces(root(), new ArrayList<>());
        // Only the first visible surface is read; with a dialog showing, root() is the dialog and
        // holds no surface.
        return shown.isEmpty() ? Collections.emptySet() : sceneButtons(shown.get(0)).keySet();
    }

    /** Pumps until the shown table scene draws a button with that word, at most 15 s. */
    public void awaitSceneButton(String label) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !sceneButtons().contains(label); ) {
            waitFor(50);
        }
        if (!sceneButtons().contains(label)) throw new AssertionError("no " + label + "; the screen: " + shows());
    }

    /** What the screen shows, for a failure message: the top activity, a showing dialog, its visible texts and the table scene's buttons. */
    public String shows() {
        if (stack.isEmpty()) return "no activity";
        StringBuilder out = new StringBuilder(activity().getClass().getSimpleName());
        View root = root();
        // root() differs from the activity's decor view only when a dialog is showing.
        if (root != activity().getWindow().getDecorView()) out.append(", a dialog");
        texts(root, out);
        Set<String> buttons = sceneButtons();
        return out.append(buttons.isEmpty() ? "" : ", scene buttons " + buttons).toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" | ").append(((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Pumps until the casino's subscription and its operator config came in, at most 60 s. */
    public void awaitSubscribed() throws InterruptedException {
        // Unlike the await methods, this returns without failing when the 60 s run out.
        for (long end = System.currentTimeMillis() + 60000; !subscribed && System.currentTimeMillis() < end; ) waitFor(20);
    }

    /** Pumps until a view with one of the given id names or texts shows, at most 60 s. */
    public View await(String... keys) throws InterruptedException {
        // On each poll the keys are tried in the order given, so an earlier key wins when several
        // show.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; waitFor(20)) {
            for (String key : keys) {
                View v = stack.isEmpty() ? null : find(root(), key);
                if (v != null) return v;
            }
        }
        throw new AssertionError("no view " + String.join("|", keys) + "; the screen: " + shows());
    }

    /**
     * From the launcher to the lobby, logged in as the given player: closes the intro whenever it
     * shows (on a first start, once connected) and logs in once the app is connected.
     */
    public Activity logIn(String name, String pass) throws Exception {
        Class<? extends Activity> lobby = Class.forName("ie.beldalix.Activities.LobbyActivity2").asSubclass(Activity.class);
        boolean sent = false;
        // On each pass: returns once the lobby is on top, taps an intro button if one shows, else
        // sends the login once the login screen shows and subscribed is set.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; waitFor(20)) {
            if (stack.isEmpty()) continue;
            if (lobby.isInstance(activity())) return activity();
            View intro = find(root(), "intro_close_button");
            if (intro == null) intro = find(root(), "intro_start_button");
            if (intro != null) {
                tap(intro);
            } else if (!sent && find(root(), "login_area_logo") != null && subscribed) {
                type("login_area_player_id", name);
                type("login_area_password", pass);
                tap("login_area_logo");
                // The login is sent at most once per call; later passes only wait, and close intro
                // screens if they come back.
                sent = true;
            }
        }
        // If 60 s pass without the lobby, await gives another 60 s and fails with what the screen
        // shows.
        return await(lobby);
    }

    /** From the lobby to the stand-in's ring table: the ring games tab, then play until the table opens. */
    public Activity ringTable() throws Exception {
        Class<? extends Activity> table = Class.forName("ie.beldalix.Activities.TableActivity").asSubclass(Activity.class);
        // Retries every 3 s for up to 40 s: the tab, then play if the table has not opened.
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && !table.isInstance(activity()); ) {
            await("Ring games");
            tap("Ring games");
            waitFor(1500);
            if (!table.isInstance(activity())) tap("gallery_play_button");
            waitFor(1500);
        }
        return await(table);
    }

    /** Closes every activity, the connection, the login and the app's hold on the models (a next launch starts as a new process would); the servers keep running. */
    public void close() {
        // The deferred queue is released before the activities are torn down, top first.
        ie.beldalix.App.getInstance().deferredQueue.release(true);
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        unnamed.NetworkConnector net = unnamed.NetworkConnector.getInstance();
        net.removeListener(casino);
        net.disconnect();
        // The socket's close reaches the app before a next launch connects, as it would before a new process started.
        try {
            // Waits up to 10 s for the connection to report closed, idling the looper so the close
            // event reaches the app; an interrupt ends the wait and keeps the thread's interrupt
            // flag.
            for (long end = System.currentTimeMillis() + 10000; net.wasConnected() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // PlayerModel is static and outlives this App, so its login state is set back to unknown
        // for the next launch.
        ie.beldalix.Models.PlayerModel.getInstance().loginState.setStatus(ie.beldalix.Models.PlayerModel.LoginState.Status.kLoginState_Unknown);
        // The app ends with its process: Robolectric gives the next launch a new App, while the
        // static models stay, so this App stops listening to them (else both Apps subscribe, log
        // in and open tables, and the second login's lobby holds the deferred events for good).
        ie.beldalix.App app = ie.beldalix.App.getInstance();
        net.removeListener(app);
        unnamed.CasinoModel.getInstance().removeListener(app);
        ie.beldalix.Models.PlayerModel.getInstance().removeListener(app);
    }

    public Activity activity() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity");
        return stack.peek().get();
    }

    /** The window that takes input: a showing dialog, else the top activity. */
    public View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity().getWindow().getDecorView();
    }

    static String name(View v) {
        // "-" for a view without an id.
        if (v.getId() == View.NO_ID) return "-";
        // An id whose top byte is 0 is no resource id (such as 7 set in code), so it goes by its
        // number; a name that cannot be looked up also falls back to the number.
        if (v.getId() >>> 24 == 0) return String.valueOf(v.getId());
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    public static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The id name must match exactly, the text ignoring case; the view itself is checked
        // before its children, depth-first, and the first match wins.
        if (name(v).equals(key) || v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(key)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view of that type under v (v itself included). */
    public static <T extends View> T shown(View v, Class<T> type) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = shown(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    public View require(String key) {
        View v = find(root(), key);
        // Up to 30 scrolls, with a pump after each so that lists bind their new rows; it stops
        // once nothing can scroll further.
        for (int i = 0; v == null && i < 30 && scroll(root()); i++) {
            pump();
            v = find(root(), key);
        }
        if (v == null) throw new IllegalArgumentException("no visible view " + key);
        return v;
    }

    /** Scrolls the first list or scroll view that can go further down by half its height, as a finger would. */
    static boolean scroll(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // canScrollVertically(1) asks whether the view can still go down.
        if ((v instanceof AbsListView || v instanceof ScrollView) && v.canScrollVertically(1)) {
            if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(v.getHeight() / 2);
            else v.scrollBy(0, v.getHeight() / 2);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scroll(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * Taps a view by id name or text, "tab N" the action bar's tab at position N (tabs show icons
     * only), "page N" swipes the shown view pager to page N, a button a table scene draws, else a
     * link of a shown web page by its text.
     */
    public void tap(String key) {
        // A web link is tried only when no view matches the key, so view ids and texts come before
        // link texts.
        if (find(root(), key) == null && follow(root(), key)) return;
        android.app.ActionBar bar = activity().getActionBar();
        if (key.matches("tab \\d+") && bar != null && bar.getTabCount() > 0) {
            // The tab's position is the number after "tab "; a position past the last tab is not
            // checked here.
            bar.getTabAt(Integer.parseInt(key.substring(4))).select();
            pump();
            return;
        }
        // Only the first shown pager is used; the page number is read after "page ".
        android.support.v4.view.ViewPager pager = key.matches("page \\d+") ? shown(root(), android.support.v4.view.ViewPager.class) : null;
        if (pager != null) {
            pager.setCurrentItem(Integer.parseInt(key.substring(5)));
            pump();
            return;
        }
        View v = find(root(), key);
        // Scene buttons are searched only when no dialog covers the activity.
        if (v == null && root() == activity().getWindow().getDecorView()) {
            for (SurfaceView s : surfaces(root(), new ArrayList<>())) {
                PointF at = null;
                for (Map.Entry<String, PointF> b : sceneButtons(s).entrySet()) {
                    // An exact label wins; a label that starts with the key and a space is taken
                    // only while nothing has matched, e.g. "fold" taps "fold 2" unless a "fold"
                    // button is also drawn.
                    if (b.getKey().equals(key.toLowerCase()) || at == null && b.getKey().startsWith(key.toLowerCase() + " ")) at = b.getValue();
                }
                if (at != null) {
                    touch(s, at, MotionEvent.ACTION_DOWN);
                    touch(s, at, MotionEvent.ACTION_UP);
                    pump();
                    return;
                }
            }
        }
        // require scrolls lists to find the view and throws if it still cannot.
        tap(v != null ? v : require(key));
    }

    private static void touch(View v, PointF at, int action) {
        long now = SystemClock.uptimeMillis();
        // The down and up events are given the same point and time, and the event is recycled once
        // dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The visible, enabled buttons a table scene draws on the surface (its TextButtons, in its
     * fields and in the panels it holds), lower-case label (a button without text goes by its
     * layout name, e.g. pa_menu) -> centre on the surface.
     */
    public static Map<String, PointF> sceneButtons(SurfaceView surface) {
        Map<String, PointF> buttons = new LinkedHashMap<>();
        try {
            // The public renderer and table fields are read by reflection; a missing field or null
            // leaves the map empty.
            Object renderer = surface.getClass().getField("renderer").get(surface);
            Object scene = renderer == null ? null : renderer.getClass().getField("table").get(renderer);
            // Depth 2 covers the scene's own fields and one level of the nodes it holds.
            if (scene != null) collect(scene, buttons, 2);
        } catch (ReflectiveOperationException ignored) {
        }
        return buttons;
    }

    private static void collect(Object holder, Map<String, PointF> out, int depth) throws IllegalAccessException {
        // Walks the class and its superclasses while they are in the unnamed package, so framework
        // classes' fields are never read.
        for (Class<?> c = holder.getClass(); c != null && c.getName().startsWith("unnamed."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                Object value = f.get(holder);
                // Array elements and map values are scanned one by one; any other value is scanned
                // as one item.
                Collection<?> items = value instanceof Object[] ? Arrays.asList((Object[]) value)
                        : value instanceof Map ? ((Map<?, ?>) value).values() : Collections.singleton(value);
                for (Object item : items) {
                    // Skips null, classes outside the unnamed package, and a field that points
                    // back to its holder.
                    if (item == null || !item.getClass().getName().startsWith("unnamed.") || item == holder) continue;
                    // A TextButton or a direct subclass of it counts as a button.
                    if (item.getClass().getSimpleName().equals("TextButton") || item.getClass().getSuperclass().getSimpleName().equals("TextButton")) {
                        button(item, out);
                    } else if (depth > 1 && value == item && !hidden(item)) {
                        collect(item, out, depth - 1);
                    }
                }
            }
        }
    }

    /** A selected scene node is hidden: it is neither drawn nor touched. */
    private static boolean hidden(Object node) {
        return node instanceof unnamed.SceneNode && ((unnamed.SceneNode) node).isSelected();
    }

    private static void button(Object b, Map<String, PointF> out) {
        try {
            // The text and label fields are declared on TextButton itself, so a subclass is read
            // through its superclass.
            Class<?> c = b.getClass().getSimpleName().equals("TextButton") ? b.getClass() : b.getClass().getSuperclass();
            Field text = c.getDeclaredField("text");
            text.setAccessible(true);
            Object label = text.get(b);
            Field name = c.getDeclaredField("label");
            name.setAccessible(true);
            // The button's text comes first; without it, its label is used.
            if (label == null) label = name.get(b);
            if (label == null || label.toString().isEmpty() || hidden(b) || !(Boolean) b.getClass().getMethod("isEnabled").invoke(b)) return;
            PointF p = (PointF) b.getClass().getMethod("getGlobalPosition").invoke(b);
            float w = (Float) b.getClass().getMethod("getWidth2").invoke(b);
            float h = (Float) b.getClass().getMethod("getHeight2").invoke(b);
            // Centre of the button; e.g. a button at (100, 40) of width 60 and height 20 gives
            // (130, 50). putIfAbsent keeps the first button found with a label.
            out.putIfAbsent(label.toString().toLowerCase(), new PointF(p.x + w / 2, p.y + h / 2));
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Taps a found view: by touch when it reads touches itself, else by item click in a list or by
     * click on itself or its nearest clickable ancestor.
     */
    public void tap(View v) {
        // The touch path is tried for views that are neither clickable nor TextViews and for views
        // with a touch listener; it counts only if the down event was taken.
        if ((!v.isClickable() && !(v instanceof TextView) || shadowOf(v).getOnTouchListener() != null) && touch(v)) {
            pump();
            return;
        }
        // Climbs to the nearest clickable ancestor; if the parent is an AdapterView, the child's
        // row gets an item click there instead.
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                pump();
                return;
            }
            v = (View) v.getParent();
        }
        // If no ancestor is clickable, the top view reached is clicked anyway.
        v.performClick();
        pump();
    }

    /** A finger down and up on the middle of a view that reads touches itself (drawn first, as on a screen). */
    private static boolean touch(View v) {
        // Bitmap.createBitmap rejects a size of zero, so the bitmap is at least 1 by 1.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Returns false when the down event is not taken, so the caller falls back to clicking;
        // the up follows 50 ms later by event time.
        if (!v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))) return false;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /**
     * Sets the text directly without key events; require first scrolls to find the field.
     */
    public void type(String key, String text) {
        ((TextView) require(key)).setText(text);
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog takes back before the activity does, as on a device.
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else activity().onBackPressed();
        pump();
    }

    /** Delivers a link to the app as a browser would: to the activity whose filter takes it. */
    public void open(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager picks the activity whose intent filter takes the link, and the
        // intent is then made explicit for it.
        ResolveInfo to = activity().getPackageManager().resolveActivity(link, 0);
        activity().startActivity(link.setClassName(to.activityInfo.packageName, to.activityInfo.name));
        pump();
    }

    public void menu(String key) {
        Activity a = activity();
        // The id is looked up by name; 0 for an unknown name, so only the title can match then.
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        android.view.Menu m = new org.robolectric.fakes.RoboMenu(a);
        // As the window builds the options menu: the activity's items and its fragments'.
        a.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, m);
        // The prepare step runs too, so items the activity changes or hides there are as a person
        // would see them.
        a.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, m);
        for (int i = 0; i < m.size(); i++) {
            android.view.MenuItem item = m.getItem(i);
            // An item matches by id or by title ignoring case; the first match is selected.
            if (item.getItemId() == id || key.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
                pump();
                return;
            }
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < m.size(); i++) items.add(String.valueOf(m.getItem(i).getTitle()));
        // The failure lists the titles of every item in the menu.
        throw new IllegalArgumentException("no menu item " + key + " among " + items);
    }
}
