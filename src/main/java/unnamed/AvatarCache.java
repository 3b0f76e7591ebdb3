/*
 * Hands out avatar sprites from three sheet families (public, private, pros), each split across
 * numbered drawable bitmaps of 10 columns by 2 rows. getAvatar clamps the sheet and index, then
 * asks the matching AvatarSheet for the bitmap holding that index; the sheet loads that bitmap by
 * resource name on first use. getAvatar then cuts out the avatar's cell and memoizes it as a
 * SpriteFrame. When no bitmap is found, a frame covering the whole fallback bitmap from the
 * SpriteCache is returned instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import ie.beldalix.App;

import java.util.HashMap;

/**
 * Centralized cache for player avatar sprites. Only one instance exists. Avatar sheet
 * bitmaps are loaded on demand.
 */
public final class AvatarCache {
	private static AvatarCache instance = null;
	/**
	 * Maps (sheetId << 16) | avatarIx to its SpriteFrame; it is read and written only under this
	 * instance's lock.
	 */
	private HashMap cache = new HashMap();
	private AvatarSheet publicSheet;
	private AvatarSheet privateSheet;
	private AvatarSheet prosSheet;
	private SpriteFrame fallback;
	/**
	 * Bitmap counts per family, indexed by sheet id 0 to 2; getAvatar multiplies them by 10 to get
	 * the accepted index range.
	 */
	private static int[] sheetSizes = {
		8, 8, 22
	};

	/**
	 * Only the first call's source is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static AvatarCache getInstance(SpriteCache source) {
		if(instance == null) {
			instance = new AvatarCache(source);
		}
		return instance;
	}
	
	private AvatarCache(SpriteCache source) {
		publicSheet = new AvatarSheet(sheetSizes[0], "avatar_public_{0}");
		privateSheet = new AvatarSheet(sheetSizes[1], "avatar_private_{0}");
		prosSheet = new AvatarSheet(sheetSizes[2], "avatar_pros_{0}");

		Bitmap source2 = source.bitmapQuinary;
		// The fallback frame covers the entire bitmapQuinary image.
		fallback = new SpriteFrame(source2, new SpriteRegion(0, 0, source2.getWidth(), source2.getHeight()));
	}

    private static int clampSheet(int sheet) {
        // Sheet ids outside 0 to 2 fall back to the public sheet, 0.
        return sheet >= 0 && sheet < 3 ? sheet : 0;
    }

    public final SpriteFrame getAvatar(int sheetId, int avatarIx) {
		sheetId = clampSheet(sheetId);
		sheetId = clampSheet(sheetId);
		sheetId = clampSheet(sheetId);

		// Get sheet size
        AvatarSheet sheet;

		// Out-of-range indexes become 0; for example, the public sheet (size 8) accepts 0 to 79.
		int slotCount = sheetSizes[sheetId] * 10;
		if(avatarIx < 0 || avatarIx >= slotCount) {
			avatarIx = 0;
		}

		// Select the requested sheet
		switch(clampSheet(sheetId)) {
		    default:
			case 0:
                sheet = publicSheet;
				break;
            case 1:
                sheet = privateSheet;
				break;
            case 2:
                sheet = prosSheet;
				break;
		}

		// This may trigger a resource load; null means the drawable was not found.
		Bitmap sheetBitmap = sheet.getBitmap(avatarIx);
		
		SpriteFrame frame;
		if(sheetBitmap != null) {
			// Cell size comes from the 10 by 2 grid, so a 500x100 image gives 50x50 cells.
			int sheetWidth = sheetBitmap.getWidth() / 10;
			int sheetHeight = sheetBitmap.getHeight() / 2;
			
			// The sheet id sits in the high bits, so equal avatar indexes in different sheets get
			// distinct keys.
			Integer key = (sheetId << 16) | avatarIx;
			
			synchronized(this) {
				if(!cache.containsKey(key)) {
					// Get local sheet coordinates (10 columns, 2 rows per bitmap)
					int row = avatarIx / 10 % 2;
					int col = avatarIx % 10;
					
					// Get sprite for requested coordinates and cache it
					frame = new SpriteFrame(sheetBitmap, new SpriteRegion(col * sheetWidth, row * sheetHeight, sheetWidth, sheetHeight));
					cache.put(key, frame);
				} else {
					// Retrieve sprite from cache for requested sheet coordinates
					frame = (SpriteFrame)cache.get(key);
				}
			}
		} else {		
			// Use default / fallback sprite
			frame = fallback;
		}
		return frame;
	}

	final static class AvatarSheet {
		private final Bitmap[] bitmaps;
		private final String pathPattern;
		private final int count;

		AvatarSheet(int size, String namePattern) {
			bitmaps = new Bitmap[size];
			pathPattern = namePattern;
			count = size;
		}

        final Bitmap getBitmap(int index) {
			synchronized(this) {
				// Determine sheet index (20 avatars per bitmap)
                Bitmap[] bitmaps = this.bitmaps;

				int slotCount = this.count * 10;
				// Same clamp as getAvatar. Index 35 maps to sheetIx 35 / 10 / 2 = 1, loaded from
				// pathPattern filled by fillPlaceholders with the argument 2.
				int i = index >= 0 && index < slotCount ? index : 0;
				int sheetIx = i / 10 / 2;
                Bitmap bitmap = bitmaps[sheetIx];

				if(bitmap == null) {
					SpriteCache cache = SpriteCache.getInstance();
					String resourceName = MoneyFormatter.fillPlaceholders(pathPattern, new String[] { String.valueOf(sheetIx + 1)});
					Context ctx = App.getInstance().getApplicationContext();
					
					// Lookup and cache requested avatar sheet
                    int resourceId =
							ctx.getResources().getIdentifier(
									resourceName,
									"drawable",
									ctx.getApplicationInfo().packageName);

                    // A resource id of 0 means no such drawable; the slot stays null, so the
                    // lookup is retried on the next call.
                    if(resourceId != 0) {
						bitmap = cache.loadBitmapUnscaled(ctx, resourceId);
						bitmaps[sheetIx] = bitmap;
					}
				}
				
				return bitmap;
			}
		}
	}
}
