package unnamed;

import java.util.Iterator;

/**
 * Interface which allows to read HTTP headers and the body of a message.
 */
public interface ReadableHeaders {

    /**
     * Gets the header field value as string based on given name.
     *
     * @param name
     *        of the HTTP header field
     * @return read header value
     */
    public String getHeader(
    String name
    );

    /**
     * Gets an iterator over the names of all HTTP header fields.
     *
     * @return iterator over the String names of HTTP header fields
     */
    public Iterator getHeaderNames();

    /**
     * Gets the body of this message.
     */
    public byte[] getBody();

    /**
     * Tells a missing header apart from an empty one; HttpMessage.getHeader returns "" for both.
     */
    boolean hasHeader(String name);
}
