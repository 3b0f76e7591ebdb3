/*
 * A SpriteCache loader that decodes two bitmaps, scaled by the x and y given at construction, into
 * a cache's numerals list.
 */
package unnamed;

import android.content.Context;

/**
 * Appends two scaled bitmaps to numerals in a fixed order.
 */
final class NumeralPairLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	NumeralPairLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// Appends, so a second load makes the list hold four entries.
		this.owner.numerals.add(owner.loadBitmapScaled(context, 2130838186, x, y));
		// Each bitmap is loaded through the cache passed to load and added to the cache given at
		// construction, the second after the first.
		this.owner.numerals.add(owner.loadBitmapScaled(context, 2130838187, x, y));
	}
}
