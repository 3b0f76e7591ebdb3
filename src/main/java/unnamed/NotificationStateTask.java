package unnamed;

import android.content.Context;

import java.util.Date;

/** This task checks the stored OS notifications state;
 * then stores the new state and adds a metrics event.

 */
final class NotificationStateTask implements Runnable {

    private Context context;

    NotificationStateTask(Context c) {
        this.context = c;
    }

    @Override
    public final void run() {

        //check state
        if ((SdkManager.getRegistrationId(context) != null) && !SdkManager.isNotificationEnabled(context)) {
            // update state and send metrics
            MetricsSender.addMetric(context, MetricType.OS_NOTIF_ENABLED,
                    ActivityHelper.formatDate(new Date()));
            DeviceUtils.setNotificationEnabled(context, true);
        }
    }
}
