package unnamed;

/**
 * Interface which allows to read and write HTTP headers and the body of a message.
 */
public interface WritableHeaders extends ReadableHeaders {

    /**
     * Sets or replaces an HTTP header field identified by name.
     * The value of the header field is set to value.
     */
    public void setHeader(
            String name,
            String value
    );

    /**
     * Sets or replaces the body of this message.
     *
     * @param body array of bytes to be set
     */
    public void setBody(
            byte[] body
    );
}
