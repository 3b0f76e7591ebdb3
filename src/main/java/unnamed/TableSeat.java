/*
 * Scaled seat position with an occupied flag set by its creator.
 */
package unnamed;

public final class TableSeat extends ScaledPosition {
	public boolean occupied;
	public TableSeat(int x, int y, boolean reserved, boolean occupied) {
		super(x, y);
		this.occupied = occupied;
	}
}
