/*
 * Builds a logout confirmation AlertDialog from localized strings, with the message parsed as
 * HTML. The positive button hands off to LogoutClickListener2; the negative button has a null
 * listener, so it only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

public final class LogoutDialogFragment extends ScreenTrackedFragment {

    @Override
    public final String getDialogTag() {
        return null;
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = MoneyFormatter.getLocalizedString(2131102521);
        Spanned styledMessage = Html.fromHtml(MoneyFormatter.getLocalizedString(2131102520));
        String positiveText = MoneyFormatter.getLocalizedString(2131102286);
        String negativeText = MoneyFormatter.getLocalizedString(2131102284);

        return new AlertDialog.Builder(getActivity())
            .setTitle(title).setMessage(styledMessage)
            .setPositiveButton(positiveText, new LogoutClickListener2(this))
            .setNegativeButton(negativeText, null)
            .create();
    }
}
