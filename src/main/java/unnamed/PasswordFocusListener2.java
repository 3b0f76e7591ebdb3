/*
 * Keeps the first password field's icon, clear button, error flag and label colour in step with
 * its focus. The outcome depends on whether the field is empty and whether isValidPassword accepts
 * its text.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

final class PasswordFocusListener2
    implements android.view.View.OnFocusChangeListener
{
    PasswordFocusListener2(ChangePasswordFragment changePasswordFragment, View view)
    {
        fragment = changePasswordFragment;
        rootView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        ((ImageView)rootView.findViewById(2131558645)).setImageResource(hasFocus ? 2130837875 : 2130837876);
        fragment.getResources();
        boolean invalid;
        if (!AppUiUtils.isValidPassword(fragment.passwordField.getText().toString()))
            invalid = true;
        else
            invalid = false;
        boolean empty;
        if (fragment.passwordField.getText().length() != 0)
            empty = false;
        else
            empty = true;
        // Cases: an empty field gaining focus hides the button, and one losing focus keeps it. A
        // filled, focused field clears the error and shows the clear button. A filled, unfocused
        // field shows the error button when invalid, otherwise the disabled one, and sets the
        // error flag to match.
        if (empty)
        {
            if (hasFocus)
            {
                ChangePasswordFragment.updateButton(fragment, fragment.passwordClear, 0);
                ChangePasswordFragment.hideEmptyClearButtons(fragment);
            }
        } else
        if (hasFocus)
        {
            fragment.passwordField.setStateError(false);
            ChangePasswordFragment.updateButton(fragment, fragment.passwordClear, 2130837846);
        } else
        {
            int state;
            if (invalid)
            {
                state = 2130837854;
            } else
            {
                state = 2130837893;
            }
            ChangePasswordFragment.updateButton(fragment, fragment.passwordClear, state);
            fragment.passwordField.setStateError(invalid);
        }
        // The label colour follows focus in every case, including the empty ones.
        ChangePasswordFragment.highlightLabel(fragment, fragment.passwordLabel, hasFocus);
    }

    private ChangePasswordFragment fragment;
    private View rootView;
}
