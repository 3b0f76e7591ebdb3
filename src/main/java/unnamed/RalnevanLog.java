/*
 * Static logging hooks that the alarm scheduling code calls for errors, warnings, a missing
 * listener file and each schedule attempt, plus an enum of registration, metrics, app lifecycle
 * and messaging events.
 */
package unnamed;

import java.util.concurrent.Executors;

public class RalnevanLog {
    static {
        Executors.newSingleThreadExecutor();
    }

    public enum RalnevanEvent {
        RALNEVAN_REG,
        RALNEVAN_REG_UPDATE,
        RALNEVAN_LOC_UPDATE,
        RALNEVAN_SEND_METRICS,
        RALNEVAN_ADD_METRICS,

        APP_FIRST_OPEN,
        DEVICE_BOOT_COMPLETE,

        C2DM_REG,
        C2DM_ERROR,
        C2DM_MSG;
    }

    public static void logError() {
    }

    public static void logInfo() {
    }

    public static void logVerbose() {
    }

    public static void logWarning() {
    }

    /**
     * The detail is quoted after the extra, e.g. extra x and detail y give x, "y".
     */
    public static void logEvent(RalnevanEvent event, String loggedExtra, String detail) {
        new StringBuilder().append(loggedExtra).append(", \"").append(detail).append("\"");
    }

    public static void logMissingListFile() {
    }

    public static void logScheduleAttempt() {
    }
}
