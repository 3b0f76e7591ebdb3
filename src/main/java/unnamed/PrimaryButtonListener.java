/*
 * Click listener for the post-login primary button; each click calls the dialog's onPrimaryAction,
 * which each subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

final class PrimaryButtonListener implements View.OnClickListener {

    private PostLoginDialog dialog;
    private Button button;

    PrimaryButtonListener(PostLoginDialog dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        dialog.onPrimaryAction();
    }
}
