/*
 * Loads one scaled drawable into the octonary bitmap slot; BetPanel's constructor reads that slot
 * as its base bitmap, so this loader must run before any BetPanel is created.
 */
package unnamed;

import android.content.Context;

final class OverlayBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	OverlayBitmapLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// Decoding goes through the load argument, while storage goes to the constructor's cache.
		this.owner.bitmapOctonary = owner.loadBitmapScaled(context, 2130838190, x, y);
	}
}
