/*
 * Appends six drawables, loaded without scaling and taking no x or y values, to the tiles list of
 * the sprite cache given at construction, in a fixed order.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;

final class SixBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	
	/**
	 * Unlike the scaled loaders, this constructor takes only the cache and context, because
	 * loadBitmapUnscaled needs no size values.
	 */
	SixBitmapLoader(SpriteCache newOwner, Context newContext)
	{
		owner = newOwner;
		context = newContext;
	}
	
	// Load all six images, unscaled, into the tile list
	@Override
	@SuppressWarnings("unchecked")
	public final void load(SpriteCache owner)
	{
        // Tile indices 0 to 5 follow this call order, not row or column order in the resource
        // names, so any code indexing the tiles depends on this sequence; a second load appends
        // six more.
        this.owner.tiles.add(owner.loadBitmapUnscaled(context, R.drawable.loc_bg_em_central_r4_c3));
        this.owner.tiles.add(owner.loadBitmapUnscaled(context, R.drawable.loc_bg_em_central_r4_c1));
        this.owner.tiles.add(owner.loadBitmapUnscaled(context, R.drawable.loc_bg_em_central_r3_c2));
        this.owner.tiles.add(owner.loadBitmapUnscaled(context, R.drawable.loc_bg_em_central_r3_c1));
        this.owner.tiles.add(owner.loadBitmapUnscaled(context, R.drawable.loc_bg_em_central_r5_c2));
        this.owner.tiles.add(owner.loadBitmapUnscaled(context, R.drawable.loc_bg_em_central_r5_c1));
					
	}
}
