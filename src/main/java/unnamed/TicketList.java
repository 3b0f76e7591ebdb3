/*
 * Holds a replaceable ticket list behind synchronized methods, and getItems hands out copies.
 * TicketType maps numeric indexes to ticket categories.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TicketList {
    private List items;

    static {
        // Comparator is instantiated at class load but not kept.
        new TicketOpenComparator();
    }

    public enum TicketType {
        ALL,
        RUSH,
        RING,
        SNG,
        JACKPOTSNG;
        
        public final int index;

        private TicketType() {
            this.index = ordinal();
        }

        /**
         * Indexes outside 0 to 4 fall back to RUSH; for example, 7 gives RUSH and not ALL.
         */
        public static TicketType fromIndex(int i) {
            switch (i) {
                case 0:
                    return ALL;
                case 1:
                    return RUSH;
                case 2:
                    return RING;
                case 3:
                    return SNG;
                case 4:
                    return JACKPOTSNG;
                default:
                    return RUSH;
            }
        }
    }

    public final synchronized List getItems() {
        // A null or empty list yields an empty immutable list; otherwise callers get a fresh copy
        // they may change.
        return isEmpty() ? Collections.emptyList() : new ArrayList(this.items);
    }

    public final synchronized void setItems(List list) {
        // The caller's list is stored as is, so clearItems empties that same list.
        this.items = list;
    }

    private boolean isEmpty() {
        return this.items == null || this.items.isEmpty();
    }

    public final synchronized void clearItems() {
        if (!isEmpty()) {
            this.items.clear();
        }
    }
}
