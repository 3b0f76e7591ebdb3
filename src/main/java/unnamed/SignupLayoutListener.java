/*
 * Waits for the first layout pass of the signup screen, unregisters itself so it fires only once,
 * then asks SignupActivity to show username suggestions.
 */
package unnamed;

import android.os.Build;
import android.view.ViewTreeObserver;

import ie.beldalix.Activities.SignupActivity;

public final class SignupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private SignupActivity activity;
    private ViewTreeObserver observer;

    public SignupLayoutListener(SignupActivity activity, ViewTreeObserver observer) {
        this.activity = activity;
        this.observer = observer;
    }

    @Override
    public final void onGlobalLayout() {
        // API levels below 16 lack removeOnGlobalLayoutListener, so the older name is used there.
        if (Build.VERSION.SDK_INT < 16) {
            observer.removeGlobalOnLayoutListener(this); /* Deprecated method. */
        } else {
            observer.removeOnGlobalLayoutListener(this);
        }
        SignupActivity.showUsernameSuggestions(activity);
    }
}
