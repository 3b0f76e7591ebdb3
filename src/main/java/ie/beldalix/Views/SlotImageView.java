/*
 * Slot tile image that can draw the slot name as text and a localized label bitmap over its image.
 * setL10Nfragment picks the phone or tablet label sheet for a language. It uses a cached bitmap
 * for that URL and order if one exists, and otherwise requests the sheet through the ImageManager
 * with a SlotBitmapCallback as target. onDraw paints the name first and the label bitmap last,
 * through the image matrix.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Map;

import unnamed.AppUiUtils;
import unnamed.ImageAction;
import unnamed.ImageFlags;
import unnamed.ImageManager;
import unnamed.ImageRequest;
import unnamed.ImageRequestData;
import unnamed.ImageTarget;
import unnamed.ImageUtils;
import unnamed.LanguageIndexMap;
import unnamed.ObjectCache;
import unnamed.SlotBitmapCallback;
import unnamed.UrlProvider;

public class SlotImageView extends ImageView {
    /**
     * Maps language code to index, en 0 through es 5. It is built on the first valid
     * setL10Nfragment call and is null before that.
     */
    private static Map languageIndexes;
    private Bitmap bitmap;
    private Paint paint;
    private String slotName;
    private ImageTarget target;

    /**
     * Stores the bitmap without invalidating; onDraw shows it on the next redraw.
     */
    public static Bitmap setBitmap(SlotImageView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static Map getLanguageIndexes() {
        return languageIndexes;
    }

    public SlotImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public SlotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public SlotImageView(Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The same paint draws both the name text and the label
        // bitmap.
        this.paint = new Paint(1);
        this.paint.setTextSize((float) AppUiUtils.dpToPx(context, 16));
        this.paint.setColor(Color.argb(255, 248, 248, 255));
    }

    public void setSlotName(String slotName2) {
        this.slotName = slotName2;
        invalidate();
    }

    public void setL10Nfragment(ImageManager manager, String currentLang, int order) {
        int backH;
        // Does nothing unless the manager is set, the language is non-empty and order is 0 or
        // more.
        if (manager != null && !TextUtils.isEmpty(currentLang) && order >= 0) {
            if (languageIndexes == null) {
                // Checked again under the class lock, so concurrent first calls build the map only
                // once.
                synchronized (SlotImageView.class) {
                    if (languageIndexes == null) {
                        LanguageIndexMap languageIndexMap = new LanguageIndexMap();
                        languageIndexMap.put("en", Integer.valueOf(0));
                        languageIndexMap.put("nl", Integer.valueOf(1));
                        languageIndexMap.put("fr", Integer.valueOf(2));
                        languageIndexMap.put("de", Integer.valueOf(3));
                        languageIndexMap.put("sv", Integer.valueOf(4));
                        languageIndexMap.put("es", Integer.valueOf(5));
                        languageIndexes = languageIndexMap;
                    }
                }
            }
            int backW = 442;
            String filename = "nyx_labels.png";
            // Large screens use the tablet sheet with sizes 442 by 300; other screens keep the
            // phone sheet with 272 by 204. These sizes are passed to SlotBitmapCallback.
            if (AppUiUtils.isLargeScreen(getResources())) {
                filename = "nyx_labels_tablet.png";
                backH = 300;
            } else {
                backW = 272;
                backH = 204;
            }
            String url = UrlProvider.getAssetUrl(filename, 0, currentLang);
            // The cache key is the URL plus the order; for example, order 3 appends "3", so each
            // order of the same sheet has its own entry.
            String key = url + order;
            Bitmap localBitmap = (Bitmap) ObjectCache.INST.getCast(Bitmap.class, key, null);
            // A cache hit shows the bitmap at once and starts no request.
            if (localBitmap != null) {
                this.bitmap = localBitmap;
                invalidate();
                return;
            }
            // The target is stored in a field, so the view holds a reference to it while the load
            // runs.
            this.target = new SlotBitmapCallback(this, backW, backH, order, key);
            ImageRequest request = manager.load(url);
            ImageTarget target3 = this.target;
            long started = System.nanoTime();
            ImageUtils.prepare();
            if (target3 == null) {
                throw new IllegalArgumentException("Target must not be null.");
            }
            // With no source, the request only cancels any earlier action for this target, and a
            // deferred request also cancels its pending work; nothing is loaded.
            if (!request.sourcePolicy.hasSource()) {
                request.dispatcher.cancel(target3);
                if (request.deferred) {
                    request.cancelPending();
                }
            } else {
                ImageRequestData data = request.createData(started);
                String key2 = ImageUtils.keyFor(data);
                // A memory hit cancels any earlier action for the target and calls onBitmapLoaded
                // directly, before returning.
                if (ImageFlags.allowsMemory(0)) {
                    Bitmap cachedBitmap = request.dispatcher.getMemory(key2);
                    if (cachedBitmap != null) {
                        request.dispatcher.cancel(target3);
                        ImageManager.LoadedFrom loadedFrom = ImageManager.LoadedFrom.MEMORY;
                        target3.onBitmapLoaded(cachedBitmap);
                        return;
                    }
                }
                if (request.deferred) {
                    request.cancelPending();
                }
                // Otherwise an ImageAction keyed by the request data is submitted to the
                // dispatcher with the request's priority.
                ImageAction action = new ImageAction(request.dispatcher, target3, data, 0, 0, null, key2, null, request.priority);
                request.dispatcher.submit(action);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(this.slotName)) {
            float textWidth = this.paint.measureText(this.slotName);
            // Example: a 300 px wide canvas and 100 px of text give x = 100. y is the text
            // baseline, placed at one third of the height.
            float x = (((float) canvas.getWidth()) - textWidth) / 2.0f;
            float y = ((float) canvas.getHeight()) / 3.0f;
            canvas.drawText(this.slotName, x, y, this.paint);
        }
        // Drawn after the text, so the label bitmap covers the name where the two overlap.
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, getImageMatrix(), this.paint);
        }
    }
}
