/*
 * Clickable span that wraps a URLSpan. A click passes the held terms view and the wrapped span's
 * URL to SparseTermsView.handleTermsUrl.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import ie.beldalix.Views.SparseTermsView;

/**
 * A link in the terms text that reports its URL to the terms view instead of opening it.
 */
public final class TermsLinkSpan extends ClickableSpan {
    private final SparseTermsView view;
    private final URLSpan span;

    public TermsLinkSpan(SparseTermsView view, URLSpan span) {
        this.view = view;
        this.span = span;
    }

    @Override
    public final void onClick(View widget) {
        // The URL is read from the wrapped span at click time.
        SparseTermsView.handleTermsUrl(view, span.getURL());
    }
}
