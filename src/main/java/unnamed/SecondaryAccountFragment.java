/*
 * Inflates the account layout, lets the base class bind its views, sets the settings adapter on
 * the list and then fills in the details.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ie.beldalix.R;

/**
 * The settings tab: the player's name and the settings list.
 */
public class SecondaryAccountFragment extends AbstractAccountFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.account_fragment, container, false);
        bindViews(v);
        ((ListView) v.findViewById(R.id.cashier_list)).setAdapter(new SettingsAdapter(this));
        fillDetails(v);
        return v;
    }
}
