/*
 * Watches the first password field, fading its label in or out and flagging text shorter than 8
 * characters. It does not touch the clear button or the strength meter.
 */
package unnamed;

import android.text.Editable;

final class PasswordTextWatcher2 extends BaseTextWatcher
{
    PasswordTextWatcher2(ChangePasswordFragment changePasswordFragment)
    {
        fragment = changePasswordFragment;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        boolean visible = true;
        int length = text.length();
        // Animate only when the field turns empty or gets its first character.
        if ((start != 0 || before != 0 || length != 0) && (length == 0 || length == 1 && before == 0))
        {
            // Example: deleting the only character gives length 0 and before 1, so the label fades
            // out.
            if (length <= 0)
                visible = false;
            ChangePasswordFragment.animateLabel(fragment, fragment.passwordLabel, visible);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // At 8 characters or more, the error flag is left unchanged here.
        if (editable.length() < 8)
            fragment.passwordField.setStateError(true);
    }

    private ChangePasswordFragment fragment;
}
