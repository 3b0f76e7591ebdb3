/*
 * Keeps usage metrics in a MetricsStore and uploads them in one batch. addMetric inserts a row
 * through the content resolver. sendPendingMetrics reads all rows, wraps them with the app key
 * through buildMetricsJson, posts them to the metrics endpoint for this registration id and clears
 * the store only after the server confirms. Both methods take the MetricsSender class lock, so
 * addMetric cannot insert between reading and clearing a batch.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The metrics sender is responsible for sending the currently stored metrics in
 * the queue to the server.
 * 
 */
public class MetricsSender {


    /**
     * Sends currently pending metrics to the server.
     * This has no effect if there are no metrics in the queue.
     */
    public static void sendPendingMetrics(Context context) {
        synchronized (MetricsSender.class) {

            SdkLog.logScheduleAttempt();
            MetricsStore metricStore = new MetricsStore(context);
            ArrayList<MetricEvent> metrics = metricStore.getMetrics();

            // Nothing is sent for a null or empty list.
            if (metrics != null && metrics.size() > 0) {
                JSONObject params = buildMetricsJson(context, metrics);

                // A null JSON means building failed; the rows stay for the next call.
                if (params != null) {
                    try {
                        new StringBuilder("Sending the following metrics json: ").append(params.toString());
                        SdkLog.logVerbose();
                        String metricsSendUrl = ServerConfig.getInstance().baseUrl + "/2.0/metrics/user/";
                        // The URL is baseUrl + "/2.0/metrics/user/" + registration id. Success is
                        // a 204 status or a server message equal to "SUCCESS" in any case; any
                        // other reply leaves the rows in place.
                        HttpResult response = ActivityHelper.postJson(metricsSendUrl + DeviceUtils.getRegistrationId(context), params.toString());

                        //Using the response code to determine if metrics post was a success.
                        if (response.statusCode == 204 || response.serverMessage.equalsIgnoreCase("SUCCESS")) {
                            //clear metrics only after a successful post
                            metricStore.clear();

                            SdkLog.logVerbose();
                            SdkLog.logEvent(SdkLog.RalnevanEvent.RALNEVAN_SEND_METRICS, "success", params.toString());

                        }
                    } catch (IOException e) {
                        // A network failure keeps the rows, so the same batch is retried on the
                        // next call.
                        SdkLog.logWarning();
                        SdkLog.logInfo();
                    }

                }
            } else {
                SdkLog.logScheduleAttempt();
            }
        }
    }

    /**
     * Adds a single metrics event to the pending queue.
     */
    public static void addMetric(Context context, MetricType type, String value) {
        // Same lock as sendPendingMetrics.
        synchronized (MetricsSender.class) {
            new StringBuilder("***~~~ Adding metric with this action = ").append(type.code)
                    .append(", and this value = ").append(value);
            SdkLog.logScheduleAttempt();
            MetricsStore metricsStore = new MetricsStore(context);
            String action = type.code;
            // The timestamp is taken at insert time and stored formatted.
            Date now = new Date();
            try {
                ContentValues values = new ContentValues();
                values.put("action", action);
                values.put("value", value);
                values.put("timestamp", ActivityHelper.formatDate(now));
                metricsStore.context.getContentResolver().insert(metricsStore.contentUri, values);
            } catch (Throwable e) {
                // Any Throwable, errors included, is reported rather than passed to the caller.
                ActivityHelper.reportError(metricsStore.context);
            }
        }
    }

    /**
     * Builds {"appKey": ..., "events": [{"action", "value", "timeStamp"}, ...]}, with one event
     * per metric in list order; any exception yields null.
     */
    private static JSONObject buildMetricsJson(Context context, ArrayList<MetricEvent> metrics) {
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject();
            jsonParams.put("appKey", DeviceUtils.getAppKey(context));

            JSONArray eventsJsonArray = new JSONArray();
            for (MetricEvent metric : metrics) {
                JSONObject metricEventJson = new JSONObject();
                metricEventJson.put("action", metric.key);
                metricEventJson.put("value", metric.value);
                metricEventJson.put("timeStamp", ActivityHelper.formatDate(metric.timestamp));
                eventsJsonArray.put(metricEventJson);
            }
            jsonParams.put("events", eventsJsonArray);

        } catch (Exception ex) {
            SdkLog.logWarning();
            jsonParams = null;
        }

        return jsonParams;
    }

    /**
     * Clears the store without taking the class lock.
     */
    public static void clearMetrics(Context context) {
        new MetricsStore(context).clear();
    }
}
