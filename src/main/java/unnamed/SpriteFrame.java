/*
 * Pairs a bitmap with the region inside it that forms one sprite.
 */
package unnamed;

import android.graphics.Bitmap;

public final class SpriteFrame {
    public final Bitmap bitmap;
    public final SpriteRegion region;

    public SpriteFrame(Bitmap b, SpriteRegion r) {
        this.bitmap = b;
        this.region = r;
    }
}
