package unnamed;

import android.view.View;

import ie.beldalix.Views.MgaImageView;

/**
 * A tap on the licence badge slides it fully into view, or back to its clipped place.
 */
public final class MgaClickListener implements View.OnClickListener {
    private final MgaImageView view;

    public MgaClickListener(MgaImageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setClip(!MgaImageView.isClipEnabled(view));
    }
}
