/*
 * Loads one fixed drawable, scaled with the stored x and y values, into the undenary bitmap slot
 * of the sprite cache given at construction.
 */
package unnamed;

import android.content.Context;

final class FeltBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	FeltBitmapLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// Any earlier bitmap in that slot is replaced.
		this.owner.bitmapUndenary = owner.loadBitmapScaled(context, 2130837904, x, y);
	}
}
