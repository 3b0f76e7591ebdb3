/*
 * Single-method hook that maps one character style span of a text to the span that replaces it.
 */
package unnamed;

import android.text.style.CharacterStyle;

/**
 * Swaps one span of a text for another.
 */
public interface SpanConverter {
    CharacterStyle replaceSpan(CharacterStyle span);
}
