/*
 * Click listener that flips the image view's clip flag and then requests a layout, so the view is
 * measured again with the new setting.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Views.MgaImageView;

public final class MgaToggleListener implements View.OnClickListener {

    private MgaImageView view;

    public MgaToggleListener(MgaImageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        MgaImageView.setClipEnabled(this.view, !MgaImageView.isClipEnabled(this.view));
        this.view.requestLayout();
    }
}
