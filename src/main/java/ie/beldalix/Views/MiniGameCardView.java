/*
 * Card image that can be dimmed with a grey multiply filter. It can also be highlighted, either by
 * swapping to a selected back bitmap or, when none is set, by a tint filter. Each setter acts only
 * when its flag actually changes.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MiniGameCardView extends ImageView {
    private Bitmap cardBackImage;
    private Bitmap cardBackSelectedImage;
    private boolean dimmed;
    private boolean highlighted;

    public MiniGameCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MiniGameCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniGameCardView(Context context) {
        super(context);
    }

    public void setTranslateAnimDuration(int duration) {
    }

    /**
     * Only stored here; the image is shown the next time setHighlighted changes state.
     */
    public void setCardBackImage(Bitmap image) {
        this.cardBackImage = image;
    }

    public void setCardBackSelectedImage(Bitmap image2) {
        this.cardBackSelectedImage = image2;
    }

    public void setDim(boolean flag) {
        if (flag != this.dimmed) {
            this.dimmed = flag;
            if (this.dimmed) {
                // Multiplying by grey 123 scales each colour channel to about 48 percent
                // (123/255).
                setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
            } else {
                clearColorFilter();
            }
        }
    }

    public void setHighlighted(boolean flag) {
        if (flag != this.highlighted) {
            this.highlighted = flag;
            // Without a selected bitmap, highlighting uses the same single colour filter as
            // dimming, so whichever of the two calls came last decides the filter shown.
            if (this.cardBackSelectedImage != null) {
                setImageBitmap(this.highlighted ? this.cardBackSelectedImage : this.cardBackImage);
            } else if (this.highlighted) {
                setColorFilter(-4194304, PorterDuff.Mode.MULTIPLY);
            } else {
                clearColorFilter();
            }
        }
    }
}
