/*
 * Forwards each click on the submit view to ChangePasswordFragment.onSubmit, which checks the
 * fields and sends the change.
 */
package unnamed;

import android.view.View;

final class PasswordSubmitListener
    implements android.view.View.OnClickListener
{
    PasswordSubmitListener(ChangePasswordFragment changePasswordFragment)
    {
        fragment = changePasswordFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.onSubmit();
    }

    private ChangePasswordFragment fragment;
}
