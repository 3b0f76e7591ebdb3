/*
 * Draws a 22-step countdown bar for a BetView as a left-hand share of its bitmap. startAnimation
 * resets the bar, fills it and starts a ProgressTimer, which steps it down and clears animation3
 * when done.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ProgressBarNode extends SceneNode {
    final static int kRoundLength = 22;
    TimestampedCountDown animation3 = null;
    /**
     * -1 lies outside 0..22, so the first setProgress(0) still counts as a change and repaints.
     */
    private int progress = -1;
    BetView table;

    ProgressBarNode(Context context, Bitmap bitmap, BetView betview) {
        super(context, bitmap);
        table = betview;
    }

    final ProgressBarNode reset() {
        if (animation3 != null) {
            animation3.cancel();
            animation3 = null;
        }
        setProgress(0);
        return this;
    }

    final ProgressBarNode setProgress(int value) {
        // Out-of-range or unchanged values are ignored, so a late tick with a negative step leaves
        // the bar as it is.
        if (value >= 0 && value <= 22 && value != this.progress) {
            progress = value;
            table.invalidate();
        }
        return this;
    }

    public final void draw(Canvas canvas, Paint paint) {
        if (progress > 0) {
            SpriteCache w = SpriteCache.getInstance();

            float left = table.position.x + 14f * w.screenScale.width;
            float top = table.position.y + 31f * w.screenScale.height;

            // Width in proportion to the step: a 220 px bitmap at step 11 draws 110 px.
            int drawWidth = (int) (getWidth2() * progress / kRoundLength);
            int l2 = (int) (left) + drawWidth;
            int t2 = (int) (top) + (int) getHeight2();
            Rect from = new Rect((int) left, (int) top, l2, t2);
            Rect to = new Rect(from);
            // The source is moved to the bitmap's origin while the copy keeps the screen place, 14
            // by 31 scaled units inside the BetView.
            from.offset(-from.left, -from.top);

            canvas.drawBitmap(getBitmap(), from, to, paint);
        }
    }

    final ProgressBarNode startAnimation(long i, ProgressListener progresslistener) {
        reset();
        setProgress(22);
        animation3 = new ProgressTimer(this, i, 250L, progresslistener);
        animation3.restartTimer();
        return this;
    }

    public interface ProgressListener {
        public abstract void onProgress();

        public abstract void onDone();
    }

}
