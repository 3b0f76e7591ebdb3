/*
 * Appends two scaled bitmaps to the cards list of the sprite cache given at construction; BetPanel
 * passes that list to its pot buttons.
 */
package unnamed;

import android.content.Context;

final class ChipListLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	ChipListLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// The two entries are added in this fixed order, so each call grows the list by two, and a
		// repeated call appends duplicates.
		this.owner.cards.add(owner.loadBitmapScaled(context, 2130837644, x, y));
		this.owner.cards.add(owner.loadBitmapScaled(context, 2130837645, x, y));
	}
}
