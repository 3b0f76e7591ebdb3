/*
 * Holds the text of one received frame, set once by the package-private constructor and never
 * changed.
 */
package unnamed;

/**
 * One received text frame.
 */
public final class SocketFrame {
    private final String text;

    SocketFrame(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }
}
