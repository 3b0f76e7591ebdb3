/*
 * Loads the sprite-sheet bitmap unscaled into bitmapSenary; SpriteSheet's constructor splits that
 * bitmap into a 4 by 5 grid and replaces it with a rescaled copy.
 */
package unnamed;

import android.content.Context;

final class TableBitmapLoader implements SpriteCache.Loader
{
	private SpriteCache owner;
	private Context context; 
	
	TableBitmapLoader(SpriteCache newOwner, Context newContext)
	{
		owner = newOwner;
		context = newContext;
	}
	
	// Load the spritesheet bitmap without scaling
	@Override
	public final void load(SpriteCache owner)
	{
		// This must run before the first SpriteSheet.getInstance call, since that call reads the
		// slot's width and height.
		this.owner.bitmapSenary = owner.loadBitmapUnscaled(context, 2130837720);
	}
}
