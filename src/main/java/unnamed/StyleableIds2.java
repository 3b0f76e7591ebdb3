/*
 * Static arrays of attribute ids, filled once when the class loads. A caller reads an attribute by
 * its index in the array, so index 2 of StampRelativeLayout is stampCHeightRatio.
 */
package unnamed;

import ie.beldalix.R;
/**
 * Attribute arrays of the table and lobby custom views; callers read them by position, so each
 * array keeps its attributes in that order (their names sort the same way, as the ids must).
 */
public final class StyleableIds2 {
    public static final int[] StampRelativeLayout;
    public static final int[] TabletHdLayout;
    public static final int[] JackpotCounterView;

    static {
        // Thirteen entries with indexes 0 to 12. Inserting or reordering one shifts every later
        // index that callers read, such as stampMBadgeTextColor at 12.
        StampRelativeLayout = new int[]{
                R.attr.stampAImage,
                R.attr.stampBSecondImage,
                R.attr.stampCHeightRatio,
                R.attr.stampDInset,
                R.attr.stampETopOffset,
                R.attr.stampFGap,
                R.attr.stampGAnchorId,
                R.attr.stampHOverlay,
                R.attr.stampIBadge,
                R.attr.stampJBadgeName,
                R.attr.stampKBadgeSize,
                R.attr.stampLBadgeTextSize,
                R.attr.stampMBadgeTextColor};
        // These are single-attribute arrays, so their one attribute is always read at index 0.
        TabletHdLayout = new int[]{R.attr.masterBackground};
        JackpotCounterView = new int[]{R.attr.counterMode};
    }
}
