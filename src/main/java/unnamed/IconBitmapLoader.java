/*
 * Appends two bitmaps to the owning cache's bigIcons list when SpriteCache runs its loader
 * sequence, each resized by the scale factors fixed at construction.
 */
package unnamed;

import android.content.Context;

final class IconBitmapLoader implements SpriteCache.Loader {
    private Context context;
    private SpriteCache owner;
    private float scaleX;
    private float scaleY;

    IconBitmapLoader(SpriteCache owner, Context context, float scaleX, float scaleY) {
        this.owner = owner;
        this.context = context;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final void load(SpriteCache cache) {
        // owner and the cache passed in are the same object when run through LoaderEntry; the two
        // adds land at indices 0 and 1 if the list starts empty.
        this.owner.bigIcons.add(cache.loadBitmapScaled(this.context, 2130838005, this.scaleX, this.scaleY));
        this.owner.bigIcons.add(cache.loadBitmapScaled(this.context, 2130838006, this.scaleX, this.scaleY));
    }
}
