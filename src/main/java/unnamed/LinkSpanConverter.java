/*
 * Replaces a URLSpan with a clickable span that opens its URL through an ACTION_VIEW intent, using
 * the Context given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * A span converter that converts {@link URLSpan}s to {@link LinkSpanConverter.OpenUrlSpan}s (a clickable url span).
 */
public final class LinkSpanConverter implements SpanConverter {
    private final Context context;

    public LinkSpanConverter(Context context) {
        this.context = context;
    }

    @Override
    public CharacterStyle replaceSpan(CharacterStyle span) {
        // The cast throws ClassCastException for any span that is not a URLSpan, so callers must
        // pass only URLSpans.
        URLSpan urlSpan = (URLSpan) span;
        return new OpenUrlSpan(urlSpan.getURL(), context);
    }

    public static final class OpenUrlSpan extends ClickableSpan {
        /**
         * This context is the one that starts the activity on click.
         */
        private final Context context;
        private String url;

        public OpenUrlSpan(String url, Context context) {
            super();
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // The URL string is parsed only at click time, so the stored value is never checked
            // beforehand.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(this.url));
            context.startActivity(i);
        }
    }
}
