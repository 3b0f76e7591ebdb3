// Stand-in for the push SDK's MetricsStore: the pending metrics, rows of the SDK's content provider.
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ralnevan.sdk.db.Provider;

import java.text.ParseException;
import java.util.ArrayList;

public final class MetricsStore {
    public final Context context;
    public final Uri contentUri;

    public MetricsStore(Context context) {
        this.context = context;
        this.contentUri = new Provider.ProviderUris(context).metricsUri();
    }

    /** The stored metrics, oldest first; a row with an unreadable time is left out. */
    public ArrayList<MetricEvent> getMetrics() {
        ArrayList<MetricEvent> metrics = new ArrayList<MetricEvent>();
        Cursor cursor = context.getContentResolver().query(contentUri, new String[] {"action", "value", "timestamp"}, null, null, null);
        if (cursor == null) {
            return metrics;
        }
        try {
            while (cursor.moveToNext()) {
                MetricEvent metric = new MetricEvent();
                metric.key = cursor.getString(0);
                metric.value = cursor.getString(1);
                try {
                    metric.timestamp = ActivityHelper.parseDate(cursor.getString(2)).getTime();
                    metrics.add(metric);
                } catch (ParseException e) {
                    SdkLog.logWarning();
                }
            }
        } finally {
            cursor.close();
        }
        return metrics;
    }

    public void clear() {
        context.getContentResolver().delete(contentUri, null, null);
    }
}
