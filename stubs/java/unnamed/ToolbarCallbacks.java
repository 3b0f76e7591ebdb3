// Stand-in for appcompat's toolbar action bar callbacks; its callers only name the type.
package unnamed;

public final class ToolbarCallbacks {
    public interface Callback {
    }
}
