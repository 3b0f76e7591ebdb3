/*
 * Click listener for one settings row: it keeps the adapter, that row's button and its position,
 * and on click passes all three, with the adapter's fragment, to SettingsAdapter.onMenuItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

final class ButtonClickListener implements View.OnClickListener {
    private SettingsAdapter settings;
    private View button;
    private int position;

    ButtonClickListener(SettingsAdapter settings, View button, int position) {
        this.settings = settings;
        this.button = button;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view argument is ignored; the stored button is cast to Button, so the view
        // given at construction must be a Button.
        SettingsAdapter.onMenuItemClick(this.settings, this.settings.fragment, (Button) this.button, this.position);
    }
}
