/*
 * Base for form screens: subclasses implement onSubmit, and the title defaults to the localized
 * feedback dialog title.
 */
package unnamed;

import ie.beldalix.R;
import android.support.v4.app.Fragment;

public abstract class FormFragment extends Fragment
{
    public abstract void onSubmit();

    public String getTitle()
    {
        return MoneyFormatter.getLocalizedString(R.string.com_ie5_dlg_title_feedback);
    }
}
