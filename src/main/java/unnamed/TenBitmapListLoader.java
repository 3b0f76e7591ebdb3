/*
 * Appends ten scaled drawables to the bannersA list of the sprite cache given at construction,
 * using the stored x and y values for each.
 */
package unnamed;

import android.content.Context;

final class TenBitmapListLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	private float x;
	private float y;

	TenBitmapListLoader(SpriteCache newOwner, Context newContext, float newX, float newY)
	{
		owner = newOwner;
		context = newContext;
		x = newX;
		y = newY;
	}
	
	@Override
	public final void load(SpriteCache owner)
	{
		// The list indices 0 to 9 follow the order of these calls and not the order of the
		// resource ids. So reordering these lines changes which bitmap each index yields. Each
		// load call grows the list by ten.
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838198, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838199, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838197, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838203, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838192, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838200, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838205, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838207, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838204, x, y));
		this.owner.bannersA.add(owner.loadBitmapScaled(context, 2130838206, x, y));
		
	}		
}
