/*
 * Appends two bitmaps to the owning cache's regionBitmaps list during SpriteCache's loader run,
 * each resized by the scale factors fixed at construction.
 */
package unnamed;

import android.content.Context;

final class RegionBitmapLoader implements SpriteCache.Loader {
    private Context context;
    private SpriteCache owner;
    private float scaleX;
    private float scaleY;

    RegionBitmapLoader(SpriteCache owner, Context context, float scaleX, float scaleY) {
        this.owner = owner;
        this.context = context;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final void load(SpriteCache cache) {
        // owner and the cache passed in are the same object when run through LoaderEntry; the two
        // adds land at indices 0 and 1 if the list starts empty.
        this.owner.regionBitmaps.add(cache.loadBitmapScaled(this.context, 2130837646, this.scaleX, this.scaleY));
        this.owner.regionBitmaps.add(cache.loadBitmapScaled(this.context, 2130837647, this.scaleX, this.scaleY));
    }
}
