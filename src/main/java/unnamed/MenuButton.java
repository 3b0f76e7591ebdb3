/*
 * A scaled position for a menu button that carries a label, alignment flags, an offset, visibility
 * flags and left and right indents. A null label becomes empty text, and a null offset becomes a
 * zero point.
 */
package unnamed;

import android.graphics.PointF;

public final class MenuButton extends ScaledPosition {
	public final String label;
	public final boolean centered;
	public final boolean rightAligned;
	public final PointF offset;
	private final boolean inverted;
	public final boolean hidden;
	public final int leftIndent;
	public final int rightIndent;
	public MenuButton(int x, int y, final String label, boolean centered,
			boolean rightAligned, final PointF offset, boolean inverted,
			boolean hidden) {
		// This overload passes the flags it is given, with zero indents.
		this(x, y, label, centered, rightAligned, offset, inverted, hidden, 0, 0);
	}
	public MenuButton(int x, int y, final String label, boolean centered,
			boolean rightAligned, final PointF offset, boolean inverted,
			boolean hidden, int leftIndent, int rightIndent) {
		// The int coordinates go through the base constructor, which multiplies them by screen
		// scale and floors them.
		super(x, y);
		this.label = (null == label) ? "" : label;
		this.centered = centered;
		this.rightAligned = rightAligned;
		this.offset = (null == offset) ? new PointF() : offset;
		this.inverted = inverted;
		this.hidden = hidden;
		this.leftIndent = leftIndent;
		this.rightIndent = rightIndent;
	}
}
