package unnamed;

//
//  Shared in-memory object cache keyed by string.
//
public enum ObjectCache {
    /**
     * Single shared instance; every caller reads and writes the same cache.
     */
    INST;
    //
    //  1 MiB budget; bitmaps are weighed by their pixel bytes.
    //
    public final LruCache cache = new BitmapLruCache(this, 1 << 20);
    //
    //  Returns the cached value cast to the given type, or the fallback
    //  when it is missing or of another type.
    //
    public final <_Type_ extends Object> _Type_ getCast(
        final Class<_Type_> type,
        final String        key,
        final _Type_        missVal
    ) {
        // A missing key and a value of the wrong type both return missVal, so callers cannot tell
        // the two apart.
        Object    object = cache.get(key);
        _Type_ casted = missVal;
        if (null != object) {
            try {
                casted = type.cast(object);
            }
            catch (Exception exception) {}
        }
        return casted;
    }
    //
    //  Boolean cache:
    //
    public final boolean getBoolean(
        final String key,
        final boolean missVal
    ) {
        return getCast(Boolean.class, key, missVal);
    }
    //
    //  Add or overwrite.
    //
    public final void put(
        final String key,
        final Object value
    ) {
        // Null values are rejected, so a null from the cache always means the key is missing.
        AppUiUtils.allNonNull(value);
        cache.put(key, value);
    }
    //
    //  Purge.
    //
    public final void remove(final String key) {
        cache.remove(key);
    }
}
