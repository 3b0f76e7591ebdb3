/*
 * Loads one drawable through the load argument's loadBitmapScaled and stores it in the tertiary
 * bitmap slot of the cache given to the constructor.
 */
package unnamed;

import android.content.Context;

final class AccessBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	AccessBitmapLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
				// The x and y values stored at construction are passed unchanged, so each loader
				// instance always produces the same bitmap.
				this.owner.bitmapTertiary = owner.loadBitmapScaled(context, 2130837873, x, y);
	}
}
