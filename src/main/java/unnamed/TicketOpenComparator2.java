/*
 * Orders ticket-open events by end time, earliest first.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;

import java.util.Comparator;

public final class TicketOpenComparator2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be NetEventPlayerTicketOpen, or these casts throw
        // ClassCastException.
        NetEventPlayerTicketOpen firstTicket = (NetEventPlayerTicketOpen) first;
        NetEventPlayerTicketOpen secondTicket = (NetEventPlayerTicketOpen) second;
        long firstEnd = firstTicket.getEndTime();
        long secondEnd = secondTicket.getEndTime();
        int result;
        // Comparing instead of subtracting avoids overflow when two long end times are far apart;
        // equal times give 0.
        if (firstEnd < secondEnd) {
            result = -1;
        } else if (firstEnd == secondEnd) {
            result = 0;
        } else {
            result = 1;
        }

        return result;
    }
}
