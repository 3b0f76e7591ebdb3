/*
 * The message carries only the close code, and the decoding failure is kept as the cause.
 */
package unnamed;

/**
 * A text that can't be decoded; the code is the close code it calls for (1007: invalid data).
 */
public final class CodecException extends Exception {
    public CodecException(int closeCode, Throwable cause) {
        super("close code " + closeCode, cause);
    }
}
