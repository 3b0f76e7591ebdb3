/*
 * Shows a grid of 13 rank cells plus a fourteenth cell, cut from the strip chosen by the current
 * suit's frameIndex. Rank cells are placed in a shuffled order that is reshuffled when the suit
 * changes. A touch down on a rank appends a Card to the linked PinSelectorView's slots (at most
 * three), and a touch down on cell 13 removes the last one. The pressed cell stays shaded until
 * ACTION_UP or ACTION_MOVE. When seven columns do not fit the offered width, onMeasure scales the
 * sheet, the cell sizes and all frames down.
 */
package ie.beldalix.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ie.beldalix.Models.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankSelectorView extends AbstractSelectorView {

    /**
     * Indexed by cell number 0 to 12, so Card.Rank must have at least 13 values.
     */
    private static final Card.Rank[] ranks = Card.Rank.values();

    private PinSelectorView pinSelector;

    private Card.Suit suit;
    {
        suit = Card.Suit.SPADE;
    }

    /**
     * order[i] is the cell drawn at grid position i. Cell numbers, not positions, index hitAreas
     * and ranks.
     */
    private Integer[] order;
    /**
     * -1 means no cell is pressed.
     */
    private int pressedCell = -1;

    /**
     * These initializers run after the base constructor. That is safe because they are read only
     * later, from onMeasure and onDraw.
     */
    private int rowCount = 2;
    private int columnCount = 7;

    public RankSelectorView(final Context context) {
        super(context);
    }

    public RankSelectorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RankSelectorView(final Context context,
            final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initialize() {
        // order has no field initializer, so the value set here during the base constructor
        // survives. Adding an initializer would overwrite it once initialize returns.
        super.initialize();
        order = shuffledOrder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        desiredWidth = 0;
        desiredHeight = 0;
        desiredWidth += sheetWidth * columnCount;
        // Scales only when the width is constrained and too small. For example, 120-pixel tiles
        // make 7*120 = 840 against 700 available, so scale is about 0.833 and tiles become 100. On
        // the next pass 700 no longer exceeds 700, so the scaling is not repeated.
        if (desiredWidth > size && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            desiredWidth += 0;
            float scale = Float.valueOf(size) / desiredWidth;
            //noinspection IntegerDivisionInFloatingPointContext,NumericCastThatLosesPrecision
            sheetWidth = (int) (sheetWidth * scale);
            //noinspection IntegerDivisionInFloatingPointContext,NumericCastThatLosesPrecision
            sheetHeight = (int) (sheetHeight * scale);
            // The sizes are reread from the scaled bitmap so that later layout matches its real
            // pixels.
            sheet = Bitmap.createScaledBitmap(sheet, sheetWidth, sheetHeight, true);
            sheetWidth = sheet.getWidth();
            sheetHeight = sheet.getHeight();
            // Compound assignment truncates the scaled result back to int.
            cellHeight *= scale;
            cellWidth *= scale;
            for (int i = 0; i < 6; i++) {
                // Each strip is rebuilt 14 cells wide at the new cell width, so srcRect arithmetic
                // with cellWidth still lines up. The count of 6 matches getFrameCount.
                frames[i] = Bitmap.createScaledBitmap(frames[i], 14 * cellWidth, cellHeight, true);
            }
            // The padding is reread from the same dimension resources and is not scaled.
            horizontalPadding = getResources().getDimensionPixelOffset(2131165322);
            verticalPadding = getResources().getDimensionPixelOffset(2131165323);
        }
        // desiredWidth still holds the pre-scale total, and resolveSize limits it to the spec
        // size.
        desiredHeight += sheetHeight * rowCount;
        int resolvedWidth = resolveSize(desiredWidth, widthMeasureSpec);
        int resolvedHeight = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    @Override
    protected final int getSheetResId() {
        return 2130838003;
    }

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
    protected final int getColumnCount() {
        return columnCount;
    }

    @Override
    protected final int getRowCount() {
        return rowCount;
    }

    @SuppressWarnings("InstanceMethodNamingConvention")
    @Override
    protected final boolean onCellTouched(final MotionEvent event, final int cell) {
        // Only ACTION_DOWN changes the slots, so one press adds or removes at most one card.
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedCell = cell;
            if (pinSelector != null) {
                // Cells 0 to 12 are ranks. Cell 13 removes the most recent card.
                if (cell < 13) {
                    final Card card = new Card(ranks[cell], suit);
                    // When three cards are already held, nothing is added and the pin view is just
                    // redrawn.
                    if (pinSelector.slots.count <= 3) {
                        if (pinSelector.slots.count < 3) {
                            pinSelector.slots.cards[pinSelector.slots.count++] = card;
                        }
                        pinSelector.invalidate();
                    }
                } else {
                    // Clears the last filled entry and shrinks count. When count is 0, the slots
                    // are left as they are.
                    if (pinSelector.slots.count != 0) {
                        if (pinSelector.slots.count > 0) {
                            //noinspection AssignmentToNull
                            pinSelector.slots.cards[--pinSelector.slots.count] = null;
                        }
                    }
                    pinSelector.invalidate();
                }
            }
        } else if (MotionEvent.ACTION_UP == action
                || MotionEvent.ACTION_MOVE == action) {
            pressedCell = -1;
        }
        // Redraws on every event so the shading follows pressedCell.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Selects which of the six frames is used for the rank cells, so frameIndex must be 0 to
        // 5.
        int frameIndex = suit.frameIndex;

        // Ranks
        int posX;
        int posY;
        // Position i sits at column i%7 and row i/7. For example, i=9 lands at column 2, row 1.
        for (int i = 0; i < 13; i++) {
            int cell = order[i];
            posX = (i % columnCount) * sheetWidth;
            posY = (i / columnCount) * sheetHeight;
            canvas.drawBitmap(sheet, posX, posY, fillPaint);
            srcRect.set(cell * cellWidth, 0, (cell * cellWidth) + cellWidth, 0 + cellHeight);
            int left = posX + horizontalPadding;
            int right = left + sheetWidth - (horizontalPadding * 2);
            int top = posY + verticalPadding;
            int bottom = top + sheetHeight - (verticalPadding * 2);
            dstRect.set(left, top, right, bottom);
            canvas.drawBitmap(frames[frameIndex], srcRect, dstRect, fillPaint);
            // Stored by cell, not position, so onTouchEvent reports the rank index whatever the
            // shuffle.
            hitAreas[cell].set(dstRect);
            if (cell == pressedCell) {
                selectionRect.set(dstRect);
                canvas.drawRoundRect(selectionRect, 4, 4, shadePaint);
            }
        }

        // Joker
        posX = (columnCount - 1) * sheetWidth;
        // 12/7 is 1, so this cell takes column 6 of row 1, the fourteenth grid position.
        posY = ((12 / columnCount) * sheetHeight);
        canvas.drawBitmap(sheet, posX, posY, fillPaint);
        srcRect.set(13 * cellWidth, 0, (13 * cellWidth) + cellWidth, 0 + cellHeight);
        int left = posX + horizontalPadding;
        int right = left + sheetWidth - (horizontalPadding * 2);
        int top = posY + verticalPadding;
        int bottom = top + sheetHeight - (verticalPadding * 2);
        dstRect.set(left, top, right, bottom);
        // Uses frames[4] whatever the current suit.
        canvas.drawBitmap(frames[4], srcRect, dstRect, fillPaint);
        hitAreas[13].set(dstRect);
        if (13 == pressedCell) {
            selectionRect.set(dstRect);
            canvas.drawRoundRect(selectionRect, 4, 4, shadePaint);
        }
    }

    public void setPinSelectorView(final PinSelectorView pinSelector) {
        this.pinSelector = pinSelector;
    }

    /**
     * Null or the current suit is ignored. A new suit reshuffles the positions and redraws.
     */
    public void setSuit(final Card.Suit suit) {
        //noinspection ObjectEquality
        if ((suit != null) && (suit != this.suit)) {
            this.suit = suit;
            order = shuffledOrder();
            invalidate();
        }
    }

    /**
     * Returns a random permutation of 0 to 12 from Collections.shuffle's default source.
     */
    private static Integer[] shuffledOrder() {
        List<Integer> tmp;
        tmp = new ArrayList<>(13);
        for (int i = 0; i < 13; i++) {
            tmp.add(i);
        }
        Collections.shuffle(tmp);
        return tmp.toArray(new Integer[13]);
    }
}
