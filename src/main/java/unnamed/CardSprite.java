/*
 * Draws a playing card: its frame comes from a CardSheet by rank, and its bitmap tile comes from
 * SpriteCache by suit. Both switch when the wrapped card's isWild state changes. setCard and
 * setHidden rebuild the wrapped card, and draw can dim the card through a colour filter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;

import ie.beldalix.App;
import ie.beldalix.Table.Renderer.j5Card;

/*
 * Sprite class for a playing card, shown face up or face down.
 */

public final class CardSprite extends SceneNode {

	@Override public final Object clone() throws CloneNotSupportedException {
		return copy();
	}

	private j5Card card = null;
	boolean highlighted;

	public CardSprite(Context context, byte suit, byte rank, boolean hidden) {
		super(context, SpriteCache.getInstance().getTile(suit, false));
		setCard(suit, rank, hidden);
	}

	/**
	 * Rank indexes the sheet frames directly, and frame 13 is used when the card reports isWild.
	 * Width and height are taken from the frame only the first time one is assigned.
	 */
	public final CardSprite setCard(byte suit, byte rank, boolean animate) {
		card = new j5Card(suit, rank, animate);

		CardSheet cardSheet = CardSheet.getInstance(SpriteCache.getInstance());
		byte index = card.isWild() ? (byte) 13 : rank;
		SpriteRegion region = cardSheet.frames[index];

		if(this.frame != region) {
			boolean forceSize = (this.frame == null);

			this.frame = region;
			if(forceSize) {
				if(this.frame != null) {
					width = this.frame.bounds.width();
					height = this.frame.bounds.height();
				}
			}
		}
		invalidate();
		return this;
	}

	/**
	 * Rebuilds the card with the same suit and rank only when hidden differs from isWild.
	 */
	public final CardSprite setHidden(boolean hidden) {
		j5Card card = this.card;
		if(hidden != card.isWild()) {
			setCard(card.suit, card.rank, hidden);
		}
		return this;
	}

	/**
	 * Shifts the local position by the gap between the parent's global and absolute positions.
	 */
	@Override public final PointF getGlobalPosition() {
		final PointF p = getLocalPosition();
		if(this.parent != null) {
			PointF hold = this.parent.getAbsolutePosition();
			PointF actual = this.parent.getGlobalPosition();
			p.x += actual.x - hold.x;
			p.y += actual.y - hold.y;
		}
		return p;
	}

	@Override public final void pruneListeners() {
		super.pruneListeners();
		this.setHidden(false);
	}

	/**
	 * Uses tile 2 for a wild card; otherwise the suit, plus 4 for suits 0 and 1 when the
	 * alternate-card preference is on, so suit 1 becomes tile 5.
	 */
	@Override public final Bitmap getBitmap() {
		SpriteCache bitmaps = SpriteCache.getInstance();

		boolean wild = this.card.isWild();
		byte index;
		if(wild) {
			CardSheet.getInstance(bitmaps);
			index = 2;
		} else {
			index = this.card.suit;

			boolean backMode = !wild && (index >= 0 && index <= 1) && App.getInstance().preferences.useAlternateCards();
			if(backMode)
				index += 4;
		}

		Bitmap bitmap = bitmaps.getTile(index, false);
		return bitmap;
	}

	public final CardSprite copy() {
		CardSprite copy = new CardSprite(context, card.suit, card.rank, card.isWild());
		copy.moveTo(this.position);
		copy.setParent(parent);
		return copy;
	}

	@Override public final void draw(Canvas canvas, Paint paint) {
		ColorFilter oldFilter = null;
		if(highlighted) {
			oldFilter = paint.getColorFilter();
			// LightingColorFilter multiplies each channel by 0x80 out of 0xFF, about half
			// brightness; the previous filter is restored after drawing.
			paint.setColorFilter(new LightingColorFilter(0x808080, 0));
		}
		super.draw(canvas, paint);
		if(highlighted)
			paint.setColorFilter(oldFilter);
	}


}
