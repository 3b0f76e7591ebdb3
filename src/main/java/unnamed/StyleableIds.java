/*
 * Holds the attribute arrays BelneTraView, BelneTraWebHistory and FloatLabelLayout, built from
 * R.attr in the static block. It also holds int constants giving each attribute's position within
 * the array that shares its prefix.
 */
package unnamed;

import ie.beldalix.R;
public final class StyleableIds {
    /**
     * The BelneTraView indices match the array order. serverSet is 2 because R.attr.serverSet is
     * the third entry.
     */
    public static final int BelneTraView_apiKey = 0;
    public static final int BelneTraView_useWebViewHistory = 1;
    public static final int BelneTraView_serverSet = 2;
    /**
     * Indices 0 to 11 follow the order of BelneTraWebHistory exactly, e.g. html is index 11
     * because R.attr.html is the twelfth entry.
     */
    public static final int BelneTraWebHistory_historyBackgroundColor = 0;
    public static final int BelneTraWebHistory_visitorTextColor = 1;
    public static final int BelneTraWebHistory_visitorBackgroundColor = 2;
    public static final int BelneTraWebHistory_visitorTimeColor = 3;
    public static final int BelneTraWebHistory_visitorSenderColor = 4;
    public static final int BelneTraWebHistory_operatorTextColor = 5;
    public static final int BelneTraWebHistory_operatorBackgroundColor = 6;
    public static final int BelneTraWebHistory_operatorTimeColor = 7;
    public static final int BelneTraWebHistory_operatorSenderColor = 8;
    public static final int BelneTraWebHistory_systemTextColor = 9;
    public static final int BelneTraWebHistory_systemBackgroundColor = 10;
    public static final int BelneTraWebHistory_html = 11;
    /**
     * These two indices follow the FloatLabelLayout array order: text appearance first, side
     * padding second.
     */
    public static final int FloatLabelLayout_floatLabelTextAppearance = 0;
    public static final int FloatLabelLayout_floatLabelSidePadding = 1;
    /**
     * The arrays are assigned once in the static block before any use.
     */
    public static final int[] BelneTraView;
    public static final int[] BelneTraWebHistory;
    public static final int[] FloatLabelLayout;

    static {
        BelneTraView = new int[]{
                R.attr.apiKey,
                R.attr.useWebViewHistory,
                R.attr.serverSet};

        BelneTraWebHistory = new int[]{
                R.attr.historyBackgroundColor,
                R.attr.visitorTextColor,
                R.attr.visitorBackgroundColor,
                R.attr.visitorTimeColor,
                R.attr.visitorSenderColor,
                R.attr.operatorTextColor,
                R.attr.operatorBackgroundColor,
                R.attr.operatorTimeColor,
                R.attr.operatorSenderColor,
                R.attr.systemTextColor,
                R.attr.systemBackgroundColor,
                R.attr.html};

        FloatLabelLayout = new int[]{
                R.attr.floatLabelTextAppearance,
                R.attr.floatLabelSidePadding};
    }
}
