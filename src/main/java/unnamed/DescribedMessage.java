/*
 * HttpMessage that also carries a descriptor string next to its headers and body; the descriptor
 * stays null until setDescriptor is called.
 */
package unnamed;

public final class DescribedMessage extends HttpMessage implements DescribedHeaders {

    private String descriptor;

    @Override
    public final String getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void setDescriptor(String s) {

        this.descriptor = s;
    }

}
