/*
 * Declares a mode-change callback and an enum that pairs three visibility levels each with a
 * numeric code and a colour value.
 */
package unnamed;

public interface ModeListener {

    public enum Visibility {
        PUBLIC(0, 76),
        PRIVATE(1, 75),
        PRO(2, 212);
        
        public final int code;
        public final int colour;

        Visibility(int code, int colour) {
            this.code = code;
            this.colour = colour;
        }
    }

    void onModeChanged(int mode, int value);
}
