/*
 * Stores four button points, a reverse flag and alignment text.
 */
package unnamed;

import android.graphics.PointF;

public final class ButtonPoints extends ScaledPosition {
	public PointF[] points = new PointF[4];
	public boolean reverse;
	public String align;
	public ButtonPoints(String align, boolean reverse, PointF[] points) {
		this.reverse = reverse;
		this.align = (null == align) ? "" : align;
		// Copies references only, so the source array needs four or more entries.
		for(int i = 4; --i >= 0;) {
			this.points[i] = points[i];
		}
	}
}
