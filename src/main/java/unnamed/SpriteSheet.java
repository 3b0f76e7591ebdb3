package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Singleton that cuts the sheet bitmap into a 4x5 grid of 20 frames and redraws them at screen
 * scale. Tile sizes are static, so they hold the base 12x10 until the instance is built.
 */
public final class SpriteSheet {

	private static SpriteSheet instance = null;

	SpriteFrame[] cells;

	private static int tileWidth = 12;
	private static int tileHeight = 10;

	// Private constructor - split the sheet bitmap into a 4x5 grid of tiles and rescale it
	private SpriteSheet(SpriteCache spriteCache)
	{
		// Cells are row-major: index = row * 4 + col, e.g. row 2, col 1 is cell 9.
		cells = new SpriteFrame[4 * 5];

		int current = 0;

		// Get the sheet bitmap from the sprite cache
		Bitmap primaryKey = spriteCache.bitmapSenary;

		// Compute the dimensions of each tile on the spritesheet
		int cellWidth = primaryKey.getWidth() / 4;
		// Integer division drops any remainder, so the sheet width must be an exact multiple of 4
		// or the last column is cut short.
		// the width must divide into 4 columns

		int cellHeight = primaryKey.getHeight() / 5;
		// the height must divide into 5 rows

		// Collect garbage before allocating 20 frames over a large bitmap.
		System.gc();

		// Extract each tile of the spritesheet into its own SpriteFrame
		int curY = 0;
		for (int row = 0; row < 5; row++)
		{
			int curX = 0;
			for (int col = 0; col < 4; col++)
			{
				// These first frames point into the unscaled sheet; the second pass reads from
				// them, then overwrites them.
				cells[current] = new SpriteFrame(
					primaryKey,
					new SpriteRegion(curX, curY, cellWidth, cellHeight));

				curX += cellWidth;
				current++;
			}

			curY += cellHeight;
		}

		System.gc();

		// Compute the ideal sprite size based on the screen scale
		float scaleX = spriteCache.screenScale.width;
		float scaleY = spriteCache.screenScale.height;

		// Overwrites the static base size, so a second build would scale again; getInstance builds
		// only once. With a scale of 2.5: floor(2.5 * 12) = 30 and floor(10 * 2.5) = 25.
		tileWidth = (int)Math.floor(scaleX * tileWidth);
		tileHeight = (int)Math.floor(tileHeight * scaleY);

		// With 30x25 tiles the scaled sheet is 120x125.
		int newWidth = tileWidth * 4;
		int newHeight = tileHeight * 5;

		try
		{
			// Create a new bitmap to hold the scaled spritesheet image
			Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, primaryKey.getConfig());
			// If creation fails or throws, cells keep pointing into the unscaled sheet, yet the
			// static tile sizes are already scaled.
			if (newBitmap != null)
			{
				// Prepare a new canvas around the new bitmap to recreate the spritesheet
				Canvas newCanvas = new Canvas(AppUiUtils.ensurePremultiplied(newBitmap));

				// Prepare a new paint with settings somewhat conducive to displaying pixel data
				Paint newPaint = new Paint();
				// Filtering smooths the resampled tiles when their size differs from the source
				// cells.
				newPaint.setAntiAlias(true);
				newPaint.setFilterBitmap(true);
				newPaint.setDither(true);

				// Recreate and scale the spritesheet from the tiles
				curY = 0;
				current = 0;
				for (int row = 0; row < 5; row++)
				{
					int curX = 0;
					for (int col = 0; col < 4; col++)
					{
						// Draws from the old cell region before the cell is replaced, so this
						// order is required.
						cells[current].region.drawScaled(
							newCanvas,
							primaryKey,
							curX,
							curY,
							tileWidth,
							tileHeight,
							newPaint);

						// Save the segment of the new spritesheet as a separate SpriteFrame
						cells[current] = new SpriteFrame(
							newBitmap,
							new SpriteRegion(curX, curY, tileWidth, tileHeight));

						curX += tileWidth;
						current++;
					}

					curY += tileHeight;
				}

				System.gc();

				// Replace the SpriteCache's sheet bitmap with the scaled one
				spriteCache.bitmapSenary = newBitmap;
			}
		}
		catch (Exception ex)
		{
			// Failures are ignored
		}
	}

	// Get a reference to the one instance of this class, creating it from the spritecache if needed
	public static SpriteSheet getInstance(SpriteCache spriteCache)
	{
		// Only the first caller's cache is used; later arguments are ignored.
		if (instance == null)
		{
			instance = new SpriteSheet(spriteCache);
		}
		return instance;
	}

	// Get a reference to the one instance of this class; must be null-checked
	public static SpriteSheet peekInstance()
	{
		// Returns null until getInstance has built the sheet.
		return instance;
	}

	// Get the spritesheet tile width; scaled to the current resolution once the sheet has been loaded
	public static int getTileWidth()
	{
		// The scaled value applies only once the instance exists; before that it is 12.
		return tileWidth;
	}

	// Get the spritesheet tile height; scaled to the current resolution once the sheet has been loaded
	public static int getTileHeight()
	{
		return tileHeight;
	}
}
