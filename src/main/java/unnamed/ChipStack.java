/*
 * Draws a vertical stack of chip images, each raised 4 pixels above the previous one. The stack
 * sits at the node's position offset by its parent, with an optional text label beneath it.
 * Nothing, the label included, is drawn while the stack is empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

/*
 * Sprite class for showing a set of chips
 * organized in a stack, with an optional label.
 */

public final class ChipStack extends SceneNode {
	
	public final class ChipEntry {
		/**
		 * d is the chip's position in the stack, so the fourth chip (d 3) sits 12 pixels up.
		 */
		public ChipEntry(int i, int d) {
			offset = new PointF(0, d * -4);
			index = i;
		}
		PointF offset;
		int index;
	}

	ArrayList<ChipEntry> chips;
	String label;

	public ChipStack(Context context) { this(context, null); }
	public ChipStack(Context context, String label) {
		super(context, SpriteCache.getInstance().bitmapSenary);

		chips = new ArrayList<ChipEntry>();
		this.label = label;
	}
	
	/**
	 * Returns null for an index outside the list.
	 */
	public final ChipEntry getChip(int index) {
		return (index >= 0 && index < chips.size()) ? (ChipStack.ChipEntry)chips.get(index) : null;
	}

	public final ChipStack addChip(int chipIndex) {
		chips.add(new ChipEntry(chipIndex, chips.size()));
		invalidate();
		return this;
	}

	/**
	 * Adds the parent's absolute position to the local one.
	 */
	@Override public final PointF getGlobalPosition() {
		final PointF hold = getLocalPosition();
		if(this.parent != null) {
			PointF gp = this.parent.getAbsolutePosition();
			hold.x += gp.x;
			hold.y += gp.y;
		}
		return hold;
	}

	@Override public final void draw(Canvas canvas, Paint paint) {
		if(this.chips.size() > 0) {
			SpriteSheet files = SpriteSheet.peekInstance();
			final PointF pos = this.getGlobalPosition();

			for(int i = 0; i < this.chips.size(); ++i) {
				ChipEntry chip = (ChipEntry)this.chips.get(i);
				if(chip != null) {
					// Chip indices outside 0..19 have no cell and are skipped.
					SpriteFrame spr = chip.index >= 0 && chip.index < 20 ? files.cells[chip.index] : null;
					if(spr != null) {
						PointF op = chip.offset;
						float drx = pos.x + op.x;
						float dry = pos.y + op.y;
						spr.region.draw(canvas, spr.bitmap, drx, dry, paint);
					}
				}
			}

			if(label != null && label.length() > 0) {
				TableScene ts = this.getTable();
				if(ts != null) {
					final PointF co = this.getGlobalPosition();
					Paint attr = PaintCache.getInstance().getPaint(PaintCache.PaintStyleKey.kCS_pots, null);

					float yDelta = SpriteCache.getInstance().scaleY(2);
					int fontHeight = SpriteSheet.getTileHeight();
					Rect bounds = new Rect();
					attr.getTextBounds(this.label, 0, this.label.length(), bounds);

					final int stackHeight = fontHeight;

					// The label's y is the stack y plus a scaled 2, one tile height and half the
					// text height, left-aligned at the stack's x.
					PointF labelOrigin = new PointF(co.x,
							co.y + yDelta + stackHeight + bounds.height() / 2);

					TableScene.drawLabel(0, canvas, this.label, Paint.Align.LEFT, labelOrigin, PaintCache.PaintStyleKey.kCS_pots, false, attr);
				}
			}

		}
	}

}
