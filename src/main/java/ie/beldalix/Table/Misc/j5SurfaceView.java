/*
 * Draws a TableScene on a SurfaceView from a dedicated thread and routes touches to the scene's
 * nodes. The RenderThread makes roughly one pass every 33 ms. Under its own monitor it runs the
 * pending event, blocks while no surface exists, and draws only when a redraw is requested or the
 * scene reports itself dirty. Surface callbacks, focus changes and setEvent change its flags under
 * that same monitor and notify it. CanvasRenderer holds the current scene and swaps it under the
 * thread's lock.
 */
package ie.beldalix.Table.Misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import ie.beldalix.App;
import ie.beldalix.Fragments.TableFragment;

import java.util.Set;

import unnamed.AppConfig;
import unnamed.AppPreferences2;
import unnamed.SceneNode;
import unnamed.SpriteCache;
import unnamed.TableScene;
import unnamed.TouchListener;
import unnamed.TweenManager;

public class j5SurfaceView extends SurfaceView implements SurfaceHolder.Callback
{

    /**
     * Set when the surface size changes; the render thread reads and clears it under its lock on
     * each pass.
     */
    private boolean dirty = true;

    /**
     * Replaced by setCanvasRenderer. Callers copy it into a local before checking and locking, so
     * the null check and the lock apply to the same thread.
     */
    public RenderThread renderThread;

    public CanvasRenderer renderer;

    public final class RenderThread extends Thread
    {

        /**
         * True between surfaceCreated and surfaceDestroyed; while it is false and the thread is
         * not stopped, the loop blocks in wait().
         */
        boolean surfaceReady;
        SurfaceHolder holder;
        boolean stopped = false;
        boolean sizeChanged = false;
        /**
         * Forces one draw even when the scene is not dirty. It is set on surface creation, size
         * change and focus change, and cleared just before a draw is attempted.
         */
        boolean redraw = false;
        boolean paused = false;
        private Point surfaceSize = new Point();
        /**
         * Runs on every pass, not once. It stays set until setEvent replaces it, clearEvent clears
         * it or the thread is stopped; attachTable installs the TweenManager here.
         */
        Runnable pendingEvent = null;

        RenderThread(SurfaceHolder surfaceHolder, boolean surfaceReady)
        {
            this.holder = surfaceHolder;
            this.surfaceReady = surfaceReady;
        }

        final boolean isSurfaceReady()
        {
            synchronized (this)
            {
                return surfaceReady;
            }
        }

        @Override
        public final void run()
        {
            // The event, the wait and the draw all happen under the lock. The sleep is outside it,
            // so callbacks and setEvent can take the lock between frames.
            while (!stopped)
            {
                long frameStartTime = System.currentTimeMillis();
                synchronized (this)
                {
                    if (!stopped)
                    {
                        if (pendingEvent != null) pendingEvent.run();

                        if (shouldWait())
                        {
                            // Loops to survive spurious wakeups; wait() releases the monitor so
                            // surfaceCreated or stopRenderThread can get in and notify.
                            while (shouldWait())
                            {
                                try
                                {
                                    wait();
                                }
                                catch (InterruptedException ignored)
                                {
                                    // ignore
                                }
                            }
                        }
                        final boolean dirty = j5SurfaceView.this.dirty;
                        j5SurfaceView.this.dirty = false;
                        final CanvasRenderer renderer = j5SurfaceView.this.renderer;
                        if (null != renderer)
                        {
                            if (dirty)
                            {
                                int width = surfaceSize.x;
                                int height = surfaceSize.y;
                            }
                            // Nothing is drawn until surfaceChanged has supplied a positive size.
                            if (surfaceSize.x > 0 && surfaceSize.y > 0)
                            {
                                TableScene table = renderer.getTable();
                                if (null != table && (redraw || table.isDirty()))
                                {
                                    redraw = false;
                                    Canvas canvas = null;
                                    SurfaceHolder h = holder;
                                    if (null != h)
                                        canvas = h.lockCanvas();
                                    // lockCanvas can return null when the surface is unavailable;
                                    // unlockCanvasAndPost runs only after a successful lock.
                                    if (null != canvas)
                                    {
                                        renderer.draw(canvas);
                                        h.unlockCanvasAndPost(canvas);
                                    }
                                }
                            }
                        }
                    }
                }
                if (!stopped)
                {
                    // Paces each pass to about 33 ms. A 10 ms frame sleeps 23 ms. A 40 ms frame
                    // gives max(1, -7) = 1, which skips the sleep. A negative time from a clock
                    // step back is capped at 33.
                    long drawTime = System.currentTimeMillis() - frameStartTime;
                    long sleepTime = Math.max(1, 33 - drawTime);
                    sleepTime = Math.min(sleepTime, 33);
                    if (sleepTime > 1)
                        try
                        {
                            Thread.sleep(sleepTime, 0);
                        }
                        catch (InterruptedException e)
                        {
                        }
                }
            }
        }

