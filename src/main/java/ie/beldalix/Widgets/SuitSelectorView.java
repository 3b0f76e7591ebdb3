/*
 * Shows a row of four suit cells, cut from a six-cell strip and laid over the background sheet. A
 * touch down selects a cell, which is then shaded, and pushes the matching suit to the linked
 * RankSelectorView, which reshuffles its ranks. Strip cell i is drawn at slot i and maps to
 * suits[i], so the strip's cell order and the suits array must agree.
 */
package ie.beldalix.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ie.beldalix.Models.Card;

import unnamed.SpriteCache;

public class SuitSelectorView extends AbstractSelectorView {

    /**
     * The order must match the strip's cell order, because cell i maps to suits[i].
     */
    private static final Card.Suit[] suits = new Card.Suit[] {
            Card.Suit.SPADE,
            Card.Suit.HEART,
            Card.Suit.CLUB,
            Card.Suit.DIAMOND
    };

    private RankSelectorView rankSelector;

    /**
     * Starting at 0 shades the spade cell, which matches RankSelectorView's default suit.
     */
    private int selected;
    {
        selected = 0;
    }

    public SuitSelectorView(final Context context) {
        super(context);
    }

    public SuitSelectorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SuitSelectorView(final Context context,
            final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final Bitmap loadBitmap(final int index) {
        return SpriteCache.getInstance().loadBitmapUnscaled(getContext(), index);
    }

    @Override
    protected final int getSheetResId() {
        return 2130838003;
    }

    @Override
    protected final int getFrameResId(final byte index) {
        return 2130838009;
    }

    @Override
    protected final int getFrameCount() {
        return 1;
    }

    @Override
    protected final int getCellsPerFrame() {
        return 6;
    }

    @Override
    protected final int getRowCount() {
        return 1;
    }

    @Override
    protected final int getColumnCount() {
        return 4;
    }

    @SuppressWarnings("InstanceMethodNamingConvention")
    @Override
    protected final boolean onCellTouched(final MotionEvent event, final int cell) {
        // selected changes before the link check, so the shading moves even when no rank selector
        // is attached.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selected = cell;
            if (rankSelector != null) {
                Card.Suit suit = null;
                // Bounds the index to the four-entry array. Only hit areas 0 to 3 are set here, so
                // touched cells stay in that range.
                if ((selected >= 0) && (selected <= 3)) {
                    suit = suits[selected];
                }
                if (suit != null) {
                    rankSelector.setSuit(suit);
                }
            }
        }
        // Redraws on every touch event so the shading follows selected.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            // Slots are spaced by the decoded sheet width, which the base onMeasure does not
            // change.
            int left = i * sheetWidth;
            canvas.drawBitmap(sheet, left, 0, fillPaint);
            srcRect.set(i * cellWidth, 0, (i * cellWidth) + cellWidth, 0 + cellHeight);
            left = left + horizontalPadding;
            int right = left + sheetWidth - (horizontalPadding * 2);
            int top = 0 + verticalPadding;
            int bottom = top + sheetHeight - (verticalPadding * 2);
            dstRect.set(left, top, right, bottom);
            canvas.drawBitmap(frames[0], srcRect, dstRect, fillPaint);
            hitAreas[i].set(dstRect);
            // The shade is drawn after the cell image so it darkens it.
            if (selected == i) {
                selectionRect.set(dstRect);
                canvas.drawRoundRect(selectionRect, 4, 4, shadePaint);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Passing null unlinks, and suit changes are then no longer forwarded.
     */
    public void setRankSelectorView(final RankSelectorView rankSelector) {
        this.rankSelector = rankSelector;
    }
}
