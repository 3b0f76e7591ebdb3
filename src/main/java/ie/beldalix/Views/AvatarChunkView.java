/*
 * Draws one page of an avatar picker grid and turns taps into avatar selections. Each page covers
 * perChunk consecutive avatars of the config's group, starting at pageIndex * perChunk, centered
 * inside the config's fixed width and height. The config object holds selectedIndex and the
 * listener; a tap writes the chosen absolute index into it, notifies the listener with the group
 * code and redraws this page. Hit rectangles are rebuilt in each onDraw, so tap matching depends
 * on at least one earlier draw.
 */
package ie.beldalix.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ie.beldalix.R;

import unnamed.AvatarCache;
import unnamed.ChangeAvatarFragment;
import unnamed.GestureHelper;
import unnamed.ModeListener;
import unnamed.SpriteCache;
import unnamed.SpriteFrame;

@SuppressLint("ViewConstructor")
public class AvatarChunkView extends View {
    private final ChangeAvatarFragment.AvatarGridConfig layout;
    private final int pageIndex;
    private final int visibleCount;
    private final Rect[] cellHitRects;
    private final Bitmap badge;
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final float highlightInset;
    private final RectF highlightRect = new RectF();
    private final RectF cellRect = new RectF();
    private final Rect tempRect = new Rect();
    private final GestureHelper gestureHelper;
    private final AvatarCache avatarCache;
    private int offsetX;
    private int offsetY;

    public AvatarChunkView(Context context, ChangeAvatarFragment.AvatarGridConfig config, int chunkIndex) {
        super(context);

        this.layout = config;
        this.avatarCache = AvatarCache.getInstance(SpriteCache.getInstance());
        this.pageIndex = chunkIndex;

        Resources resources = context.getResources();
        this.badge = BitmapFactory.decodeResource(resources, R.drawable.icon_change_mode);

        // Initialize primary paint
        int textColor = resources.getColor(R.color.avatar_background);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;

        // Initialize stroke paint
        int strokeColor = resources.getColor(R.color.avatar_frame);
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setColor(strokeColor);
        stroke.setStrokeWidth(3.0f);
        stroke.setStyle(Paint.Style.STROKE);
        this.strokePaint = stroke;

        // The highlight ring extends past the cell by 15% of the smaller margin, so it sits in the
        // margin around the cell.
        this.highlightInset = 0.15f * Math.min(config.marginX, config.marginY);

        // Initialize gesture helper with tap listener
        this.gestureHelper = new GestureHelper(context, new TapListener());

        // Allocate hit test rects
        this.cellHitRects = new Rect[config.perChunk];
        for (int i = 0; i < this.cellHitRects.length; i++) {
            this.cellHitRects[i] = new Rect();
        }

        // Cells left for this page: colour 30, perChunk 12 and page 2 give 30 - 24 = 6 visible,
        // while earlier pages cap at 12.
        int remainingCells = config.group.colour - config.perChunk * pageIndex;
        this.visibleCount = Math.min(config.perChunk, remainingCells);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = this.layout.width;
        int totalHeight = this.layout.height;

        // Subtracts the grid's footprint from the fixed size; half of what is left becomes the
        // offset that centers the grid, e.g. width 500 and footprint 440 give offsetX 30.
        int availableWidth = totalWidth - (this.layout.spacingX * this.layout.columns + this.layout.marginX);
        int availableHeight = totalHeight - (this.layout.spacingY * this.layout.rows + this.layout.marginY);

        this.offsetX = availableWidth / 2;
        this.offsetY = availableHeight / 2;

        this.setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int columns = this.layout.columns;
        int columnWidth = this.layout.cellWidth;
        int columnHeight = this.layout.cellHeight;
        int marginX = this.layout.marginX;
        int marginY = this.layout.marginY;

        int badgeOffset = this.badge.getWidth() / 2;

        // Drawing happens in translated coordinates but touch events arrive untranslated, which is
        // why the hit rects add the offsets back.
        canvas.translate(this.offsetX, this.offsetY);

        this.tempRect.set(0, 0, columnWidth, columnHeight);

        for (int idx = 0; idx < this.visibleCount; idx++) {
            int column = idx % columns;
            int row = idx / columns;

            // Each cell is preceded by one margin: column 2 with marginX 10 and cellWidth 100
            // starts at 2 * 110 + 10 = 230.
            int x = column * (marginX + columnWidth) + marginX;
            int y = row * (marginY + columnHeight) + marginY;

            int absoluteIndex = this.toAbsoluteIndex(idx);

            this.tempRect.offsetTo(x, y);
            // The hit area is padded 25 px on every side. Where margins are under 50 px,
            // neighbouring padded areas overlap and the loop in onSingleTapUp picks the lower
            // index.
            this.cellHitRects[idx].set(this.tempRect.left - 25 + this.offsetX, this.tempRect.top - 25 + this.offsetY,
                    this.tempRect.right + 25 + this.offsetX, this.tempRect.bottom + 25 + this.offsetY);

            this.cellRect.set(this.tempRect);
            canvas.drawRoundRect(this.cellRect, 6.0f, 6.0f, this.fillPaint);

            if (absoluteIndex == this.layout.selectedIndex) {
                float left = cellRect.left - highlightInset;
                float top = cellRect.top - highlightInset;
                float right = cellRect.right + highlightInset;
                float bottom = cellRect.bottom + highlightInset;
                this.highlightRect.set(left, top, right, bottom);

                canvas.drawRoundRect(this.highlightRect, 6.0f, 6.0f, this.strokePaint);
                // The badge is centered on the ring's top-right corner, using half the badge width
                // for both coordinates.
                canvas.drawBitmap(this.badge, right - badgeOffset, top - badgeOffset, this.fillPaint);
            }

            // The avatar sprite for the absolute index is scaled into the cell, over the
            // background fill just drawn.
            SpriteFrame spriteFrame = this.avatarCache.getAvatar(this.layout.group.code, absoluteIndex);
            spriteFrame.region.drawScaled(canvas, spriteFrame.bitmap, this.tempRect.left, this.tempRect.top, this.tempRect.width(),
                    this.tempRect.height(), this.fillPaint);
        }
    }

