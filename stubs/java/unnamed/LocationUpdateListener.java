// Stand-in for the push SDK's LocationUpdateListener: told when a location update ends.
package unnamed;

public interface LocationUpdateListener {
    void onComplete(boolean success);
}