        private boolean shouldWait()
        {
            return !stopped && !surfaceReady;
        }

        public final void unpause()
        {
            synchronized (this)
            {
                paused = false;
            }
        }

        /**
         * Copies the point, so later changes to the caller's object have no effect. Only a real
         * change marks the view dirty and requests a redraw, which the next pass picks up.
         */
        public final void setSurfaceSize(Point size)
        {
            synchronized (this)
            {
                if (size.x != this.surfaceSize.x || size.y != this.surfaceSize.y)
                {
                    this.surfaceSize = new Point(size);
                    j5SurfaceView.this.dirty = true;
                    redraw = true;
                }
            }
        }

        /**
         * Returns the internal point; setSurfaceSize replaces that object rather than mutating it.
         */
        public final Point getSurfaceSize()
        {
            synchronized (this)
            {
                return surfaceSize;
            }
        }

        public final void clearEvent()
        {
            synchronized (this)
            {
                pendingEvent = null;
            }
        }

    }

    public static class CanvasRenderer
    {

        public TableScene table;

        public CanvasRenderer(TableScene table2)
        {
            this.table = table2;
        }

        /**
         * Builds a new scene only when none exists or its seat count, compact mode or
         * interactivity differ from the request: going from 6 to 9 seats rebuilds, while asking
         * again for the same 6-seat layout keeps the scene. Either way, the TweenManager becomes
         * the surface's per-frame event.
         */
        public void attachTable(TableFragment fragment, int seatCount, boolean compact, boolean useBackground)
        {
            TableScene table2 = getTable();
            if (table2 == null || table2.getSeatCount() != seatCount || compact != getTable().compactMode || useBackground != getTable().isInteractive())
            {
                TableScene scene = new TableScene(fragment);
                scene.tableId = fragment.fragmentId;
                scene.tableInfo = fragment.uiListener;
                scene.buttonListener = fragment.uiListener;
                j5SurfaceView view = fragment.surfaceView;
                RenderThread t = view != null ? view.renderThread : null;
                // Locks the render thread, which draws under the same monitor, so the swap can't
                // land mid-frame; with no thread, the renderer itself is locked. The old scene is
                // released only after the new one is initialized.
                synchronized (t != null ? t : this)
                {
                    if (AppConfig.isSdkVersion10())
                        SpriteCache.getInstance().recycleBitmaps();
                    scene.initialize(fragment, seatCount, compact, useBackground);
                    if (table != null)
                        table.release();
                    table = scene;
                }
                fragment.updateButtons();
                fragment.onTableReady();
            }

            j5SurfaceView surface = fragment.surfaceView;
            if (surface != null)
            {
                surface.setEvent(TweenManager.getInstance());
            }
        }

        public TableScene getTable()
        {
            return this.table;
        }

        public void draw(Canvas canvas)
        {
            TableScene table2 = getTable();
            if (table2 != null)
            {
                table2.draw(canvas, true);
            }
        }

        /**
         * With true, the scene's resources are released first; with false, only the reference is
         * dropped.
         */
        public void releaseTable(boolean recycle)
        {
            if (recycle)
            {
                if (this.table != null)
                    table.release();
            }
            this.table = null;
        }
    }

    public j5SurfaceView(Context c)
    {
        super(c);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(this);
    }

    /**
     * Ignored when no render thread exists; otherwise the event runs on every later pass.
     */
    public void setEvent(Runnable event)
    {
        RenderThread t = renderThread;
        if (t != null)
            synchronized (t)
            {
                t.pendingEvent = event;
            }
    }

    /**
     * Wakes a thread blocked in its wait loop; redraw makes sure the first frame is drawn even if
     * the scene is clean.
     */
    public void surfaceCreated(SurfaceHolder holder)
    {
        RenderThread t = renderThread;
        if (t != null)
            synchronized (t)
            {
                t.surfaceReady = true;
                t.redraw = true;
                t.notify();
            }
    }

