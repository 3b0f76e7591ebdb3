/*
 * Handles taps on the confirmation field's clear button, choosing the action from the state tag
 * that setButtonState stored on it.
 */
package unnamed;

import android.view.View;

final class ConfirmClearListener
    implements android.view.View.OnClickListener
{
    ConfirmClearListener(ChangePasswordFragment changePasswordFragment)
    {
        fragment = changePasswordFragment;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag is unboxed from Integer, so setButtonState must have set it first. Any state not
        // listed below, including 0, makes the tap do nothing.
        switch ((Integer)fragment.confirmClear.getTag())
        {
        default:
            break;

        case 2130837846:
            // Emptying the field fires ConfirmTextWatcher, which then hides this button.
            fragment.confirmField.getText().clear();
            break;

        case 2130837854:
            {
                // In the error state, a tap focuses the field and turns the button into the clear
                // button, or hides it when the field is empty.
                fragment.confirmField.requestFocus();
                int state;
                if (fragment.confirmField.getText().length() == 0)
                    state = 0;
                else
                    state = 2130837846;
                ChangePasswordFragment.updateButton(fragment, fragment.confirmClear, state);
                ChangePasswordFragment.hideEmptyClearButtons(fragment);
                break;
            }
        }
    }

    private ChangePasswordFragment fragment;
}
