/*
 * Handles taps on the first password field's clear button, choosing the action from the state tag
 * that setButtonState stored.
 */
package unnamed;

import android.view.View;

final class PasswordClearListener
    implements android.view.View.OnClickListener
{
    PasswordClearListener(ChangePasswordFragment changePasswordFragment)
    {
        fragment = changePasswordFragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch ((Integer)fragment.passwordClear.getTag())
        {
        default:
            break;

        case 2130837846:
            // Only the text is cleared here. The button state is left for the focus listener or
            // hideEmptyClearButtons to change.
            fragment.passwordField.getText().clear();
            break;

        case 2130837854:
            {
                // In the error state the field takes focus and the button becomes the clear
                // button, or is hidden when the field is empty. Empty buttons of both fields are
                // then hidden.
                fragment.passwordField.requestFocus();
                int state;
                if (fragment.passwordField.getText().length() == 0)
                    state = 0;
                else
                    state = 2130837846;
                ChangePasswordFragment.updateButton(fragment, fragment.passwordClear, state);
                ChangePasswordFragment.hideEmptyClearButtons(fragment);
                break;
            }
        }
    }

    private ChangePasswordFragment fragment;
}
