package unnamed;

/**
 * The device's network connection, from unknown through none to mobile and wifi.
 */
public enum NetworkState {
    UNKNOWN,
    NO_NETWORK,
    MOBILE,
    WIFI;

    public static NetworkState fromOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : UNKNOWN;
    }

    public static NetworkState fromValue(int value) {
        return fromOrdinal(value);
    }
}
