/*
 * Shows the player model's hand history as a plain text list, built once when the view is created
 * and not refreshed while it is shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ie.beldalix.Models.PlayerModel;

/**
 * The hands played this session, newest first: hand number, stakes, the player's result and
 * whether the hand was finished or folded.
 */
public final class LastHandHistoryFragment extends TrackedFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> rows = new ArrayList<String>();
        List hands = PlayerModel.getInstance().handHistory;
        // Walks the list from its end, so the last entry is shown at the top.
        for (int i = hands.size() - 1; i >= 0; i--) {
            PlayerModel.Hand hand = (PlayerModel.Hand) hands.get(i);
            // Each row is "#id  stakes  result  status". The status enum's name is lowercased, so
            // a constant named X_Y shows as x_y.
            rows.add("#" + hand.handId + "  " + hand.info.stakes + "  " + hand.mine.result + "  "
                    + hand.status.name().toLowerCase());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return list;
    }

    @Override
    public String getScreenName() {
        // A fixed name reported for this screen.
        return "last_hands";
    }
}
