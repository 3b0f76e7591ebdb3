package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class UpdaterLocationListener implements LocationListener {
   final LocationUpdater updater;

   UpdaterLocationListener(LocationUpdater updater) {
      this.updater = updater;
   }

   @Override
   public final void onProviderDisabled(String provider) {
      LocationUpdater.finishUpdate(this.updater, false, null);
   }

   @Override
   public final void onProviderEnabled(String provider) {
      // Do nothing
   }

   @Override
   public final void onStatusChanged(String provider, int status, Bundle extras) {
      // Do nothing
   }

   @Override
   public final synchronized void onLocationChanged(Location location) {
      SdkLog.logScheduleAttempt();
      // Only the first fix is taken. Updates are removed at once, and inProgress stays true until
      // the upload returns.
      if (!this.updater.inProgress) {
         this.updater.inProgress = true;
         this.updater.locationManager.removeUpdates(this);
         new StringBuilder("Location is, Lat: ").append(Double.toString(location.getLatitude())).append("Lon: ").append(Double.toString(location.getLongitude()));
         SdkLog.logVerbose();
         // The upload does network I/O, so it runs on its own thread.
         new Thread(new UploadTask(this, location)).start();
      }
   }
}
