package unnamed;

import ie.beldalix.Fragments.TableFragment;

/**
 * When run, recycles the shared SpriteCache's bitmaps, doing nothing if getInstance returns null.
 */
public final class ReleaseRunnable implements Runnable {
	
	public ReleaseRunnable (TableFragment fragment) {
	}
	
	@Override
	public final void run() {
		final SpriteCache cache = SpriteCache.getInstance();
		if (cache != null) {
			cache.recycleBitmaps();

		}
	}
}
