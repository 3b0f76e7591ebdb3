/*
 * Appends two scaled drawables, in a fixed order, to the letters list of the sprite cache given at
 * construction.
 */
package unnamed;

import android.content.Context;

final class PairListLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	PairListLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// Each call adds two entries; indices 0 and 1 follow this call order only on the first
		// load.
		this.owner.letters.add(owner.loadBitmapScaled(context, 2130838201, x, y));
		this.owner.letters.add(owner.loadBitmapScaled(context, 2130838202, x, y));
	}
}
