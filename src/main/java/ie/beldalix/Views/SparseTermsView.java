/*
 * TextView that shows the localized terms HTML with its links rerouted to a listener.
 * loadTermsText replaces each URLSpan with a TermsLinkSpan for this view. handleTermsUrl then
 * calls onShowTerms for a URL ending in "show_mobile_terms" and onHideTerms for any other URL.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import ie.beldalix.R;

import unnamed.AppUiUtils;
import unnamed.MoneyFormatter;
import unnamed.TermsLinkSpan;
import unnamed.TextFormatter;

public class SparseTermsView extends TextView {
    private Listener listener;

    public interface Listener {
        void onShowTerms();

        void onHideTerms();
    }

    public static void handleTermsUrl(SparseTermsView view, String url) {
        // Clicks are ignored while the view is disabled or no listener is set. The listener is
        // read at click time, so setListener takes effect without reloading the text.
        if (!view.isEnabled() || view.listener == null) {
            return;
        }
        if (url.endsWith("show_mobile_terms")) {
            view.listener.onShowTerms();
        } else {
            view.listener.onHideTerms();
        }
    }

    public SparseTermsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SparseTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SparseTermsView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLinkTextColor(getResources().getColor(R.color.fpk_link_normal));
        loadTermsText();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Rebuilds the text after the superclass restore, so the text shown carries the
        // listener-reporting spans.
        loadTermsText();
    }

    protected final void loadTermsText() {
        // The cast relies on Html.fromHtml returning a SpannableStringBuilder, which is mutable so
        // its spans can be swapped.
        SpannableStringBuilder strBuilder = (SpannableStringBuilder) Html.fromHtml(TextFormatter.format(MoneyFormatter.getLocalizedString(R.string.homepage_terms_and_conditions)));
        URLSpan[] urlSpans = (URLSpan[]) strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
        // swap plain URL spans for spans that report clicks to the listener
        for (URLSpan urlSpan : urlSpans) {
            // Start and end are read before the span is removed, because they can no longer be
            // looked up once it is gone.
            int start = strBuilder.getSpanStart(urlSpan);
            int end = strBuilder.getSpanEnd(urlSpan);
            strBuilder.removeSpan(urlSpan);
            strBuilder.setSpan(new TermsLinkSpan(this, urlSpan), start, end, 0);
        }
        setText(strBuilder);
        // A link movement method is needed for the spans to receive clicks in a TextView.
        setMovementMethod(AppUiUtils.NoCrashLinkMovementMethod.getInstance());
    }

    public void setListener(Listener listener2) {
        this.listener = listener2;
    }
}
