/*
 * Builds, once per process, the 14 SpriteRegions that locate card tiles in a single-row sheet from
 * the SpriteCache. When the cache's bitmapScale is not 1 in both axes, it redraws each of the six
 * tile sheets at the scaled size and writes them back into the cache's tiles. It then swaps in
 * regions that match the scaled layout. If the scaling throws, the unscaled regions are rebuilt.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class CardSheet {
    private static CardSheet instance = null;
    /**
     * Entry ix gives that index's column in the sheet; buildFrames fills the array, or the scaled
     * set replaces it.
     */
    SpriteRegion[] frames;

    public static synchronized CardSheet getInstance(SpriteCache source) {
        if(instance == null) {
            // Preconditions check
            instance = new CardSheet(source);
        }
        return instance;
    }

    private void buildFrames(int tileWidth, int tileHeight) {
        for(int ix = 0; ix < 14; ix++) {
            // Indexes 0 to 12 run right to left (ix 0 is column 12, ix 12 is column 0), and ix 13
            // stays in column 13.
            int offset = ix <= 12 ? 12 - ix : ix;

            frames[ix] = new SpriteRegion(
                    offset * tileWidth,
                    0,
                    tileWidth,
                    tileHeight);
        }
    }

    private CardSheet(SpriteCache source) {
        // Scale card faces to sizes needed on screen
        Bitmap baseSheet = source.getTile((byte) 0, false);
        // The sheet is 14 equal tiles wide; for example, 1400 pixels gives 100-pixel tiles.
        int tileWidth = baseSheet.getWidth() / 14;
        int tileHeight = baseSheet.getHeight();

        System.gc();

        // Allocate memory and build frames for a single row sheet
        frames = new SpriteRegion[14];
        System.gc();

        buildFrames(tileWidth, tileHeight);
        System.gc();

        if((source.bitmapScale.width != 1) || (source.bitmapScale.height != 1)) {
            try {
                // Floor keeps whole pixels: at scale 0.5 a 100x140 tile becomes 50x70, and each
                // scaled sheet is 700x70.
                int scaledTileWidth = (int) Math.floor((float) tileWidth * source.bitmapScale.width);
                int scaledTileHeight = (int) Math.floor(tileHeight * source.bitmapScale.height);

                SpriteRegion[] scaledFrames = new SpriteRegion[14];

                // All six sheets share one layout, so each is scaled through the same unscaled
                // frames.
                for(int tileIx = 0; tileIx < 6; tileIx++) {
                    // Create scaled card face texture
                    Bitmap sheet = get2(baseSheet.getConfig(), scaledTileWidth, scaledTileHeight, tileIx, source, frames, scaledFrames);

                    if(sheet != null) {
                        // Store the scaled sheet
                        set(tileIx, source, sheet);
                    }
                }
                // The swap waits until every sheet is drawn, because get2 reads the unscaled
                // frames as source rectangles.
                frames = scaledFrames;
            } catch(Exception e) {
                // Rebuilds the unscaled regions for the original tile size.
                buildFrames(tileWidth, tileHeight);
            }
        }
    }

    /**
     * Draws every tile of sheet sheetIndex, read through the unscaled frames, into a new
     * single-row bitmap in the same column order. scaledFrames entries are created only while
     * still null, so the first sheet defines them and later sheets reuse them.
     */
    private static Bitmap get2(Bitmap.Config config, int scaledTileWidth, int scaledTileHeight, int sheetIndex, SpriteCache source, SpriteRegion[] frames, SpriteRegion[] scaledFrames) {
        Bitmap transform = Bitmap.createBitmap(
                scaledTileWidth * 14,
                scaledTileHeight * 1,
                config);

        System.gc();

        if(transform != null) {
            Canvas canvas = new Canvas(Utils.ensurePremultiplied(transform));
            // Filtering, anti-aliasing and dither smooth the resampled tiles.
            Paint alphaCanvas = new Paint();
            alphaCanvas.setAntiAlias(true);
            alphaCanvas.setFilterBitmap(true);
            alphaCanvas.setDither(true);

            // Scale source card tiles to requested card size
            Bitmap texture = source.getTile((byte) sheetIndex, false);

            for(int ix = 0; ix < 14; ix++) {
                int offset = ix <= 12 ? 12 - ix : ix;

                frames[ix].drawScaled(
                        canvas,
                        texture,
                        offset * scaledTileWidth,
                        0,
                        scaledTileWidth,
                        scaledTileHeight,
                        alphaCanvas);

                // Update scaled sheet texture regions
                if(scaledFrames[ix] == null) {
                    scaledFrames[ix] = new SpriteRegion(
                            offset * scaledTileWidth,
                            0,
                            scaledTileWidth,
                            scaledTileHeight);
                }
            }
        }

        return transform;
    }

    private static void set(int sheetIndex, SpriteCache source, Bitmap transform) {
        // Replaces the cached tile sheet at the same index (modulo 6) with the scaled version.
        source.tiles.set(sheetIndex % 6, transform);

        System.gc();
    }
}
