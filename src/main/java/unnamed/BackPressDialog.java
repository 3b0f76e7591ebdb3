/*
 * Dialog that forwards a system back press to its NoFundsDialog as a click on the close button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

final class BackPressDialog extends Dialog
{
    private NoFundsDialog owner;

    BackPressDialog(NoFundsDialog owner, Context context, int theme)
    {
        super(context, theme);
        this.owner = owner;
    }

    @Override
    public final void onBackPressed()
    {
        owner.onClick(owner.closeButton);
    }
}
