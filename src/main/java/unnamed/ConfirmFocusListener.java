/*
 * Keeps the confirmation field's icon, clear button, error flag and label colour in step with its
 * focus. The outcome depends on whether the field is empty and whether isValidPassword accepts its
 * text.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

final class ConfirmFocusListener
    implements android.view.View.OnFocusChangeListener
{
    ConfirmFocusListener(ChangePasswordFragment changePasswordFragment, View view)
    {
        fragment = changePasswordFragment;
        rootView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        ((ImageView)rootView.findViewById(2131558650)).setImageResource(hasFocus ? 2130837875 : 2130837876);
        fragment.getResources();
        boolean invalid;
        if (!AppUiUtils.isValidPassword(fragment.confirmField.getText().toString()))
            invalid = true;
        else
            invalid = false;
        boolean empty;
        if (fragment.confirmField.getText().length() != 0)
            empty = false;
        else
            empty = true;
        // There are four cases. Empty and gaining focus hides the button; empty and losing focus
        // changes no button. Non-empty and focused clears the error and shows the clear button.
        // Non-empty and unfocused shows the error button when the text is invalid, otherwise the
        // disabled one, and sets the error flag to match.
        if (empty)
        {
            if (hasFocus)
            {
                ChangePasswordFragment.updateButton(fragment, fragment.confirmClear, 0);
                ChangePasswordFragment.hideEmptyClearButtons(fragment);
            }
        } else
        if (hasFocus)
        {
            fragment.confirmField.setStateError(false);
            ChangePasswordFragment.updateButton(fragment, fragment.confirmClear, 2130837846);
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
            ChangePasswordFragment.updateButton(fragment, fragment.confirmClear, state);
            fragment.confirmField.setStateError(invalid);
        }
        // The label colour follows focus in every case, including the two empty ones.
        ChangePasswordFragment.highlightLabel(fragment, fragment.confirmLabel, hasFocus);
    }

    private ChangePasswordFragment fragment;
    private View rootView;
}
