/*
 * Marker interface: an EventResult with no members of its own.
 */
package unnamed;

public interface ServerEvents extends EventResult {
}
