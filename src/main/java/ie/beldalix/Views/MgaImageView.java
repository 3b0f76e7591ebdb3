/*
 * Shows a language-specific badge image for the COM brand and hides itself for any other brand. It
 * always measures 143 by 36 dp. While clipping is on it gives itself a negative right margin, so
 * part of it lies past its layout slot; setClip changes this and requests a new layout.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import ie.beldalix.App;
import ie.beldalix.R;

import java.util.Locale;

import unnamed.AppConfig;
import unnamed.AppUiUtils;
import unnamed.MgaToggleListener;

public class MgaImageView extends ImageView {
    private boolean clipEnabled = true;

    public static boolean isClipEnabled(MgaImageView view) {
        return view.clipEnabled;
    }

    /**
     * Unlike setClip, this only stores the flag and does not request a layout, so the margin
     * changes on the next measure pass.
     */
    public static boolean setClipEnabled(MgaImageView view, boolean clipEnabled) {
        view.clipEnabled = clipEnabled;
        return clipEnabled;
    }

    public MgaImageView(Context context) {
        super(context);
        init();
    }

    public MgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MgaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        String brand = App.getInstance().getBrand();
        AppConfig.Brand brand2 = AppConfig.Brand.kCOM;
        // A null brand also fails equals, so the view becomes 8 (View.GONE) with no image and no
        // click listener.
        if (!brand2.code.equals(brand)) {
            setVisibility(8);
            return;
        }
        String imageName = String.format("slots_tag_mga_%s", new Object[]{Locale.getDefault().getLanguage()});
        Resources resources = getResources();
        // getIdentifier returns 0 when no drawable is named for the current language, for example
        // slots_tag_mga_pt when no such drawable exists, and the English badge is used instead.
        int resId = resources.getIdentifier(imageName, "drawable", getContext().getPackageName());
        setImageResource(resId > 0 ? resId : R.drawable.slots_tag_mga_en);
        setOnClickListener(new MgaToggleListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        int width = AppUiUtils.dpToPx(context, 143);
        int height = AppUiUtils.dpToPx(context, 36);
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin = this.clipEnabled ? AppUiUtils.dpToPx(context, 56) - width : 0;
        setMeasuredDimension(width, height);
    }

    public void setClip(boolean clip) {
        this.clipEnabled = clip;
        requestLayout();
    }
}
