/*
 * Fixed snapshot of one GameInfo's entry index, object index, status, options and name, plus a
 * mutable cancelled mark.
 */
package unnamed;

/**
 * A tournament the player is entered in, as the server's tournament-open event lists it.
 */
public final class TournamentEntry {
    public final long id;
    public final long objectIx;
    public final long state;
    public final long flags;
    public final String name;
    public boolean cancelled;

    public TournamentEntry(GameInfo info) {
        id = info.entryIx;
        objectIx = info.objectIx;
        state = info.status;
        flags = info.options;
        name = info.name;
    }

    /**
     * True for an entry that is seated at a table rather than waiting.
     */
    public final boolean getEntryKind() {
        // Tests the single 0x10 bit of flags. With flags 0x13 the masked value is 0x10, so the
        // result is true; with 0x03 it is false.
        return 0L != info(flags);
    }

    private static long info(long flags) {
        return flags & 0x10L;
    }
}
