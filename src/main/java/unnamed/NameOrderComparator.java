/*
 * Orders game names by a fixed rank table so that listed names sort in a set sequence and every
 * other name sorts after them.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

final class NameOrderComparator implements Comparator {
    private final Map ranks;

    /**
     * Several names share a rank, for example "NL Hold'em 6" and "NL Hold'em" both map to 1.
     */
    NameOrderComparator() {
        // Unlisted names rank last.
        HashMap hashMap = new ListConstants.DefaultValueMap(16, Integer.MAX_VALUE, (byte) 0);
        hashMap.put("NL Hold'em 9", 0);
        hashMap.put("NL Hold'em 6", 1);
        hashMap.put("NL Hold'em", 1);
        hashMap.put("PL Omaha Hi", 2);
        hashMap.put("PL Omaha Hi 6", 2);
        hashMap.put("CAP NL Hold'em", 3);
        hashMap.put("2holdem", 4);
        hashMap.put("6holdem", 5);
        hashMap.put("PL 6O 6", 6);
        hashMap.put("PL 6O 5", 6);
        hashMap.put("NL Omaha H/L 9", 7);
        hashMap.put("6holdem.sat", 8);
        hashMap.put("6holdem.ond", 9);
        this.ranks = hashMap;
    }

    /**
     * Names of equal rank compare as 0, which a TreeMap treats as the same key; all unlisted names
     * rank Integer.MAX_VALUE and so compare equal to each other.
     */
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Integer) this.ranks.get((String) obj)).compareTo((Integer) this.ranks.get((String) obj2));
    }
}
