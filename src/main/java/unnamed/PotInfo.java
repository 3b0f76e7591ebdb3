/*
 * Scaled pot position with a horizontal direction value.
 */
package unnamed;

public final class PotInfo extends ScaledPosition {
	public int xDirection;
	public PotInfo(int x, int y, int xDir, boolean reversed) {
		super(x, y);
		this.xDirection = xDir;
	}
}
