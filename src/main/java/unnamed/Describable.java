/*
 * Implementations may reject a descriptor with IllegalArgumentException.
 */
package unnamed;

/**
 * A message with a resource descriptor.
 */
public interface Describable {
    void setDescriptor(String descriptor) throws IllegalArgumentException;

    String getDescriptor();
}
