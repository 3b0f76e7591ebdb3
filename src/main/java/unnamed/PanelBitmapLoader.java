/*
 * Appends four bitmaps, at their decoded size with no resizing, to the owning cache's panels list;
 * SpriteCache skips this loader when AppConfig.isNetBrand is set.
 */
package unnamed;

import android.content.Context;

final class PanelBitmapLoader implements SpriteCache.Loader {
    private Context context;
    private SpriteCache owner;

    PanelBitmapLoader(SpriteCache owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void load(SpriteCache cache) {
        // Added in descending resource order, which fixes each panel's index in the list.
        this.owner.panels.add(cache.loadBitmapUnscaled(this.context, 2130838221));
        this.owner.panels.add(cache.loadBitmapUnscaled(this.context, 2130838220));
        this.owner.panels.add(cache.loadBitmapUnscaled(this.context, 2130838219));
        this.owner.panels.add(cache.loadBitmapUnscaled(this.context, 2130838218));
    }
}
