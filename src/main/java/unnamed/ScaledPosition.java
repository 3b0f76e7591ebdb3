/*
 * Base for layout positions. Int coordinates are multiplied by the sprite cache's screen scale and
 * floored, while float coordinates are stored as given.
 */
package unnamed;

import android.graphics.PointF;

public class ScaledPosition {
	public PointF position = new PointF(0, 0);
	
	public ScaledPosition(float x, float y) {
		setPosition(x, y);
	}
	
	public ScaledPosition(int x, int y) {
		SpriteCache sc = SpriteCache.getInstance();
		// With no cache instance, the int values stay unscaled.
		if(null != sc) {
			x = (int) Math.floor(sc.screenScale.width * x);
			y = (int) Math.floor(sc.screenScale.height * y);
		}
		setPosition(x, y);
	}
	
	public ScaledPosition() {
		this(0, 0);
	}
	
	private ScaledPosition setPosition(float x, float y) {
		position.set(x, y);
		return this;
	}
}
