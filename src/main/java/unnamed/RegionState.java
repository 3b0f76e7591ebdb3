package unnamed;

import java.util.Date;

public final class RegionState {
   /**
    * Stored in milliseconds: 10000 is 10 seconds.
    */
   private static long expirationMillis = 10000; // 10 seconds

   public IntentCallback callback;
   public boolean inside = false;
   public long lastSeenTime = 0;

   public RegionState(IntentCallback callback) {
      this.callback = callback;
   }

   /**
    * This will expire an inside state if the lastSeenTime is longer ago than
    * expirationMillis. This allows a detected beacon to
    * time-out if it is no longer seen for a few seconds
    * 
    * @return true if we did an expiration
    */
   public final boolean expireIfStale() {
      // A lastSeenTime of 0 means never seen, so that state never expires here. For example, last
      // seen 10001 ms ago means outside.
      if (this.inside && this.lastSeenTime > 0) {
         long delay = (new Date().getTime()) - this.lastSeenTime;
         if (delay > expirationMillis) {
            this.inside = false;
            new StringBuilder("We are newly outside the region because the lastSeenTime of ").append(this.lastSeenTime).append(" was ").append((new Date().getTime()) - this.lastSeenTime)
                  .append(" seconds ago, and that is over the expiration duration of  ").append(expirationMillis);
            // Reset to 0 so that a later check cannot expire this state again.
            this.lastSeenTime = 0;
            return true;
         }
      }
      return false;
   }

   /**
    * Does two things: Expires an inside state if it has been too long between
    * seeing iBeacons; then returns true if the expiration logic didn't cancel
    * out an inside state
    * 
    * @return true if we are inside the region; false if we are outside the
    *         region
    */
   public final boolean isInside() {
      // Has a side effect: checking can flip inside to false and clear lastSeenTime.
      return this.inside && !expireIfStale();
   }
}
