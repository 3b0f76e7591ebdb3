/*
 * Loads three scaled drawables into three separate bitmap slots, bitmapOnlyFirst, bitmapBoth and
 * bitmapOnlySecond, of the sprite cache given at construction.
 */
package unnamed;

import android.content.Context;

final class TripleBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	TripleBitmapLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// These are plain assignments, not list appends, so loading again replaces the three
		// bitmaps instead of accumulating them.
		this.owner.bitmapOnlyFirst = owner.loadBitmapScaled(context, 2130838011, x, y);
		this.owner.bitmapBoth = owner.loadBitmapScaled(context, 2130838014, x, y);			
		this.owner.bitmapOnlySecond = owner.loadBitmapScaled(context, 2130838013, x, y);
	}
}
