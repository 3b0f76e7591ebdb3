/*
 * Shows a row of three card slots. It draws the background sheet three times and, for each
 * non-null entry in slots.cards, overlays cell 13 of frame 2 inside the padded slot. Other code
 * fills and clears slots through the public field and calls invalidate to redraw. This view never
 * sets its hitAreas, so touches reach the default View handling rather than onCellTouched.
 */
package ie.beldalix.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ie.beldalix.Models.Card;

public class PinSelectorView extends AbstractSelectorView {

    public final PinSlots slots = new PinSlots();

    public PinSelectorView(final Context context) {
        super(context);
    }

    public PinSelectorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PinSelectorView(final Context context,
            final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("InstanceMethodNamingConvention")
    @Override
    protected final int getSheetResId() {
        return 2130838008;
    }

    @SuppressWarnings("InstanceMethodNamingConvention")
    @Override
    protected final int getFrameResId(final byte index) {
        // The default label shares case 0, so any index outside 0 to 5 gets the first resource.
        switch (index) {
            default:
            case 0:
                return 2130837716;

            case 1:
                return 2130837715;

            case 2:
                return 2130837714;

            case 3:
                return 2130837713;

            case 4:
                return 2130837718;

            case 5:
                return 2130837717;
        }
    }

    @Override
    protected final int getFrameCount() {
        return 6;
    }

    @Override
    protected final int getCellsPerFrame() {
        return 14;
    }

    @Override
    protected final int getRowCount() {
        return 1;
    }

    @Override
    protected final int getColumnCount() {
        return 3;
    }

    @SuppressWarnings("InstanceMethodNamingConvention") @Override
    protected final boolean onCellTouched(final MotionEvent event, final int cell) {
        return false;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 3; i++) {
            final int left = i * sheetWidth;
            canvas.drawBitmap(sheet, left, 0, fillPaint);
            // The same image is drawn for any card. The Card's value is not read here.
            if (slots.cards[i] != null) {
                // Cell 13 is the last of the 14 cells in each strip.
                final int drawn = (13 * cellWidth);
                srcRect.set(drawn, 0, drawn + cellWidth, 0 + cellHeight);
                final int top = 0 + verticalPadding;
                // left plus padding plus sheetWidth minus twice the padding, so the image is inset
                // equally on both sides.
                final int right = left + horizontalPadding + sheetWidth - (horizontalPadding * 2);
                final int bottom = top + sheetHeight - (verticalPadding * 2);
                dstRect.set(left + horizontalPadding, top, right, bottom);
                canvas.drawBitmap(frames[2], srcRect, dstRect, fillPaint);
            }
        }
    }

    /**
     * Holds up to three picked cards. count is the number of filled leading entries; the class
     * itself does not enforce this, and RankSelectorView keeps it between 0 and 3.
     */
    public static final class PinSlots {

        public final Card[] cards = new Card[3];
        public int count;

        {
            count = 0;
        }

        /**
         * Package-private, so only the widgets package can create slots.
         */
        PinSlots() {
        }
    }
}
