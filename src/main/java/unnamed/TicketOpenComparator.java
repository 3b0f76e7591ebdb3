/*
 * Orders open-ticket events by ascending end time. Both arguments are cast, so any other element
 * type throws ClassCastException.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;

import java.util.Comparator;

final class TicketOpenComparator implements Comparator {
    TicketOpenComparator() {
    }

    public final int compare(Object obj, Object obj2) {
        NetEventPlayerTicketOpen netEventPlayerTicketOpen = (NetEventPlayerTicketOpen) obj;
        NetEventPlayerTicketOpen netEventPlayerTicketOpen2 = (NetEventPlayerTicketOpen) obj2;
        // Equal end times compare as equal, so the order stays symmetric.
        return Long.compare(netEventPlayerTicketOpen.getEndTime(), netEventPlayerTicketOpen2.getEndTime());
    }
}
