package unnamed;

import com.ralnevan.sdk.location.LocationUpdateService;

public final class ServiceCompletionListener implements LocationUpdateListener {
   private LocationUpdateService service;

   public ServiceCompletionListener(LocationUpdateService service) {
      this.service = service;
   }

   @Override
   public final void onComplete(boolean success) {
      new StringBuilder("onUpdateComplete .... ").append(success);
      SdkLog.logVerbose();
      // Released only if held, so a second completion does not release it twice. The service then
      // stops whatever the result.
      if (LocationUpdateService.getWakeLock() != null && LocationUpdateService.getWakeLock().isHeld()) {
         LocationUpdateService.getWakeLock().release();
      }
      this.service.stopSelf();
   }
}
