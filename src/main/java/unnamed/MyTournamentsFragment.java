/*
 * Lists the names of the player's tournaments that aren't cancelled in a plain list view.
 * onCreateView builds the list and its adapter, and each time the page becomes visible the adapter
 * is emptied and refilled from PlayerModel.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ie.beldalix.Models.PlayerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tournaments the player is in, by name; refreshed each time the tab is shown.
 */
public class MyTournamentsFragment extends BaseVisibilityFragment {
    /**
     * Null until onCreateView runs, so a visibility change before then leaves the list untouched.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && adapter != null) {
            // Cleared first so that showing the page again doesn't add the same names twice.
            adapter.clear();
            for (TournamentEntry entry : (List<TournamentEntry>) PlayerModel.getInstance().getTournaments())
                if (!entry.cancelled)
                    adapter.add(entry.name);
        }
    }
}
