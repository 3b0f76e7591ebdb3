/*
 * Scene node that draws a sprite centred on the table's ball position, with a text label on top.
 * BetController writes the label and uses the selected state to hide the node. draw skips
 * everything while selected, and skips only the text when the label is empty or the node has no
 * table.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public final
class TableLabel extends SceneNode {

    public
    TableLabel(Context context, TableScene table_) {

        super(context, SpriteCache.getInstance().bitmapDenary);

        Bitmap sprite = SpriteCache.getInstance().bitmapDenary;

        // The sprite is shifted by half its size using integer division. Example: a 64×48 sprite
        // moves left 32 and up 24.
        PointF position = SpriteCache.getInstance().scalePoint(table_.layout.getBallPosition(), 0, 0);

        // center on ball position
        position.x -= (sprite.getWidth() / 2);
        position.y -= (sprite.getHeight() / 2);

        this.moveTo(position);

    }

    /**
     * Amount text written by BetController.setValue; when it is null or empty, no text is drawn.
     */
    String label = null;

    @Override
    public final
    void draw(Canvas canvas, Paint paint) {

        if (this.isSelected())
            return;

        super.draw(canvas, paint);

        if (label == null || label.length() <= 0 || getTable() == null)
            return;

        PointF position = this.getGlobalPosition();

        // The text is anchored at the centre of the node.
        position = new PointF(

                position.x + (this.getWidth2() / 2.0f),
                position.y + (this.getHeight2() / 2.0f)

        );

        // A copy is used so that changing its alpha leaves the cached paint untouched.
        Paint labelPaint = new Paint(PaintCache.getInstance().getPaint(this.getColorScheme(), null));

        int paint_alpha = labelPaint.getAlpha();

        // The paint's alpha is scaled by the node's alpha. Example: paint 200 and node 128 give
        // 200 × 128 / 255 ≈ 100.4, which rounds to 100.
        labelPaint.setAlpha(Math.round(paint_alpha / 255.f *

                                               (this.alpha / 255.f

                                               ) * 255.f

        ));

        TableScene.drawLabel(0, canvas, label, Paint.Align.CENTER, position, null, false, labelPaint);

        labelPaint.setAlpha(paint_alpha);

    }
}