    /**
     * Drawing happens under this lock, so once this returns no draw is in progress, and the thread
     * waits on its next pass.
     */
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        RenderThread t = renderThread;
        if (t != null)
            synchronized (t)
            {
                t.surfaceReady = false;
                t.notify();
            }
    }

    /**
     * The size is saved to preferences only when it is positive and differs from the stored value,
     * but the thread always receives it; a zero size keeps drawing off.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        AppPreferences2 prefs = App.getInstance().preferences;
        Point p1 = prefs.getScreenSize();
        Point p2 = new Point(width, height);
        if (width > 0 && height > 0 && !p1.equals(p2))
            prefs.setScreenSize(p2);
        RenderThread t = renderThread;
        if (t != null)
            t.setSurfaceSize(p2);
    }

    /**
     * Stops the old thread first, which drops the old renderer's scene reference without releasing
     * it. It then carries over the old thread's surface readiness and size, so the new thread does
     * not wait for a surfaceCreated that already happened.
     */
    public void setCanvasRenderer(CanvasRenderer renderer)
    {
        stopRenderThread(false);

        RenderThread t = renderThread;
        boolean active = false;
        Point size = null;
        if (t != null)
        {
            active = t.isSurfaceReady();
            size = t.getSurfaceSize();
        }

        this.renderer = renderer;
        renderThread = new RenderThread(getHolder(), active);
        if (size != null)
            renderThread.setSurfaceSize(size);
        renderThread.start();
    }

    /**
     * A redraw is requested on any focus change, but the thread is notified only when focus is
     * gained.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        RenderThread t = renderThread;
        if (t != null)
            synchronized (t)
            {
                t.sizeChanged = hasWindowFocus;
                t.redraw = true;
                if (t.sizeChanged)
                    t.notify();
            }
    }

    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        stopRenderThread(false);
    }

    /**
     * Sets stopped and notifies under the lock, then joins outside it: the thread needs the lock
     * to finish its pass, so joining while holding the lock would deadlock. On a second call the
     * flag block is skipped and the join returns at once. An interrupt during the join is
     * re-asserted.
     */
    public final void stopRenderThread(boolean releaseTable)
    {
        RenderThread t = renderThread;
        if (t != null)
        {
            synchronized (t)
            {
                if (!t.stopped)
                {
                    t.stopped = true;
                    CanvasRenderer r = renderer;
                    if (r != null)
                        r.releaseTable(releaseTable);
                    t.notify();
                }
            }
            try
            {
                t.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            t.holder = null;
            t.pendingEvent = null;
        }
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        boolean eventHandled = false;
        CanvasRenderer renderer = this.renderer;
        TableScene table = null;
        if (renderer != null)
            table = renderer.getTable();
        boolean handled = false;
        if (null != table)
        {
            // Masking with 255 drops the pointer-index bits, leaving 0 for down, 1 for up and 2
            // for move; any other action skips the switch and goes to super.
            int action = event.getAction() & 255;
            switch (action)
            {
                // Touch listeners see only down events; this case then falls through to the shared
                // point handling.
                case 0: // down
                {
                    Set<TouchListener> listeners = table.listeners;
                    if (listeners != null)
                        for (TouchListener l : listeners)
                        {
                            l.onTouch(event);
                        }
                }
                case 2: // move
                case 1: // up
                {
                    PointF p = new PointF(event.getX(), event.getY());
                    switch (action)
                    {
                        case 0:
                        {
                            // An enabled node under the point becomes the captured node, stored in
                            // pendingPair with its local position; later up and move events go to
                            // it.
                            if (table.enabled)
                            {
                                SceneNode node = table.findTouchedSprite(p);
                                boolean changed = false;
                                if (null != node && node.isEnabled())
                                    changed = true;
                                if (changed)
                                {
                                    node.withFlags(!node.isClickable(), false);
                                    eventHandled = true;
                                    table.pendingPair = new Pair<>(node, node.getLocalPosition());
                                }
                            }
                            if (eventHandled)
                                ((SceneNode) table.pendingPair.first).onTouch(p, action, true);
                            handled = eventHandled;
                            if (!handled)
                                handled = super.onTouchEvent(event);
                            return handled;
                        }
                        // Ends the capture: a non-draggable node gets withFlags(false, true), a
                        // draggable one gets onReleased, and pendingPair is cleared. An up with no
                        // captured node goes to super.
                        case 1:
                        {
                            if (null != table.pendingPair)
                            {
                                eventHandled = true;
                                ((SceneNode) table.pendingPair.first).onTouch(p, action, false);
                                if (!((SceneNode) table.pendingPair.first).isDraggable())
                                    ((SceneNode) table.pendingPair.first).withFlags(false, true);
                                else
                                    ((SceneNode) table.pendingPair.first).onReleased();
                                table.pendingPair = null;
                            }
                            handled = eventHandled;
                            if (!handled)
                                handled = super.onTouchEvent(event);
                            return handled;
                        }
                        // Move events reach only a captured node, and its return value decides
                        // whether the event counts as handled.
                        default:
                        {
                            if (null != table.pendingPair)
                                eventHandled = ((SceneNode) table.pendingPair.first).onTouch(p, action, false);
                            handled = eventHandled;
                            if (!handled)
                                handled = super.onTouchEvent(event);
                            return handled;
                        }
                    }
                }
            }
        }
        handled = eventHandled;
        if (!handled)
            handled = super.onTouchEvent(event);
        return handled;
    }

}