    /**
     * Maps a slot on this page to its index in the whole group: page 1, slot 3 with perChunk 12
     * gives 15.
     */
    private int toAbsoluteIndex(int localIndex) {
        return this.pageIndex * this.layout.perChunk + localIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper's detector gets the event first; anything it does not consume goes to View's
        // default handling.
        return this.gestureHelper.detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    final class TapListener extends GestureDetector.SimpleOnGestureListener {
        private AvatarChunkView owner;

        private TapListener() {
            super();
            this.owner = AvatarChunkView.this;
        }

        @Override
        public final boolean onDown(MotionEvent event) {
            // Returning true on down keeps the detector receiving the rest of the gesture, which
            // the single-tap callbacks depend on.
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            float touchX = event.getX();
            float touchY = event.getY();

            int selectedIndex = -1;
            // The first containing rect wins. Writing to the config means any view drawing from
            // the same config object shows the new selection on its next draw.
            for (int i = 0; i < this.owner.cellHitRects.length; i++) {
                if (this.owner.cellHitRects[i].contains((int) touchX, (int) touchY)) {
                    selectedIndex = this.owner.toAbsoluteIndex(i);
                    this.owner.layout.selectedIndex = selectedIndex;
                    break;
                }
            }

            boolean handled = false;
            // A tap outside every cell changes nothing and returns false.
            if (selectedIndex != -1) {
                ModeListener listener = this.owner.layout.listener;
                if (listener != null) {
                    listener.onModeChanged(this.owner.layout.group.code, selectedIndex);
                }
                // Only this page is redrawn here.
                this.owner.invalidate();
                handled = true;
            }

            return handled;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            // Confirmed taps are consumed with no further work, since selection already happened
            // in onSingleTapUp.
            return true;
        }
    }
}
