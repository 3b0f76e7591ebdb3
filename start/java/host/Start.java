/*
 * Drives the app from standard input. main starts a reader thread that queues trimmed lines, then
 * runs the run method through JUnitCore so the app lives inside Robolectric's sandbox. run polls
 * that queue, pumps Hands before and after each command, dispatches the command and prints "ok".
 * screen prints the visible view tree, scene buttons and web pages, then composites surfaces and
 * windows into target/screen.png.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;

/**
 * The start command: runs the app under Robolectric, its host. It starts the stand-in game server,
 * launches SplashActivity with qaconnect=localhost, runs the main looper in real time and reads
 * commands on standard input: screen, tap ID|TEXT, type ID TEXT, back, menu ITEM, wait MS, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    public static void main(String[] args) throws Exception {
        // Shared through the system properties: the sandbox loads its own copy of this class.
        LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
        // This must happen before JUnitCore starts, because run() fetches the queue as its first
        // step.
        System.getProperties().put("host.commands", commands);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) commands.add(line.trim());
            } catch (Exception ignored) {
            }
            // When input ends or reading fails, a quit is queued so the loop ends instead of
            // polling forever.
            commands.add("quit");
        });
        // A daemon thread, so a readLine that is still blocked cannot keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Request.method runs only run(), under the runner and graphics and looper modes declared
        // on this class.
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        LinkedBlockingQueue<String> commands = (LinkedBlockingQueue<String>) System.getProperties().get("host.commands");
        System.out.println("host: " + RuntimeEnvironment.getApplication().getClass().getName() + " started");
        Hands hands = Hands.launch();
        while (true) {
            // The 50 ms timeout lets pump run even while no command arrives.
            String line = commands.poll(50, TimeUnit.MILLISECONDS);
            hands.pump();
            if (line == null || line.isEmpty()) continue;
            // The limit of 3 keeps spaces in typed text: "type name Hello world" gives ["type",
            // "name", "Hello world"].
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    // Returns without printing "ok", ending the test.
                    case "quit": System.out.println("host: bye"); return;
                    case "screen": screen(hands); break;
                    // Takes everything after "tap" so labels may contain spaces: "tap Sign in"
                    // taps "Sign in"; a bare "tap" throws and is reported below.
                    case "tap": hands.tap(line.substring(4).trim()); break;
                    // A type command without text types an empty string.
                    case "type": hands.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": hands.back(); break;
                    case "menu": hands.menu(line.substring(5).trim()); break;
                    case "open": hands.open(w[1]); break;
                    case "wait": hands.waitFor(Long.parseLong(w[1])); break;
                    default: System.out.println("host: unknown command " + w[0]);
                }
            } catch (Exception e) {
                System.out.println("host: " + line + " failed: " + e);
            }
            // The second pump lets the command's effects settle before "ok" is printed.
            hands.pump();
            System.out.println("ok");
        }
    }

    private static void screen(Hands hands) throws Exception {
        System.out.println("activity: " + (hands.stack.isEmpty() ? "none" : hands.activity().getClass().getName()));
        if (hands.stack.isEmpty()) return;
        View root = hands.root();
        // When hands.root() is not the activity's decor view, the tree listed and drawn below
        // belongs to a window over the activity.
        if (root != hands.activity().getWindow().getDecorView()) System.out.println("dialog showing");
        android.app.ActionBar bar = hands.activity().getActionBar();
        if (bar != null && bar.getTabCount() > 0) {
            System.out.println("  tabs: " + bar.getTabCount() + ", selected tab " + bar.getSelectedNavigationIndex());
        }
        list(root, "  ");
        for (SurfaceView s : Hands.surfaces(root, new ArrayList<>())) {
            for (String label : Hands.sceneButtons(s).keySet()) System.out.println("  scene button: " + label);
        }
        View decor = hands.activity().getWindow().getDecorView();
        // Clamped to at least 1, because Bitmap.createBitmap rejects a zero size before layout.
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Surfaces lie under the window, as on a device: their frames first, then the views
        // without the window's own background.
        List<SurfaceView> surfaces = Hands.surfaces(decor, new ArrayList<>());
        Drawable background = decor.getBackground();
        if (!surfaces.isEmpty()) {
            // Black shows wherever a surface has no frame yet.
            canvas.drawColor(Color.BLACK);
            int[] at = new int[2];
            for (SurfaceView s : surfaces) {
                Bitmap frame = ((HostSurfaceView) Shadow.extract(s)).frame();
                // A frame is drawn at its view's position in the window, so a surface at (0,210)
                // lands with its top left at (0,210).
                s.getLocationInWindow(at);
                if (frame != null) canvas.drawBitmap(frame, at[0], at[1], null);
            }
            // Without its background the decor would paint over the frames; the original is put
            // back right after drawing.
            decor.setBackground(null);
        }
        decor.draw(canvas);
        decor.setBackground(background);
        // The other window's root is drawn over the activity at the bitmap's origin.
        if (root != decor) root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored; the file is overwritten on each
            // screen command.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    private static void list(View v, String indent) {
        // Skipping invisible or gone views also skips their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            // EditText is tested first because it is itself a TextView; any other clickable text
            // counts as a button.
            String kind = v instanceof EditText ? "edit" : v.isClickable() ? "button" : "text";
            System.out.println(indent + kind + " " + Hands.name(v) + ": " + ((TextView) v).getText());
        } else if (v instanceof android.webkit.WebView) {
            Hands.Page page = Hands.pages.get(v);
            // A WebView with no recorded page prints an empty URL and no page details.
            System.out.println(indent + "web " + Hands.name(v) + ": " + (page == null ? "" : page.url));
            if (page != null) {
                System.out.println(indent + "  page: " + page.title);
                page.items.forEach(item -> System.out.println(indent + "  item: " + item));
                page.links.forEach((text, href) -> System.out.println(indent + "  link " + text + ": " + href));
                page.scripts.forEach(script -> System.out.println(indent + "  script: " + script));
            }
        } else if (v.getId() != View.NO_ID && v.isClickable()) {
            System.out.println(indent + "clickable " + Hands.name(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children keep the parent's indent, so the listing stays flat.
            for (int i = 0; i < g.getChildCount(); i++) list(g.getChildAt(i), indent);
        }
    }
}
