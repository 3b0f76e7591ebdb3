package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps ranged data for each beacon. drainReadyBeacons() recomputes the
 * averages of beacons with new samples, returns them, and drops beacons that
 * have no samples left.
 */
public final class RangingManager {
   public IntentCallback callback;
   private Map beaconData = new HashMap();

   public RangingManager(IntentCallback callback) {
      this.callback = callback;
   }

   /**
    * The beacon is the map key, so sightings are merged by Beacon equality. A first sighting
    * starts a RangedIBeacon with one sample.
    */
   public final void recordBeacon(Beacon b) {
      if (this.beaconData.containsKey(b)) {
         ((RangedIBeacon) this.beaconData.get(b)).updateRssi(Integer.valueOf(b.getRssi()));
      } else {
         this.beaconData.put(b, new RangedIBeacon(b));
      }
   }

   /**
    * Only beacons with new samples are recomputed and returned.
    */
   public final synchronized Collection drainReadyBeacons() {
      ArrayList results = new ArrayList();
      Map newData = new HashMap();

      synchronized (this.beaconData) {
         Iterator iterator = this.beaconData.keySet().iterator();

         while (true) {
            if (!iterator.hasNext()) {
               break;
            }

            Beacon b = (Beacon) iterator.next();
            RangedIBeacon rb = (RangedIBeacon) this.beaconData.get(b);

            if (rb.dirty) {
               rb.recomputeAverage();
               results.add(rb);
            }

            // Beacons left with no samples are dropped, so their next sighting starts a fresh
            // RangedIBeacon.
            boolean isEmpty = rb.samples.size() == 0;
            if (!isEmpty) {
               rb.dirty = false;
               newData.put(b, rb);
            }
         }
         // The map is rebuilt rather than edited in place, so nothing is removed while the
         // iterator runs.
         this.beaconData = newData;
      }
      return results;
   }
}
