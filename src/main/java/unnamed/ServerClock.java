/*
 * A shared instance that turns server seconds into Dates by multiplying by 1000, so 90 becomes
 * 90000 ms after the epoch.
 */
package unnamed;

import java.util.Date;

/**
 * Turns the server's times, in seconds since the epoch, into dates.
 */
public final class ServerClock {

    private static final ServerClock instance = new ServerClock();

    public static ServerClock getInstance() {
        return instance;
    }

    public Date toDate(long seconds) {
        return new Date(seconds * 1000L);
    }
}
