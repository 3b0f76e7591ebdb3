/*
 * Loads one drawable through loadBitmapFull rather than loadBitmapScaled, passing the stored x and
 * y values, and stores it in the bitmapMutable slot.
 */
package unnamed;

import android.content.Context;

final class PrimaryBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	PrimaryBitmapLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// The trailing true is the only argument this loader adds beyond the ones shared with the
		// other loaders.
		this.owner.bitmapMutable = owner.loadBitmapFull(context, 2130837591, x, y, true);
	}
}
