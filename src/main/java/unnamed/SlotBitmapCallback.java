package unnamed;

import android.graphics.Bitmap;

import ie.beldalix.Views.SlotImageView;

import java.util.Locale;

/**
 * Crops one frame from a sprite sheet of columns × rows cells, then caches it under cacheKey and
 * shows it.
 */
public final class SlotBitmapCallback implements BitmapCallback {

    private int columns;
    private int rows;
    private int threshold;
    private String cacheKey;
    private SlotImageView view;

    public SlotBitmapCallback(SlotImageView view, int columns, int rows, int threshold, String key) {
        this.view = view;
        this.columns = columns;
        this.rows = rows;
        this.threshold = threshold;
        this.cacheKey = key;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        Bitmap cropped;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // columns and rows must be positive, and the bitmap at least that many pixels wide and
        // tall, or these divisions fail.
        int divisionWidth = bitmapWidth / this.columns;
        int divisionHeight = bitmapHeight / this.rows;
        if (divisionWidth > this.threshold) {
            int maxFrameX = bitmapWidth / divisionWidth;
            int maxFrameY = bitmapHeight / divisionHeight;
            String language = Locale.getDefault().getLanguage();
            Integer languageIndex = (Integer) SlotImageView.getLanguageIndexes().get(language);

            int x = maxFrameX * this.threshold;
            // The row is chosen by the default locale's language.
            int y = maxFrameY * languageIndex;
            cropped = null;
            try {
                cropped = Bitmap.createBitmap(bitmap, x, y, maxFrameX, maxFrameY);
            } catch (OutOfMemoryError ignore) {

            }
            if (cropped != null) {
                ObjectCache.INST.put(cacheKey, cropped);
                SlotImageView.setBitmap(this.view, cropped);
                this.view.invalidate();
            }
        }
    }
}
