/*
 * Shadows SurfaceView under Robolectric so that app code gets one working surface per view.
 * getHolder always returns the same Holder. create() allocates an ARGB bitmap at the view's
 * laid-out size and tells each callback the surface was created and changed. lockCanvas then draws
 * straight into that bitmap, and frame() exposes it for screenshots. Detaching the view from the
 * window clears the bitmap and reports the surface destroyed, after which a later create() can
 * make a new one.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Gives a SurfaceView under the host a surface, as the window system does on a device: once the
 * view is laid out its holder reports the surface created at the view's size (Hands.pump), draws
 * into a bitmap that the start's screen shows, and reports it destroyed when the view goes.
 */
@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
    @RealObject
    SurfaceView view;
    final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    protected void onDetachedFromWindow() {
        holder.destroy();
    }

    /** Reports the surface created at the view's size, once it has one. */
    void create() {
        // The null check makes repeated calls do nothing once a surface exists, so surfaceCreated
        // fires at most once until destroy clears it; a zero width or height before layout also
        // does nothing.
        if (holder.bitmap == null && view.getWidth() > 0 && view.getHeight() > 0) {
            holder.bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // Iterates over a snapshot, so callbacks added or removed during the loop don't change
            // this round.
            for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                c.surfaceCreated(holder);
                c.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        }
    }

    /** The surface's last frame, or null before it exists. */
    Bitmap frame() {
        return holder.bitmap;
    }

    public static class Holder extends FakeSurfaceHolder {
        /**
         * Volatile so a drawing thread sees creation and destruction; each reader copies it into a
         * local so the null check and the use see the same bitmap.
         */
        volatile Bitmap bitmap;
        private final Surface surface = new Surface();

        void destroy() {
            if (bitmap != null) {
                // Cleared before the callbacks run, so lockCanvas inside surfaceDestroyed already
                // returns null.
                bitmap = null;
                for (SurfaceHolder.Callback c : getCallbacks().toArray(new SurfaceHolder.Callback[0])) c.surfaceDestroyed(this);
            }
        }

        @Override
        public Canvas lockCanvas() {
            Bitmap b = bitmap;
            // Each call wraps the same bitmap in a fresh Canvas, so whatever is drawn is the frame
            // at once.
            return b == null ? null : new Canvas(b);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        /**
         * Nothing to post, because the canvas has already drawn into the bitmap.
         */
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            Bitmap b = bitmap;
            // Example: a 1080x1920 surface gives (0,0,1080,1920); with no surface the Rect is
            // empty.
            return b == null ? new Rect() : new Rect(0, 0, b.getWidth(), b.getHeight());
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
