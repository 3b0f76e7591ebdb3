/*
 * Holds a placement fixed at construction. The fields are final, but the PointF they refer to
 * still has fields that can be changed.
 */
package unnamed;

import android.graphics.PointF;

/**
 * Where the board cards go: the row's centre as a fraction of the 480x300 design screen ("bc" in
 * the table layout) and the gap between two cards.
 */
public final class BoardLayout {
    public final PointF position;
    public final int gap;

    public BoardLayout(float x, float y, int gap) {
        this.position = new PointF(x, y);
        this.gap = gap;
    }
}
