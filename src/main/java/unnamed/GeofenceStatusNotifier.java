package unnamed;

import com.google.android.gms.location.Geofence;
import com.ralnevan.sdk.location.GeofenceIntentService;

import java.util.List;

public final class GeofenceStatusNotifier implements Runnable {
   private List geofences;
   private int transitionType;
   private GeofenceReporter reporter;

   @Override
   public final void run() {
      for (Geofence geofence : (List<Geofence>) this.geofences) {
         // Transition type 1 reports an enter. Any other value reports an exit. Each geofence gets
         // one report.
         if (this.transitionType == 1) {
            this.reporter.sendGeofenceReport(geofence.getRequestId(), true);
            continue;
         }
         this.reporter.sendGeofenceReport(geofence.getRequestId(), false);
      }
   }

   /**
    * The service argument is not kept.
    */
   public GeofenceStatusNotifier(GeofenceIntentService service, List geofences, int transitionType, GeofenceReporter reporter) {
      this.geofences = geofences;
      this.transitionType = transitionType;
      this.reporter = reporter;
   }
}
