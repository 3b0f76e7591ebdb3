/*
 * Appends one scaled drawable to the frames list; BetPanel.resetMirror reads frames index 0 or 1,
 * so that list needs at least two entries.
 */
package unnamed;

import android.content.Context;

final class SingleListLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	SingleListLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// Each call adds exactly one entry, at the end of the list.
		this.owner.frames.add(owner.loadBitmapScaled(context, 2130838189, x, y));
	}	
}
