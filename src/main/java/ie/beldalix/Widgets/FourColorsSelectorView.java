/*
 * Implements a two-state toggle that draws four slots from a single six-cell strip without any
 * background sheet. Lifting a finger on a drawn slot flips checked, redraws and fires
 * performClick. When checked, slots 2 and 3 show strip cells 4 and 5 instead of 2 and 3. onMeasure
 * derives the slot width and height from the offered width and stores them in sheetWidth and
 * sheetHeight, which onDraw then uses for layout.
 */
package ie.beldalix.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.SpriteCache;

public class FourColorsSelectorView extends AbstractSelectorView {

    /**
     * Each entry is the strip cell shown at that slot position.
     */
    private static final int[] uncheckedOrder = new int[] { 0, 1, 2, 3 };
    private static final int[] checkedOrder = new int[] { 0, 1, 4, 5 };
    public boolean checked;

    {
        checked = false;
    }

    public FourColorsSelectorView(final Context context) {
        super(context);
    }

    public FourColorsSelectorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FourColorsSelectorView(final Context context,
            final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final Bitmap loadBitmap(final int index) {
        return SpriteCache.getInstance().loadBitmapUnscaled(getContext(), index);
    }

    @Override
    protected final void decodeSheet() {
        // No sheet
    }

    @Override
    protected final int getSheetResId() {
        return 2130838009;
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
        // Only ACTION_UP toggles. The other actions are still consumed by returning true, so the
        // rest of the gesture keeps coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setChecked(!checked);
            // The state changes before the click fires, so click listeners read the new value.
            performClick();
        }
        return true;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final int[] order = checked ? checkedOrder : uncheckedOrder;
        // Each slot is sheetWidth wide, and its image is inset by the padding on both sides.
        for (int i = 0; i < 4; i++) {
            int left = i * sheetWidth + horizontalPadding;
            int right = left + sheetWidth - (horizontalPadding * 2);
            int top = 0 + verticalPadding;
            int bottom = top + sheetHeight - (verticalPadding * 2);
            // Picks the strip cell for this slot. For example, when checked, slot 2 uses order
            // value 4, so x runs from 4*cellWidth to 5*cellWidth.
            srcRect.set(order[i] * cellWidth, 0, (order[i] * cellWidth) + cellWidth, cellHeight);
            dstRect.set(left, top, right, bottom);
            canvas.drawBitmap(frames[0], srcRect, dstRect, fillPaint);
            // Only indices 0 to 3 receive rectangles. Entries 4 and 5 of the six-entry array stay
            // empty.
            hitAreas[i].set(dstRect);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // Rounds the width down to a multiple of 4, for example 1003 becomes 1000, giving
        // 250-pixel slots.
        width = (width / 4) * 4;
        // Scale is the inner slot width over the cell width. With 250-pixel slots, a padding of 10
        // and a cellWidth of 50, it is (250-20)/50 = 4.6, and the height is cellHeight*4.6.
        float scale = (width / 4 - (horizontalPadding * 2));
        scale /= cellWidth;
        height = (int) (cellHeight * scale);
        setMeasuredDimension(width, height);
        // The height spec is not consulted. The stored values drive slot layout in onDraw.
        sheetWidth = width / 4;
        sheetHeight = height;
    }
}
