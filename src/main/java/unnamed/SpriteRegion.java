/*
 * Stores a sprite's source rectangle and draws that part of a bitmap onto a canvas, either at its
 * own size or stretched to a given size. A null bitmap draws nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Sprite sheet region (rectangle wrapper), supporting plain and scaled drawing
 */
public final class SpriteRegion {
    Rect bounds;

    public SpriteRegion(int x, int y, int w, int h) {
        // Right and bottom are exclusive, so x 10 with width 20 spans pixels 10 to 29.
        bounds = new Rect(x, y, x + w, y + h);
    }

    /**
     * The destination keeps the region's size, with its top-left corner at (x, y).
     */
    public final void draw(Canvas canvas, Bitmap source, float x, float y, Paint paint) {
        if(source != null) {
            canvas.drawBitmap(
                    source,
                    bounds,
                    new RectF(x, y, x + bounds.width(), y + bounds.height()),
                    paint);
        }
    }

    public final void drawScaled(Canvas canvas, Bitmap source, float x, float y, int w, int h, Paint paint) {
        if(source != null) {
            canvas.drawBitmap(
                    source,
                    bounds,
                    new RectF(x, y, x + w, y + h),
                    paint);
        }
    }
}
