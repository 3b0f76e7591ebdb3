/*
 * Mutable per-beacon record of time, distance and entry/exit flags; the constructor only sets both
 * flags to false.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class DwellRecord {

    public Long timestamp;
    public Double distance;
    public boolean entered;
    public boolean exited;

    public DwellRecord() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Long.valueOf(cal.getTimeInMillis() / 1000);
        entered = false;
        exited = false;
    }
}
