/*
 * Resolves a screen's tracking name through a chain of default methods, each returning the next,
 * ending at getTypeName, which returns null. A screen overrides whichever link suits it, and every
 * name above that link returns its value. For example, overriding getPrefKey makes screenName
 * through getPopupName return that key, while getTabName and below still give null.
 */
package unnamed;

/**
 * A screen tracked under a name. Screens give the name under one of its other names; each
 * default hands on to the next, so whichever one a screen overrides is the one used.
 */
public interface EventListener2 {
    default String screenName() {
        return getScreenName();
    }

    default String getScreenName() {
        return getName();
    }

    default String getName() {
        return getTrackingName();
    }

    default String getTrackingName() {
        return getDialogTag();
    }

    default String getDialogTag() {
        return getPopupName();
    }

    default String getPopupName() {
        return getPrefKey();
    }

    default String getPrefKey() {
        return getTabName();
    }

    default String getTabName() {
        return getFragmentName();
    }

    default String getFragmentName() {
        return getTypeName();
    }

    /**
     * End of the chain. With nothing overridden, every name is null.
     */
    default String getTypeName() {
        return null;
    }
}
