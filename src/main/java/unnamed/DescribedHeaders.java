package unnamed;

/**
 * Interface which allows to read and write HTTP headers and the body of a message as well
 * as reading and writing a descriptor associated with the message headers.
 */
public interface DescribedHeaders extends WritableHeaders, ReadableHeaders {

    /**
     * Implementations differ on null: one rejects it, the other accepts it.
     */
    public String getDescriptor();

    public void setDescriptor(
            String s
    );
}
