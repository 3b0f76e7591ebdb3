/*
 * Lazily created singleton holding a US-locale number format and the New York zone. Counts use the
 * shared number format, while each time or date call builds its own SimpleDateFormat from seconds
 * multiplied by 1000.
 */
package unnamed;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats counts, clock times and dates for display; times are given in seconds.
 */
public final class ValueFormatter {

    private static ValueFormatter instance;

    public final TimeZone easternZone = TimeZone.getTimeZone("America/New_York");
    private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    /**
     * Synchronized so that two first callers cannot both create an instance.
     */
    public static synchronized ValueFormatter getInstance() {
        if (instance == null) {
            instance = new ValueFormatter();
        }
        return instance;
    }

    /** A count with grouping, e.g. 12345 as "12,345". */
    public String format(long value) {
        return numberFormat.format(value);
    }

    /** The clock time of the given second in the zone, e.g. "9:05 PM". */
    public String format(long seconds, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        format.setTimeZone(zone);
        // The seconds are scaled to milliseconds; for example, 3600 becomes 3,600,000 ms, one hour
        // past the epoch.
        return format.format(new Date(seconds * 1000L));
    }

    /** The date of the given second, e.g. "Mar 5, 2015". */
    public String formatValue(long seconds) {
        // No zone is set here, so the date follows the device's default zone, unlike format's
        // explicit zone argument.
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(seconds * 1000L));
    }
}
