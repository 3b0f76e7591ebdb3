package unnamed;

public enum CacheFlag {
    NO_CACHE(1), NO_STORE(2), OFFLINE(4);

    final int value;

    /**
     * Flags are bits combined with OR. For example, 3 blocks both cache read and cache write, but
     * does not force offline.
     */
    public static boolean allowsCacheRead(int flag) {
        return (NO_CACHE.value & flag) == 0;
    }

    public static boolean allowsCacheWrite(int flag) {
        return (NO_STORE.value & flag) == 0;
    }

    public static boolean requiresOffline(int flag) {
        return (OFFLINE.value & flag) != 0;
    }

    private CacheFlag(int value) {
        this.value = value;
    }
}
