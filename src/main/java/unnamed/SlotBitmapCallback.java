package unnamed;

import android.graphics.Bitmap;

import ie.beldalix.Views.SlotImageView;

import java.util.Locale;

/**
 * Crops one cellWidth × cellHeight frame from a sprite sheet, then caches it under cacheKey and
 * shows it.
 */
public final class SlotBitmapCallback implements BitmapCallback {

    private int cellWidth;
    private int cellHeight;
    private int order;
    private String cacheKey;
    private SlotImageView view;

    public SlotBitmapCallback(SlotImageView view, int cellWidth, int cellHeight, int order, String key) {
        this.view = view;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.order = order;
        this.cacheKey = key;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        Bitmap cropped;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // cellWidth and cellHeight must be positive, and the bitmap at least that many pixels wide
        // and tall, or these divisions fail.
        int columnCount = bitmapWidth / this.cellWidth;
        int rowCount = bitmapHeight / this.cellHeight;
        if (columnCount > this.order) {
            int frameWidth = bitmapWidth / columnCount;
            int frameHeight = bitmapHeight / rowCount;
            String language = Locale.getDefault().getLanguage();
            Integer languageIndex = (Integer) SlotImageView.getLanguageIndexes().get(language);

            int x = frameWidth * this.order;
            // The row is chosen by the default locale's language.
            int y = frameHeight * languageIndex;
            cropped = null;
            try {
                cropped = Bitmap.createBitmap(bitmap, x, y, frameWidth, frameHeight);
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
