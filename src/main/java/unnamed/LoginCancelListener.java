/*
 * When the dialog it is attached to is cancelled, for example with the back button, the login
 * activity switches to signup.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Activities.LoginActivity;

public final class LoginCancelListener implements DialogInterface.OnCancelListener {
    private LoginActivity activity;

    public LoginCancelListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.startSignup();
    }
}
