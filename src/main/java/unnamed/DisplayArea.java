/*
 * A rectangle whose origin is floored by the base class and whose width and height are
 * screen-scaled and rounded.
 */
package unnamed;

public final class DisplayArea extends ScaledPosition {
	public final float scaledX;
	public final float scaledY;
	public DisplayArea(int x, int y, int wx, int hy) {
		super(x, y);
		SpriteCache sc = SpriteCache.getInstance();
		scaledX = Math.round(sc.screenScale.width * wx);
		scaledY = Math.round(sc.screenScale.height * hy);
	}
}
