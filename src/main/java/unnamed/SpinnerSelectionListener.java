/*
 * Passes each gallery selection's position to JackpotLobbyFragment.showStakes on the held
 * fragment; the selected view and row id are ignored. When the selection is cleared, the stakes
 * line is left as it was.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the stakes line of the game selected in the jackpot lobby's gallery.
 */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final JackpotLobbyFragment fragment;

    SpinnerSelectionListener(JackpotLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        JackpotLobbyFragment.showStakes(fragment, position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
