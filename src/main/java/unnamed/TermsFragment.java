/*
 * Form step whose content is a plain text view showing the localized terms title, and whose title
 * is the localized accept text. Submitting tells the shared player model to accept the terms.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

/**
 * The terms step of TermsActivity: asks the player to accept the current terms and sends the
 * acceptance when the terms view is submitted.
 */
public final class TermsFragment extends FormFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is built in code on each call rather than inflated, so the inflater and
        // container go unused.
        TextView text = new TextView(getActivity());
        text.setText(MoneyFormatter.getLocalizedString(R.string.terms_title));
        return text;
    }

    @Override
    public void onSubmit()
    {
        PlayerModel.getInstance().acceptTerms();
    }

    @Override
    public String getTitle()
    {
        return MoneyFormatter.getLocalizedString(R.string.terms_accept);
    }
}
