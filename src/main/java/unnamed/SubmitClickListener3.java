/*
 * Click handler for the terms view's submit button. It looks up the view's submit listener at
 * click time, not at construction, and calls onSubmit on it.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Views.TermsView;

/**
 * Submit button of the terms view: hands the tap to the view's listener.
 */
public final class SubmitClickListener3 implements View.OnClickListener {
    private final TermsView view;

    public SubmitClickListener3(TermsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        TermsView.SubmitListener listener = TermsView.getListener(view);
        // If no listener is set, the tap does nothing.
        if (listener != null) {
            listener.onSubmit();
        }
    }
}
