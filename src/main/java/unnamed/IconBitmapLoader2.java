/*
 * Loads one scaled drawable into the bitmapNeither slot of the sprite cache given at construction,
 * using the x and y values stored with it.
 */
package unnamed;

import android.content.Context;

final class IconBitmapLoader2 implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	IconBitmapLoader2(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// The assignment overwrites any earlier bitmap in that slot.
		this.owner.bitmapNeither = owner.loadBitmapScaled(context, 2130838015, x, y);
	}
}
