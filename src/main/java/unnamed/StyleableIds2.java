package unnamed;

import ie.beldalix.R;

/**
 * Attribute arrays of the project's own views.
 */
public final class StyleableIds2 {
    /** JackpotCounterView: its mode (0 lobby, 1 table) at index 0. */
    public static final int[] JackpotCounterView = {R.attr.jackpotCounterMode};
}
