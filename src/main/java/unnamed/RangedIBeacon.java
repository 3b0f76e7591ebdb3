package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public final class RangedIBeacon extends Beacon {
   private static long smoothingWindowMillis = 20000; // 20 seconds
   private static long expiryMillis = 20000; // 20 seconds
   private static String logTag = "RangedIBeacon";

   ArrayList samples;
   boolean dirty = true;

   public RangedIBeacon(Beacon b) {
      super(b);
      this.samples = new ArrayList();
      // The first sample is the rssi taken from the given beacon.
      addSample(Integer.valueOf(rssi));
   }

   private void addSample(Integer rssi) {
      this.dirty = true;
      Sample s = new Sample();
      s.rssi = rssi;
      s.timestamp = new Date().getTime();
      this.samples.add(s);
   }

   private synchronized void pruneSamples() {
      Date now = new Date();
      ArrayList newList = new ArrayList();

      // Samples 20 s old or older are discarded.
      for (Sample sample : (ArrayList<Sample>) this.samples) {
         if (now.getTime() - sample.timestamp < expiryMillis) {
            newList.add(sample);
         }
      }

      this.samples = newList;
      // Sorted by RSSI, not time, so trimming the ends removes the weakest and strongest readings.
      Collections.sort(this.samples);
   }

   protected final void updateRssi(Integer rssi) {
      this.rssi = rssi;
      addSample(rssi);
   }

   public final void recomputeAverage() {
      pruneSamples();
      int numSamples = this.samples.size();
      int truncateSize = numSamples / 10;
      int startIdx = 0;
      int endIdx = numSamples - 1;

      // For example, 25 samples cut 2, keep indices 3 to 21 and average 19. With 3 to 9 samples,
      // one is dropped from each end.
      if (numSamples > 2) {
         startIdx = truncateSize + 1;
         endIdx = numSamples - truncateSize - 2;
      }

      // Average the remaining, middle samples
      int sum_rssi = 0;

      // At least one sample must survive pruning, because the divisor is the kept count.
      for (int i = startIdx; i <= endIdx; i++) {
         sum_rssi += ((Sample) this.samples.get(i)).rssi.intValue();
      }

      // Integer division truncates toward zero. For example, -130 / 3 gives -43.
      this.averageRssi = (sum_rssi / (endIdx - startIdx + 1));
      // Proximity is cleared along with distance, so both follow the new average.
      proximity = null;
      distance = null; // mark distance as "to be computed".
   }

   /**
    * Ordered by RSSI alone. Equal readings compare as equal whatever their timestamps.
    */
   final class Sample implements Comparable {
      Integer rssi;
      long timestamp;

      @Override
      public final int compareTo(Object b) {
         Sample s = (Sample) b;
         return this.rssi.compareTo(s.rssi);
      }
   }
}
