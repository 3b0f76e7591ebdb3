/*
 * Reacts to each edit of the confirmation field: it feeds the strength meter, shows or hides the
 * clear button, fades the label and flags short text as an error.
 */
package unnamed;

import android.text.Editable;

import ie.beldalix.Models.PlayerModel;

final class ConfirmTextWatcher extends BaseTextWatcher
{
    ConfirmTextWatcher(ChangePasswordFragment changePasswordFragment)
    {
        fragment = changePasswordFragment;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        boolean visible = false;
        String userName = PlayerModel.getInstance().session.playerId;
        String password = fragment.confirmField.getText().toString();
        // The meter gets the session player id together with the current text and is updated on
        // every change.
        fragment.strengthMeter.setValue(userName, password);
        int length = text.length();
        int state = 0;
        if (length > 0)
            state = 2130837846;
        ChangePasswordFragment.updateButton(fragment, fragment.confirmClear, state);
        // Animate only when the field turns empty or gets its first character.
        if ((start != 0 || before != 0 || length != 0) && (length == 0 || length == 1 && before == 0))
        {
            // Trace: typing one character into an empty field gives start 0, before 0, length 1,
            // so the label fades in. Deleting the last character gives length 0 with before 1, so
            // it fades out. A change of 0, 0, 0 on an empty field is skipped.
            if (length > 0)
                visible = true;
            ChangePasswordFragment.animateLabel(fragment, fragment.confirmLabel, visible);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Below 8 characters the field is flagged. Reaching 8 does not clear the flag here;
        // ConfirmFocusListener resets it when focus changes.
        if (editable.length() < 8)
            fragment.confirmField.setStateError(true);
    }

    private ChangePasswordFragment fragment;
}
