/*
 * Holds a stamp background's settings read from StampRelativeLayout styled attributes: two
 * resource ids, start, top and end offsets, a ratio, and an optional drawable with a centered text
 * label laid out once at construction. It also loads resource bitmaps at reduced size by reading
 * only the bounds first, picking a sample size, then decoding and scaling to the target size,
 * optionally keeping the aspect ratio. isDifferentSize lets callers decide whether a held bitmap
 * must be rebuilt for new dimensions.
 */
package ie.beldalix.Helpers;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import ie.beldalix.R;

import unnamed.StyleableIds2;
import unnamed.AppUiUtils;

public class BackgroundStamp
{
    public final Paint paint;
    /**
     * Reused by every loadScaledBitmap call; its inJustDecodeBounds and inSampleSize are set on
     * each call before use.
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private final Context appContext;
    public Layout textLayout;
    public Bitmap cachedBitmap,scaledBitmap;
    public Drawable drawable;
    public int frameWidth, frameHeight, textWidth, textHeight, firstResId, secondResId, startOffset,
            topOffset, endOffset, imageSize;
    public float ratio;

    public BackgroundStamp(Context newContext, AttributeSet newAttributeSet)
    {
        // The application context is kept and later supplies the resources for bitmap decoding.
        appContext = newContext.getApplicationContext();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        if (newAttributeSet != null)
        {
            TypedArray typedArray = newContext.getTheme().obtainStyledAttributes(
                    newAttributeSet, StyleableIds2.StampRelativeLayout, 0, 0);
            try
            {
                // Indices 0 to 12 are positions in StyleableIds2.StampRelativeLayout, so this
                // mapping must follow that array's order; absent ids and sizes fall back to 0 and
                // the ratio to 0.25.
                firstResId = typedArray.getResourceId(0, 0);
                secondResId = typedArray.getResourceId(1, 0);
                startOffset = typedArray.getDimensionPixelSize(3, 0);
                topOffset = typedArray.getDimensionPixelSize(4, 0);
                endOffset = typedArray.getDimensionPixelSize(5, 0);
                ratio = typedArray.getFloat(2, 0.25f);
                drawable = typedArray.getDrawable(8);
                if (drawable != null)
                {
                    // imageSize and the label are read only when a drawable is set, with the
                    // default size taken from R.dimen.rotated_image_size.
                    imageSize = typedArray.getDimensionPixelSize(10, newContext.getResources().getDimensionPixelSize(R.dimen.rotated_image_size));
                    int maxNameSize = imageSize;
                    String n3 = typedArray.getString(9);
                    StaticLayout nl3 = null;
                    if (!TextUtils.isEmpty(n3))
                    {
                        int n4 = typedArray.getDimensionPixelSize(11, 16);
                        // The label's text size is capped at imageSize; e.g. a 40 px size with a
                        // 32 px image gives 32, and the fallback size is 16 px.
                        int s3 = n4 <= maxNameSize ? n4 : maxNameSize;
                        int c3 = typedArray.getColor(12, -16777216);
                        Resources nr3 = newContext.getResources();
                        TextPaint np3 = new TextPaint(1);
                        np3.density = nr3.getDisplayMetrics().density;
                        np3.setColor(c3);
                        np3.setTextSize(s3);
                        // The layout width is the text's measured width rounded up, so a single
                        // line of text is not wrapped.
                        nl3 = new StaticLayout(n3, np3, (int) Math.ceil(Layout.getDesiredWidth(n3, np3)), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
                    }
                    // An empty or missing string leaves textLayout null.
                    textLayout = nl3;
                }
            } finally
            {
                // Recycling in finally releases the TypedArray even if a read throws.
                typedArray.recycle();
            }
        }
    }

    public Bitmap loadScaledBitmap(int newBitmapInfo, int newBaseWidth, int newBaseHeight, boolean newKeepAspect)
    {
        Resources newResources = appContext.getResources();
        // The first pass decodes only the dimensions into decodeOptions, so inSampleSize can
        // shrink the real decode toward the target size.
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(newResources, newBitmapInfo, decodeOptions);
        decodeOptions.inSampleSize = AppUiUtils.calculateInSampleSize(decodeOptions, newBaseWidth, newBaseHeight);

        decodeOptions.inJustDecodeBounds = false;
        Bitmap nimage = BitmapFactory.decodeResource(newResources, newBitmapInfo, decodeOptions);
        int width = newBaseWidth;
        int height = newBaseHeight;
        // Keeping the aspect scales both sides by target height over decoded height, so the
        // requested width is ignored; e.g. target 200x100 with a decoded 400x300 image gives
        // 133x100. Otherwise the image is stretched to exactly the target size.
        if (newKeepAspect)
        {
            float f = (float) height / (float)nimage.getHeight();
            width = (int)((float)nimage.getWidth() * f);
            height = (int)(f * (float)nimage.getHeight());
        }

        return Bitmap.createScaledBitmap(nimage, width, height, true);
    }

    public static boolean isDifferentSize(Bitmap oldBitmap, int newWidth, int newHeight)
    {
        // A null bitmap counts as different, so the first check always asks for a new bitmap.
        return (oldBitmap == null || oldBitmap.getWidth() != newWidth || oldBitmap.getHeight() != newHeight);
    }
}
