/*
 * One static field shared across the process, false until first set.
 */
package unnamed;

/**
 * Whether the app's screens are in the background: set as an activity pauses, cleared as one resumes.
 */
public final class ActivityState {
    public static boolean paused;
}
