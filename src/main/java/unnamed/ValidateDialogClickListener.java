/*
 * Handles the positive button of the email validation alert: it dismisses the dialog through
 * ActivityHelper, then pops the top entry of the fragment's back stack.
 */
package unnamed;

import android.content.DialogInterface;

final class ValidateDialogClickListener implements DialogInterface.OnClickListener
{
    private EmailValidationFragment fragment;

    ValidateDialogClickListener(EmailValidationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n)
    {
        ActivityHelper.dismissDialog(dialogInterface);
        EmailValidationFragment emailValidationFragment = fragment;
        emailValidationFragment.getFragmentManager().popBackStack();
    }
}
