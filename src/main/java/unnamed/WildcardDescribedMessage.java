package unnamed;

/**
 * An HTTP message whose descriptor is a wildcard by default (i.e. <code>*</code>).
 */
public final class WildcardDescribedMessage extends HttpMessage implements Describable {

    private String descriptor = "*";

    /**
     * Null is rejected, so the descriptor is never null; it starts as "*".
     */
    @Override
    public final void setDescriptor(String s) throws IllegalArgumentException {

        if (s == null)
            throw new IllegalArgumentException("http resource descriptor must not be null");
        this.descriptor = s;
    }

    @Override
    public final String getDescriptor() {
        return this.descriptor;
    }

}
