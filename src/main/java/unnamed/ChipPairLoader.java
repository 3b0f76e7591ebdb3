/*
 * Appends two scaled drawables, in a fixed order, to the symbols list of the sprite cache given at
 * construction.
 */
package unnamed;

import android.content.Context;

final class ChipPairLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	ChipPairLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// Each load call adds exactly two entries, so running it twice leaves four entries with
		// two duplicates.
		this.owner.symbols.add(owner.loadBitmapScaled(context, 2130838195, x, y));
		this.owner.symbols.add(owner.loadBitmapScaled(context, 2130838196, x, y));
	}
}
