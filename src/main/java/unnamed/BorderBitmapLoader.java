/*
 * Loads one fixed drawable through loadBitmapScaled, using the x and y values stored at
 * construction, and stores it in the denary bitmap slot of a sprite cache.
 */
package unnamed;

import android.content.Context;

final class BorderBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	BorderBitmapLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// The assignment replaces any bitmap already in that slot.
		this.owner.bitmapDenary = owner.loadBitmapScaled(context, 2130837601, x, y);
	}
}
