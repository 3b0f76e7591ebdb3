/*
 * Draws a chip-pack purchase tile with these parts: a background and an overlay bitmap, a line of
 * text centered at the top, another near the bottom, and, unless the type is NONE, a ribbon bitmap
 * with tilted text. Extra width on the left, a fraction of the ribbon width, lets the ribbon hang
 * beside the tile. onMeasure fits the tile into the offered space and derives one uniform scale.
 * The next onLayout applies that scale once to positions and text sizes and reloads bitmaps, and
 * onDraw only reads what onLayout prepared.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import ie.beldalix.R;

import unnamed.AppConfig;
import unnamed.ChipPack;
import unnamed.MoneyFormatter;

public class BuyChipsView extends View {
    // Chip type enum
    public enum ChipType {
        GOLD(R.drawable.icon_chips_gold, R.drawable.badge_most_popular),
        SILVER(R.drawable.icon_chips_silver, R.drawable.badge_half_price),
        NONE(-1, R.drawable.badge_half_price);

        public final int iconResId;
        public final int badgeResId;

        private ChipType(int iconId, int badgeId) {
            this.iconResId = iconId;
            this.badgeResId = badgeId;
        }
    }

    // Paint objects
    private final Paint bottomPaint;
    private final Paint topPaint;
    private final Paint ribbonPaint;
    private final Paint bitmapPaint;

    // State
    private ChipType chipType;
    private String bottomText;
    private String topText;
    /**
     * Set by each measure and cleared by the first layout after it, so the one-time scaling in
     * onLayout is not applied twice.
     */
    private boolean needsLayout;

    // Layout coordinates
    private float centerX;
    private float startY;
    private float bitmapX;
    private float originY;

    // Dimensions
    private float labelTextSize;
    private float ribbonTextSize;
    private float baseWidth;
    private float baseHeight;
    private float baseRibbonWidth;
    private float baseRibbonHeight;
    private float ribbonWidth;
    private float ribbonHeight;

    // Ribbon positioning
    private float ribbonCenterX;
    private float ribbonCenterY;
    private float ribbonY;
    private float sideInset;

    // Bitmaps
    private Bitmap backgroundBitmap;
    private Bitmap overlayBitmap;
    private Bitmap ribbon;

    // Scaling
    private float scale;

    public BuyChipsView(Context context) {
        super(context);
        this.chipType = ChipType.NONE;
        this.bottomText = "";
        this.topText = "";
        this.bottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.topPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.ribbonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.scale = 1.0f;
        this.needsLayout = true;
        this.init();
    }

    public BuyChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.chipType = ChipType.NONE;
        this.bottomText = "";
        this.topText = "";
        this.bottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.topPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.ribbonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.scale = 1.0f;
        this.needsLayout = true;
        this.init();
    }

    public BuyChipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.chipType = ChipType.NONE;
        this.bottomText = "";
        this.topText = "";
        this.bottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.topPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.ribbonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.scale = 1.0f;
        this.needsLayout = true;
        this.init();
    }

    /**
     * ribbonWidth and ribbonHeight start at their unscaled resource sizes and are replaced by
     * scaled values in onLayout. Both text sizes are rounded to whole pixels.
     */
    private void init() {
        Resources resources = this.getResources();
        this.baseWidth = resources.getDimension(R.dimen.buychips_width);
        this.baseHeight = resources.getDimension(R.dimen.buychips_height);
        this.baseRibbonWidth = resources.getDimension(R.dimen.buychips_ribbon_width);
        this.ribbonWidth = this.baseRibbonWidth;
        this.baseRibbonHeight = resources.getDimension(R.dimen.buychips_ribbon_height);
        this.ribbonHeight = this.baseRibbonHeight;
        this.labelTextSize = Math.round(resources.getDimensionPixelOffset(R.dimen.bode_large));
        this.ribbonTextSize = Math.round(resources.getDimensionPixelOffset(R.dimen.bode_medium));
        this.ribbonPaint.setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int)this.baseWidth;
        int desiredHeight = (int)this.baseHeight;

        // The left inset is 35% of the ribbon width: a 100 px ribbon adds 35 px to a 300 px tile,
        // giving a desired width of 335.
        this.sideInset = 0.35f * this.ribbonWidth;
        desiredWidth += (int)this.sideInset;

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth = Math.min(desiredWidth, specWidth);
        int measuredHeight = Math.min(desiredHeight, specHeight);

        // Scaling only ever shrinks. 335 desired against 268 offered gives 0.8 across; if the
        // height fits, that axis gives 1. The smaller value, 0.8, is used for both axes.
        float scaleX = (desiredWidth > measuredWidth) ? (float)measuredWidth / (float)desiredWidth : 1.0f;
        float scaleY = (desiredHeight > measuredHeight) ? (float)measuredHeight / (float)desiredHeight : 1.0f;

        this.scale = Math.min(scaleX, scaleY);
        this.needsLayout = true;
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void recycleRibbon() {
        if (this.ribbon != null) {
            if (AppConfig.isSdkVersion10()) {
                this.ribbon.recycle();
            }
            this.ribbon = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.needsLayout) {
            this.needsLayout = false;
            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.getMeasuredHeight();

            // sideInset was computed unscaled in onMeasure; the needsLayout guard makes this
            // multiplication happen once per measure.
            this.sideInset *= this.scale;
            // Midpoint of the area right of the inset: width 268 and inset 28 give 148, i.e. 28 +
            // 240 / 2.
            this.centerX = ((float)measuredWidth + this.sideInset) / 2.0f;
            this.bitmapX = this.sideInset;
            this.originY = 0.0f;

            this.ribbonWidth = this.baseRibbonWidth * this.scale;
            this.ribbonHeight = this.baseRibbonHeight * this.scale;

            this.startY = 0.0f;
            // The ribbon top sits 30% of its height below the view's top. The text pivot is the
            // ribbon's horizontal middle and 95% of its vertical middle.
            this.ribbonY = this.startY + this.ribbonHeight * 0.3f;
            this.ribbonCenterX = this.ribbonWidth / 2.0f + this.startY;
            this.ribbonCenterY = (this.ribbonY + this.ribbonHeight / 2.0f) * 0.95f;

            float textSize = Math.round(this.ribbonTextSize * this.scale);
            this.ribbonPaint.setTextSize(textSize);

            Paint paint = this.ribbonPaint;
            String text = MoneyFormatter.getLocalizedString(R.string.buy_chips_popular);
            float scaleFactor = 1.0f;
            // Shrinks a localized label so it is no wider than "Popular" at this size: 100 px
            // against 80 px gives a factor of 0.8.
            if (!"Popular".equals(text)) {
                float textWidthPopular = paint.measureText("Popular");
                float textWidthCurrent = paint.measureText(text);
                if (textWidthCurrent > textWidthPopular) {
                    scaleFactor = textWidthPopular / textWidthCurrent;
                }
            }
            this.ribbonPaint.setTextSize(scaleFactor * textSize);

            textSize = Math.round(this.labelTextSize * this.scale);
            this.topPaint.setTextSize(textSize);
            // -1 is opaque white.
            this.topPaint.setColor(-1);
            this.topPaint.setFakeBoldText(false);

            if (1.0f != this.scale) {
                // The bottom label is 20% smaller whenever the tile is scaled.
                textSize = 0.8f * textSize;
            }
            this.bottomPaint.setTextSize(textSize);
            // Opaque black.
            this.bottomPaint.setColor(-16777216);
            this.bottomPaint.setFakeBoldText(true);

            // A bitmap is reloaded when missing or when its size differs from the measured width
            // and height; the old one is recycled first only under the AppConfig check.
            if (this.backgroundBitmap == null || sizeMismatch(this.backgroundBitmap, measuredWidth, measuredHeight)) {
                if (this.backgroundBitmap != null) {
                    if (AppConfig.isSdkVersion10()) {
                        this.backgroundBitmap.recycle();
                    }
                    this.backgroundBitmap = null;
                }
                this.backgroundBitmap = this.loadBitmap(this.chipType.badgeResId, (int)((float)measuredWidth - this.sideInset), measuredHeight);
            }

            if (this.overlayBitmap == null || sizeMismatch(this.overlayBitmap, measuredWidth, measuredHeight)) {
                if (this.overlayBitmap != null) {
                    if (AppConfig.isSdkVersion10()) {
                        this.overlayBitmap.recycle();
                    }
                    this.overlayBitmap = null;
                }
                this.overlayBitmap = this.loadBitmap(((ChipPack) null).imageResId, (int)((float)measuredWidth - this.sideInset), measuredHeight);
            }

            // For NONE the ribbon is released and onDraw skips it.
            if (this.chipType == ChipType.NONE) {
                this.recycleRibbon();
            } else if (this.ribbon == null || sizeMismatch(this.ribbon, measuredWidth, measuredHeight)) {
                this.recycleRibbon();
                // The ribbon size is already scaled above, so the ribbon keeps its own proportions
                // rather than the tile's.
                this.ribbon = this.loadBitmap(this.chipType.iconResId, (int)this.ribbonWidth, (int)this.ribbonHeight);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = this.getMeasuredHeight();
        // Both tile bitmaps start at the inset, leaving the left strip for the ribbon.
        canvas.drawBitmap(this.backgroundBitmap, this.bitmapX, 0.0f, this.bitmapPaint);
        canvas.drawBitmap(this.overlayBitmap, this.bitmapX, 0.0f, this.bitmapPaint);

        float xPos = this.centerX - this.topPaint.measureText(this.topText) / 2.0f;
        // A baseline one text size below the top puts the top label's glyphs near the top edge.
        float yPos = this.originY + this.topPaint.getTextSize();
        canvas.drawText(this.topText, xPos, yPos, this.topPaint);

        xPos = this.centerX - this.bottomPaint.measureText(this.bottomText) / 2.0f;
        // The bottom label's baseline sits at 89% of the height.
        yPos = (float)height * 0.89f;
        canvas.drawText(this.bottomText, xPos, yPos, this.bottomPaint);

        if (this.chipType != ChipType.NONE) {
            canvas.drawBitmap(this.ribbon, 0.0f, this.ribbonY, this.bitmapPaint);
            // save and restore confine the -25 degree rotation about the ribbon pivot to the
            // ribbon text.
            canvas.save();
            canvas.rotate(-25.0f, this.ribbonCenterX, this.ribbonCenterY);

            Paint paint = this.ribbonPaint;
            // Half of |ascent + descent| is about half the glyph height. The first text baseline
            // sits one such unit above the pivot and the second two units below it.
            float fontSpacing = Math.abs(paint.descent() + paint.ascent()) / 2.0f;
            yPos = this.ribbonCenterY;
            String text = null;
            if (this.chipType == ChipType.GOLD) {
                // Gold ribbons move the text 5% lower.
                yPos *= 1.05f;
            }
            xPos = this.ribbonCenterX - paint.measureText(null) / 2.0f;
            yPos -= fontSpacing;
            canvas.drawText(text, xPos, yPos, paint);
            canvas.drawText(null, this.ribbonCenterX - paint.measureText(null) / 2.0f, yPos + 3.0f * fontSpacing, paint);
            canvas.restore();
        }
    }

    private Bitmap loadBitmap(int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        // At scale 1 the decoded resource keeps its own size and width and height are ignored.
        if (this.scale != 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    private static boolean sizeMismatch(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        return bitmapWidth != width || bitmapHeight != height;
    }
}
