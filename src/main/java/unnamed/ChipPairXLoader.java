/*
 * Appends two scaled drawables, in a fixed order, to the chips list of the sprite cache given at
 * construction.
 */
package unnamed;

import android.content.Context;

final class ChipPairXLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	ChipPairXLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// The list positions follow the order of these calls, not the resource ids, and a second
		// load appends two more entries.
		this.owner.chips.add(owner.loadBitmapScaled(context, 2130838193, x, y));
		this.owner.chips.add(owner.loadBitmapScaled(context, 2130838194, x, y));
	}
}
