/*
 * Applies the show-password checkbox to both password fields at once through
 * AppUiUtils.setPasswordVisible, so the two fields follow one checked state.
 */
package unnamed;

import android.widget.CompoundButton;

final class ShowPasswordListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    ShowPasswordListener(ChangePasswordFragment changePasswordFragment)
    {
        fragment = changePasswordFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked)
    {
        AppUiUtils.setPasswordVisible(fragment.passwordField, checked);
        AppUiUtils.setPasswordVisible(fragment.confirmField, checked);
    }

    private ChangePasswordFragment fragment;
}
