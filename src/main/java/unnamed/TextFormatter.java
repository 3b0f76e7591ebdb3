/*
 * Static helpers that turn text into HTML and put it on a TextView. replacePlaceholders converts
 * line breaks, format adds BBCode on top of that, and applyFormatting picks one of the two by
 * flag, parses the result with Html.fromHtml and can install a link movement method. The
 * setFormattedText overloads find the view by id and hand it to applyFormatting.
 */
package unnamed;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * Turns the server's and the resources' marked-up texts (BBCode tags, line breaks) into HTML and
 * puts them on text views.
 */
public class TextFormatter {

    public static final int FLAG_NONE = 0;
    public static final int FLAG_BBCODE = 1;
    public static final int FLAG_LINKS = 2;
    /**
     * The flags are bits combined with OR, so DEFAULT_FLAGS is 3, meaning both BBCode and links.
     */
    public static final int DEFAULT_FLAGS = FLAG_BBCODE | FLAG_LINKS;
    public static final int DEFAULT_STYLE = FLAG_BBCODE;

    /** Line breaks as HTML breaks. */
    public static String replacePlaceholders(String text) {
        // Null becomes the empty string. "\r\n" is replaced before "\n" so that a Windows break
        // leaves no stray carriage return in front of the <br/>.
        return text == null ? "" : text.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }

    /** BBCode ([b], [i], [u], [color=..], [url=..]) and line breaks as HTML. */
    public static String format(String text) {
        // Tags match without regard to case. [url=x] becomes an opening <a>, while bare
        // [url]x[/url] uses x as both the link and its text. That rule must run before the lone
        // [/url] rule consumes the closing tag.
        return replacePlaceholders(text)
                .replaceAll("(?i)\\[(/?)(b|i|u)\\]", "<$1$2>")
                .replaceAll("(?i)\\[color=([^\\]]+)\\]", "<font color=\"$1\">")
                .replaceAll("(?i)\\[/color\\]", "</font>")
                .replaceAll("(?i)\\[url=([^\\]]+)\\]", "<a href=\"$1\">")
                .replaceAll("(?i)\\[url\\]([^\\[]*)\\[/url\\]", "<a href=\"$1\">$1</a>")
                .replaceAll("(?i)\\[/url\\]", "</a>");
    }

    public static void applyFormatting(TextView view, String text, int flags) {
        if (view != null) {
            // Without FLAG_BBCODE only line breaks are converted, but the text is still parsed as
            // HTML either way.
            view.setText(Html.fromHtml(0 != (flags & FLAG_BBCODE) ? format(text) : replacePlaceholders(text)));
            if (0 != (flags & FLAG_LINKS)) {
                view.setMovementMethod(Utils.NoCrashLinkMovementMethod.getInstance());
            }
        }
    }

    public static void setFormattedText(View parent, int id, String text) {
        // This overload always uses DEFAULT_FLAGS. A missing id gives a null view, which
        // applyFormatting skips.
        applyFormatting((TextView) parent.findViewById(id), text, DEFAULT_FLAGS);
    }

    public static void setFormattedText(Activity activity, int id, String text) {
        setFormattedText(activity, id, text, DEFAULT_FLAGS);
    }

    public static void setFormattedText(Activity activity, int id, String text, int flags) {
        applyFormatting((TextView) activity.findViewById(id), text, flags);
    }
}
