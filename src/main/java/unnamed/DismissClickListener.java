/*
 * Click listener that dismisses the given post-login dialog; that dismiss also unregisters it from
 * the player model.
 */
package unnamed;

import android.view.View;

/**
 * Dismisses the dialog.
 */
final class DismissClickListener implements View.OnClickListener {

    DismissClickListener(PostLoginDialog dialog) {
        this.dialog = dialog;
    }

    private PostLoginDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
