package unnamed;

/**
 * When run, ends the update as failed with no location.
 */
public final class TimeoutTask implements Runnable {
   private LocationUpdater updater;

   public TimeoutTask(LocationUpdater updater) {
      this.updater = updater;
   }

   @Override
   public final void run() {
      LocationUpdater.finishUpdate(this.updater, false, null);
   }
}
