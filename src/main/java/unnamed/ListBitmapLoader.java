/*
 * Appends one scaled drawable to the smallIcons list of the sprite cache given at construction.
 */
package unnamed;

import android.content.Context;

final class ListBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	ListBitmapLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// Each call adds one more entry, so repeated loads grow the list with duplicates.
		this.owner.smallIcons.add(owner.loadBitmapScaled(context, 2130838004, x, y));
	}
}
