/*
 * HTTP message that keeps header fields in a TreeMap ordered case-insensitively, so names that
 * differ only in case map to one field. It also holds an optional raw byte body, and reading a
 * missing header returns a default instead of null.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Base type of HTTP messages, holding the header fields (keyed case-insensitively)
 * and an optional body.
 */
public class HttpMessage implements WritableHeaders {

    private TreeMap headers;
    private byte[] body;

    public HttpMessage() {
        headers = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
    }

    @Override
    public final Iterator getHeaderNames() {
        // The iterator runs over an unmodifiable view, so calling remove through it throws instead
        // of changing the headers.
        return Collections.unmodifiableSet(headers.keySet()).iterator();
    }

    @Override
    public final String getHeader(
            String str
    ) {
        String str2 = (String) this.headers.get(str);
        // A missing header yields an empty string, so a caller that must tell an absent header
        // from an empty one has to use hasHeader.
        return str2 == null ? "" : str2;
    }

    @Override
    public final byte[] getBody() {
        return this.body;
    }

    @Override
    public final void setBody(
            byte[] bArr
    ) {
        this.body = bArr;
    }

    @Override
    public final void setHeader(
            String str,
            String str2
    ) {
        this.headers.put(str, str2);
    }

    @Override
    public final boolean hasHeader(
            String str
    ) {
        return this.headers.containsKey(str);
    }
}
