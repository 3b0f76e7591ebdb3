/*
 * Draws a wheel from layered decoration bitmaps plus a separate plate bitmap. The layers (inner
 * shadow, shadow, top) form the ImageView drawable and are drawn at 85 percent about the canvas
 * centre. The plate is rescaled in onLayout to the image matrix's scale and drawn over the layers
 * at its own offset. Construction throws below API 12.
 */
package ie.beldalix.Views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import ie.beldalix.R;

@TargetApi(12)
public class MiniGameWheel extends ImageView {
    /**
     * The plate as drawn: the decoded plate itself until a scale other than 1 is seen, then a
     * scaled copy.
     */
    private Bitmap wheelBitmap;
    private Bitmap wheelPlateBitmap;
    private float offsetX;
    private float offsetY;
    /**
     * Last applied matrix scale. Because it starts at 1, an unscaled matrix never triggers a copy.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private final Paint paint = new Paint();
    /**
     * Buffer reused for the image matrix values on every layout.
     */
    private final float[] matrixValues = new float[9];

    static final class RotatedBitmapDrawable extends BitmapDrawable {
        public RotatedBitmapDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        public final void draw(Canvas canvas) {
            int bitmapWidth = getIntrinsicWidth();
            int bitmapHeight = getIntrinsicHeight();
            int x = bitmapWidth / 2;
            int y = bitmapHeight / 2;
            int saveCount = canvas.save();
            canvas.rotate(0.0f, (float) x, (float) y);
            super.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public MiniGameWheel(Context context) {
        super(context);
        init();
    }

    public MiniGameWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MiniGameWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT < 12) {
            throw new IllegalStateException("SDK version not supported");
        }
        System.gc();
        Resources resources = getResources();
        // LayerDrawable draws in array order, so the inner shadow is at the bottom and the top
        // layer is drawn last.
        setImageDrawable(new LayerDrawable(new Drawable[]{new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.minigame_wheel_inner_shadow)), new RotatedBitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.minigame_wheel_shadow)), new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.minigame_wheel_top))}));
        this.wheelPlateBitmap = BitmapFactory.decodeResource(resources, R.drawable.minigame_wheel_plate);
        this.wheelBitmap = this.wheelPlateBitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Matrix mx = getImageMatrix();
        mx.getValues(this.matrixValues);
        // Indexes 0, 4 and 5 are Matrix.MSCALE_X, MSCALE_Y and MTRANS_Y.
        float newScaleX = this.matrixValues[0];
        float newScaleY = this.matrixValues[4];
        // Rescales the plate only when the image matrix scale changes. Each rescale starts from
        // the original plate bitmap.
        if (Float.compare(this.scaleX, newScaleX) != 0 || Float.compare(this.scaleY, newScaleY) != 0) {
            this.scaleX = newScaleX;
            this.scaleY = newScaleY;
            int newWidth = (int) (((float) this.wheelPlateBitmap.getWidth()) * this.scaleX);
            int newHeight = (int) (((float) this.wheelPlateBitmap.getHeight()) * this.scaleY);
            System.gc();
            this.wheelBitmap = Bitmap.createScaledBitmap(this.wheelPlateBitmap, newWidth, newHeight, true);
        }
        // Example: a 400 px plate at scale 0.5 becomes 200 px; in a view measured 300 px wide,
        // offsetX is (300 - 200) / 2 = 50. The integer division happens before the float cast.
        // offsetY follows the image's vertical translation.
        this.offsetX = (float) ((getMeasuredWidth() - this.wheelBitmap.getWidth()) / 2);
        this.offsetY = this.matrixValues[5];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        float scale = 0.85000002f;
        int saveCount = canvas.save();
        // The 0.85 scale applies only between save and restore, so the plate drawn afterwards is
        // not shrunk along with the layers.
        canvas.scale(scale, scale, (float) x, (float) y);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        int saveCount2 = canvas.save();
        canvas.rotate(0.0f, this.offsetX, this.offsetY);
        canvas.drawBitmap(this.wheelBitmap, this.offsetX, this.offsetY, this.paint);
        canvas.restoreToCount(saveCount2);
    }
}
