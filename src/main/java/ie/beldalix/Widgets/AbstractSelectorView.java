/*
 * Implements a touch selector view that tiles a background bitmap (the sheet) and cuts images from
 * frame strips made of equal-width cells. Each constructor sizes hitAreas from getCellsPerFrame
 * and then calls initialize, which decodes the sheet, loads every frame through loadBitmap and
 * derives the cell size from the first frame. A subclass's onDraw sets the hit rectangles, and
 * onTouchEvent maps a touch to a cell index for onCellTouched. The abstract hooks run inside the
 * base constructor, before subclass field initializers, so their results must not depend on
 * subclass instance fields.
 */
package ie.beldalix.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SpriteCache;

abstract class AbstractSelectorView extends View {

    protected static final Paint fillPaint;
    protected static final Paint shadePaint;

    static {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint = new Paint();
        // Alpha 0x7F with zero RGB gives half-transparent black, which subclasses use to shade the
        // pressed or selected cell.
        shadePaint.setColor(0x7F << 24);
    }

    /**
     * Indexed by cell number. Each rectangle stays empty until a subclass's onDraw sets it, and an
     * empty Rect contains no point, so touches before the first draw match nothing.
     */
    protected final Rect[] hitAreas;
    protected final RectF selectionRect;
    /**
     * Scratch rectangles reused on every draw so that onDraw allocates nothing.
     */
    protected final Rect srcRect;
    protected final Rect dstRect;

    protected int sheetWidth;
    protected int sheetHeight;
    protected Bitmap sheet;
    protected Bitmap[] frames;

    protected int cellWidth;
    protected int cellHeight;
    protected int horizontalPadding;
    protected int verticalPadding;

    // Constructors
    public AbstractSelectorView(final Context context) {
        super(context);
        // The array must exist before initialize runs, because initialize fills it.
        hitAreas = new Rect[getCellsPerFrame()];
        selectionRect = new RectF();
        srcRect = new Rect();
        dstRect = new Rect();
        initialize();
    }

    public AbstractSelectorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        hitAreas = new Rect[getCellsPerFrame()];
        selectionRect = new RectF();
        srcRect = new Rect();
        dstRect = new Rect();
        initialize();
    }

    public AbstractSelectorView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        hitAreas = new Rect[getCellsPerFrame()];
        selectionRect = new RectF();
        srcRect = new Rect();
        dstRect = new Rect();
        initialize();
    }

    // Abstract Methods
    protected abstract int getSheetResId();

    protected abstract int getFrameResId(byte index);

    protected abstract int getFrameCount();

    protected abstract int getCellsPerFrame();

    protected abstract int getRowCount();

    protected abstract int getColumnCount();

    protected abstract boolean onCellTouched(MotionEvent event, int cell);

    // Virtual Methods
    protected Bitmap loadBitmap(final int index) {
        return SpriteCache.getInstance().loadBitmapUnscaled(getContext(), index);
    }

    // Methods
    protected void initialize() {
        decodeSheet();
        int frameCount = getFrameCount();
        int cellsPerFrame = getCellsPerFrame();
        frames = new Bitmap[frameCount];
        for (byte i = 0; i < frameCount; i++) {
            frames[i] = loadBitmap(getFrameResId(i));
        }
        // Integer division drops any remainder pixels. For example, a 700-pixel strip with 14
        // cells gives 50. This needs getFrameCount of at least 1, or frames[0] throws.
        cellWidth = frames[0].getWidth() / cellsPerFrame;
        cellHeight = frames[0].getHeight();
        // Dimension resources converted to whole pixels. They inset each drawn cell on both sides.
        horizontalPadding = getResources().getDimensionPixelOffset(2131165322);
        verticalPadding = getResources().getDimensionPixelOffset(2131165323);
        for (int i = 0; i < hitAreas.length; i++) {
            hitAreas[i] = new Rect();
        }
    }

    protected void decodeSheet() {
        // Subclasses may override this to skip the sheet. In that case sheet stays null and both
        // sheet sizes stay 0 until something else sets them.
        sheet = BitmapFactory.decodeResource(getResources(), getSheetResId());
        sheetWidth = sheet.getWidth();
        sheetHeight = sheet.getHeight();
    }

    // View Overrides
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;
        desiredWidth = 0;
        desiredHeight = 0;
        // The desired size is the sheet tile repeated per column and row, for example 3 columns of
        // a 120-pixel tile gives 360. resolveSize then fits that into the parent's spec.
        desiredWidth += sheetWidth * getColumnCount();
        desiredHeight += sheetHeight * getRowCount();
        int resolvedWidth = resolveSize(desiredWidth, widthMeasureSpec);
        int resolvedHeight = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The first rectangle containing the point wins, so lower indices take priority where
        // rectangles overlap.
        for (int i = 0, cnt = hitAreas.length; i < cnt; i++) {
            if (hitAreas[i].contains(x, y)) {
                return onCellTouched(event, i);
            }
        }
        // Touches outside every cell fall back to the default View handling.
        return super.onTouchEvent(event);
    }
}
