package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: runs the app under Robolectric, its host. It starts the stand-in game server,
 * launches SplashActivity with qaconnect=localhost, runs the main looper in real time and reads
 * commands on standard input: screen, tap ID|TEXT, type ID TEXT, back, menu ITEM, wait MS, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    static final String LAUNCHER = "ie.beldalix.Activities.SplashActivity";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private long clock = SystemClock.uptimeMillis();

    public static void main(String[] args) throws Exception {
        // Shared through the system properties: the sandbox loads its own copy of this class.
        LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
        System.getProperties().put("host.commands", commands);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) commands.add(line.trim());
            } catch (Exception ignored) {
            }
            commands.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        LinkedBlockingQueue<String> commands = (LinkedBlockingQueue<String>) System.getProperties().get("host.commands");
        standin.server.GameServer server = standin.server.GameServer.start(443);
        standin.chat.ChatServer.start(8087).available = System.getenv("CHAT_OFFLINE") == null;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("host: " + app.getClass().getName() + " started");
        Class<? extends Activity> launcher = launcher();
        if (launcher == null) {
            System.out.println("host: the launcher " + LAUNCHER + " is not in the build yet");
        } else {
            Intent intent = new Intent(app, launcher).putExtra("qaconnect", "localhost");
            stack.push(Robolectric.buildActivity(launcher, intent).setup());
        }
        while (true) {
            String line = commands.poll(50, TimeUnit.MILLISECONDS);
            pump();
            if (line == null || line.isEmpty()) continue;
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "quit": System.out.println("host: bye"); server.stop(); return;
                    case "screen": screen(); break;
                    case "tap": tap(line.substring(4).trim()); break;
                    case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": back(); break;
                    case "menu": menu(line.substring(5).trim()); break;
                    case "wait": waitFor(Long.parseLong(w[1])); break;
                    default: System.out.println("host: unknown command " + w[0]);
                }
            } catch (Exception e) {
                System.out.println("host: " + line + " failed: " + e);
            }
            pump();
            System.out.println("ok");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcher() {
        try {
            return (Class<? extends Activity>) Class.forName(LAUNCHER);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Runs the main looper up to now, then follows started and finished activities. */
    private void pump() {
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
    }

    private void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            pump();
        }
    }

    private Activity activity() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity");
        return stack.peek().get();
    }

    /** The window that takes input: a showing dialog, else the top activity. */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity().getWindow().getDecorView();
    }

    private void screen() throws Exception {
        System.out.println("activity: " + (stack.isEmpty() ? "none" : activity().getClass().getName()));
        if (stack.isEmpty()) return;
        View root = root();
        if (root != activity().getWindow().getDecorView()) System.out.println("dialog showing");
        list(root, "  ");
        View decor = activity().getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        if (root != decor) root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    private void list(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String kind = v instanceof EditText ? "edit" : v.isClickable() ? "button" : "text";
            System.out.println(indent + kind + " " + name(v) + ": " + ((TextView) v).getText());
        } else if (v.getId() != View.NO_ID && v.isClickable()) {
            System.out.println(indent + "clickable " + name(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) list(g.getChildAt(i), indent);
        }
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID) return "-";
        if (v.getId() >>> 24 == 0) return String.valueOf(v.getId());
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    private View find(View v, String key) {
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

    private View require(String key) {
        View v = find(root(), key);
        if (v == null) throw new IllegalArgumentException("no visible view " + key);
        return v;
    }

    private void tap(String key) {
        View v = require(key);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private void type(String key, String text) {
        ((TextView) require(key)).setText(text);
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else activity().onBackPressed();
    }

    private void menu(String key) {
        Activity a = activity();
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        android.view.Menu m = new org.robolectric.fakes.RoboMenu(a);
        a.onCreateOptionsMenu(m);
        a.onPrepareOptionsMenu(m);
        for (int i = 0; i < m.size(); i++) {
            android.view.MenuItem item = m.getItem(i);
            if (item.getItemId() == id || key.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                a.onOptionsItemSelected(item);
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + key);
    }
}
