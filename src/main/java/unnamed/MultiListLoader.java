/*
 * Fills three lists of the sprite cache given at construction with two scaled bitmaps each,
 * cursors, overlays and effects, and sets its nonary bitmap.
 */
package unnamed;

import android.content.Context;

final class MultiListLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	MultiListLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// Within each list the position follows call order rather than resource id order, so the
		// cursors list receives its higher-numbered resource first.
		this.owner.cursors.add(owner.loadBitmapScaled(context, 2130837678, x, y));
		this.owner.cursors.add(owner.loadBitmapScaled(context, 2130837676, x, y));
		
		this.owner.overlays.add(owner.loadBitmapScaled(context, 2130837677, x, y));
		this.owner.overlays.add(owner.loadBitmapScaled(context, 2130837679, x, y));

		// Unlike the list appends around it, this assignment replaces the slot's previous value.
		this.owner.bitmapNonary = owner.loadBitmapScaled(context, 2130838185, x, y);
										
		this.owner.effects.add(owner.loadBitmapScaled(context, 2130837642, x, y));
		this.owner.effects.add(owner.loadBitmapScaled(context, 2130837643, x, y));
	}				
}
