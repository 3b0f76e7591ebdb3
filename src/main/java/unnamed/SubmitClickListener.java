/*
 * Forwards each click on the email screen's button to EmailChangeFragment.onSubmit, which checks
 * and sends the new address.
 */
package unnamed;

import android.view.View;

final class SubmitClickListener
    implements android.view.View.OnClickListener
{
    SubmitClickListener(EmailChangeFragment emailChangeFragment)
    {
        fragment = emailChangeFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.onSubmit();
    }

    private EmailChangeFragment fragment;
}
