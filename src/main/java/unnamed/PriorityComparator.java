/*
 * Orders NetEventBase items by ascending getOrder value.
 */
package unnamed;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    PriorityComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ListConstants.NetEventBase netEventBase = (ListConstants.NetEventBase) obj;
        ListConstants.NetEventBase netEventBase2 = (ListConstants.NetEventBase) obj2;
        int order = netEventBase.getOrder();
        int order2 = netEventBase2.getOrder();
        if (order < order2) {
            return -1;
        }
        // Equal orders return 0, which a TreeSet using this comparator treats as the same element.
        return order == order2 ? 0 : 1;
    }
}
