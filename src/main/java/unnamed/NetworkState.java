/*
 * The device's connection states, with fromOrdinal mapping a stored ordinal back to a state.
 */
package unnamed;

/**
 * The device's connection; states after NO_NETWORK are online.
 */
public enum NetworkState {
    UNKNOWN,
    NO_NETWORK,
    WIFI,
    MOBILE;

    /** Out-of-range values give UNKNOWN. */
    public static NetworkState fromOrdinal(int ordinal) {
        NetworkState[] states = values();
        // Ordinals follow the declaration order: 2 gives WIFI, while 4 or -1 give UNKNOWN.
        return ordinal >= 0 && ordinal < states.length ? states[ordinal] : UNKNOWN;
    }
}
