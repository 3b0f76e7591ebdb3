/*
 * Appends three scaled drawables to the bannersB list of the sprite cache given at construction,
 * using the stored x and y values.
 */
package unnamed;

import android.content.Context;

final class ThreeListLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	ThreeListLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// The resource ids descend down these calls, so index 0 holds the highest id; each call
		// grows the list by three.
		this.owner.bannersB.add(owner.loadBitmapScaled(context, 2130837755, x, y));
		this.owner.bannersB.add(owner.loadBitmapScaled(context, 2130837753, x, y));
		this.owner.bannersB.add(owner.loadBitmapScaled(context, 2130837751, x, y));		
	}		
}
