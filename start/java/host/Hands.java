package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/**
 * A person's hands on the app under Robolectric, for the start command and the tests: starts the
 * stand-in servers once per JVM, launches SplashActivity with qaconnect=localhost, runs the main
 * looper in real time, follows started and finished activities, and taps, types and goes back.
 */
public class Hands {
    static final String LAUNCHER = "ie.beldalix.Activities.SplashActivity";

    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private long clock = SystemClock.uptimeMillis();

    /** Starts the stand-in servers unless this JVM runs them already (each sandbox loads its own classes). */
    public static void servers() throws Exception {
        if (System.getProperties().get("host.server") == null) {
            System.getProperties().put("host.server", standin.server.GameServer.start(443));
            standin.chat.ChatServer.start(8087).available = System.getenv("CHAT_OFFLINE") == null;
        }
    }

    /** Starts the servers and launches the app at its launcher. */
    public static Hands launch() throws Exception {
        servers();
        Hands hands = new Hands();
        Class<? extends Activity> launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        hands.stack.push(Robolectric.buildActivity(launcher, new Intent(RuntimeEnvironment.getApplication(), launcher)
                .putExtra("qaconnect", "localhost")).setup());
        return hands;
    }

    /** Runs the main looper up to now, then follows started and finished activities. */
    public void pump() {
        long now = System.currentTimeMillis();
        long step = Math.max(0, now - clock);
        clock = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> top = stack.peek();
                if (top != null) top.pause().stop();
                stack.push(Robolectric.buildActivity(cls, next).setup());
            } catch (Exception e) {
                System.out.println("host: cannot start " + next + ": " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
        if (!stack.isEmpty()) {
            for (SurfaceView s : surfaces(activity().getWindow().getDecorView(), new ArrayList<>())) {
                ((HostSurfaceView) Shadow.extract(s)).create();
            }
        }
    }

    /** The visible surface views under v. */
    public static List<SurfaceView> surfaces(View v, List<SurfaceView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof SurfaceView) out.add((SurfaceView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    public void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            pump();
        }
    }

    /** Pumps until the top activity is of the given class, at most 15 s. */
    public <T extends Activity> T await(Class<T> screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; waitFor(20)) {
            if (!stack.isEmpty() && screen.isInstance(activity())) return screen.cast(activity());
        }
        throw new AssertionError("no " + screen.getSimpleName() + ", still " + (stack.isEmpty() ? "none" : activity()));
    }

    /** Pumps until a view with the given id name or text shows, at most 15 s. */
    public View await(String key) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; waitFor(20)) {
            View v = stack.isEmpty() ? null : find(root(), key);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + key + " in " + (stack.isEmpty() ? "none" : activity()));
    }

    /** From the launcher through the intro to the lobby, logged in as the given player. */
    public Activity logIn(String name, String pass) throws Exception {
        tap(await("intro_close_button"));
        type("login_area_player_id", name);
        type("login_area_password", pass);
        tap("login_area_logo");
        return await(Class.forName("ie.beldalix.Activities.LobbyActivity2").asSubclass(Activity.class));
    }

    /** Closes every activity; the servers keep running. */
    public void close() {
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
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
        if (v.getId() == View.NO_ID) return "-";
        if (v.getId() >>> 24 == 0) return String.valueOf(v.getId());
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    public static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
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

    public View require(String key) {
        View v = find(root(), key);
        if (v == null) throw new IllegalArgumentException("no visible view " + key);
        return v;
    }

    public void tap(String key) {
        View v = find(root(), key);
        if (v == null && root() == activity().getWindow().getDecorView()) {
            for (SurfaceView s : surfaces(root(), new ArrayList<>())) {
                PointF at = null;
                for (Map.Entry<String, PointF> b : sceneButtons(s).entrySet()) {
                    if (at == null && (b.getKey().equals(key.toLowerCase()) || b.getKey().startsWith(key.toLowerCase() + " "))) at = b.getValue();
                }
                if (at != null) {
                    touch(s, at, MotionEvent.ACTION_DOWN);
                    touch(s, at, MotionEvent.ACTION_UP);
                    pump();
                    return;
                }
            }
        }
        tap(v != null ? v : require(key));
    }

    private static void touch(View v, PointF at, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The visible, enabled buttons a table scene draws on the surface (its TextButtons, in its
     * fields and in the panels it holds), lower-case label -> centre on the surface.
     */
    public static Map<String, PointF> sceneButtons(SurfaceView surface) {
        Map<String, PointF> buttons = new LinkedHashMap<>();
        try {
            Object renderer = surface.getClass().getField("renderer").get(surface);
            Object scene = renderer == null ? null : renderer.getClass().getField("table").get(renderer);
            if (scene != null) collect(scene, buttons, 2);
        } catch (ReflectiveOperationException ignored) {
        }
        return buttons;
    }

    private static void collect(Object holder, Map<String, PointF> out, int depth) throws IllegalAccessException {
        for (Class<?> c = holder.getClass(); c != null && c.getName().startsWith("unnamed."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                Object value = f.get(holder);
                Collection<?> items = value instanceof Object[] ? Arrays.asList((Object[]) value)
                        : value instanceof Map ? ((Map<?, ?>) value).values() : Collections.singleton(value);
                for (Object item : items) {
                    if (item == null || !item.getClass().getName().startsWith("unnamed.") || item == holder) continue;
                    if (item.getClass().getSimpleName().equals("TextButton")) {
                        button(item, out);
                    } else if (depth > 1 && value == item && !hidden(item)) {
                        collect(item, out, depth - 1);
                    }
                }
            }
        }
    }

    private static boolean hidden(Object node) {
        try {
            return (Boolean) node.getClass().getMethod("isHidden").invoke(node);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static void button(Object b, Map<String, PointF> out) {
        try {
            Field text = b.getClass().getDeclaredField("text");
            text.setAccessible(true);
            Object label = text.get(b);
            if (label == null || hidden(b) || !(Boolean) b.getClass().getMethod("isEnabled").invoke(b)) return;
            PointF p = (PointF) b.getClass().getMethod("getGlobalPosition").invoke(b);
            float w = (Float) b.getClass().getMethod("getWidth2").invoke(b);
            float h = (Float) b.getClass().getMethod("getHeight2").invoke(b);
            out.putIfAbsent(label.toString().toLowerCase(), new PointF(p.x + w / 2, p.y + h / 2));
        } catch (ReflectiveOperationException ignored) {
        }
    }

    private void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        pump();
    }

    public void type(String key, String text) {
        ((TextView) require(key)).setText(text);
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else activity().onBackPressed();
        pump();
    }

    public void menu(String key) {
        Activity a = activity();
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        android.view.Menu m = new org.robolectric.fakes.RoboMenu(a);
        a.onCreateOptionsMenu(m);
        a.onPrepareOptionsMenu(m);
        for (int i = 0; i < m.size(); i++) {
            android.view.MenuItem item = m.getItem(i);
            if (item.getItemId() == id || key.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                a.onOptionsItemSelected(item);
                pump();
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + key);
    }
}
