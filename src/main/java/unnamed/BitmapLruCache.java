package unnamed;

import android.graphics.Bitmap;

//
//  Weighs bitmaps by their pixel bytes; every other value counts as one.
//
final class BitmapLruCache extends LruCache {
    BitmapLruCache(ObjectCache owner, int maxSize) {
        // The budget is always 1 << 20 whatever maxSize is passed, and the owner argument is not
        // used.
        super(1 << 20);
    }
    @Override
    protected final int sizeOf(Object key, Object value) {
        int count = 1;
        if (value instanceof Bitmap) {
            final Bitmap bitmap = (Bitmap)value;
            // Bytes per row times rows; for example a 100-pixel-high bitmap with 400-byte rows
            // weighs 40000 against the 1 MiB budget.
            count = bitmap.getRowBytes() * bitmap.getHeight();
        }
        return count;
    }
}
